/*
 * Stand-in for the payment SDK (instamojo.library). No payment service is reached: every payment
 * is answered unpaid through onFailure, an amount of Rs. 10 or less with the SDK's reason for it.
 * Only tests may switch it to paid.
 */
package instamojo.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class InstamojoPay extends BroadcastReceiver {
    /** Set by tests alone, to see the app's way through a paid payment. */
    static boolean paid;

    public void start(Activity activity, JSONObject pay, InstapayListener listener) {
        double amount;
        try {
            amount = Double.parseDouble(pay.optString("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 10) {
            listener.onFailure(1, "Invalid Amount - Amount needs to be greater than Rs. 10");
        } else if (paid) {
            listener.onSuccess("status=success:orderId=" + pay.optString("phone") + "-" + System.currentTimeMillis()
                    + ":amount=" + pay.optString("amount"));
        } else {
            listener.onFailure(0, "Payment cancelled: no payment service here");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
