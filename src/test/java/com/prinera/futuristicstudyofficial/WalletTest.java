package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import instamojo.library.PaidPayments;

public class WalletTest extends ScreenTest {
    @After
    public void unpaid() {
        PaidPayments.set(false);
    }

    @Test
    public void walletShowsBalanceAsksOnWhatsAppAndLeadsOn() {
        loggedIn("9000000001", "ada123");
        WalletShow wallet = open(WalletShow.class);
        assertEquals("150", text(wallet, R.id.balance));

        click(wallet, R.id.fab);
        Uri whatsApp = shadowOf(wallet).getNextStartedActivity().getData();
        assertEquals("wa.me", whatsApp.getHost());
        assertTrue(whatsApp.getQueryParameter("text").contains("User Name is 9000000001"));

        press(wallet, "Add cash");
        nextScreen(wallet, WalletAddBalance.class);
        press(wallet, "History");
        nextScreen(wallet, WalletSummery.class);
        press(wallet, "Refer");
        nextScreen(wallet, ReferEarnActivity.class);
    }

    @Test
    public void presetAmountsFillTheFormWithThirtyPercentExtraFrom550() {
        loggedIn("9000000001", "ada123");
        WalletAddBalance add = open(WalletAddBalance.class);
        int[] presets = {R.id.rate108, R.id.rate516, R.id.rate926, R.id.rate1028};
        String[][] expected = {{"200", "200"}, {"600", "₹ 780.0"}, {"1100", "₹ 1430.0"}, {"1500", "₹ 1950.0"}};
        for (int i = 0; i < presets.length; i++) {
            click(add, presets[i]);
            assertEquals(expected[i][0], ((EditText) add.findViewById(R.id.regno)).getText().toString());
            assertEquals(expected[i][1], ((EditText) add.findViewById(R.id.getamount)).getText().toString());
            assertEquals("ADD CASH ₹ " + expected[i][0], ((Button) add.findViewById(R.id.btnaddcash)).getText().toString());
        }
        amount(add, "549");
        assertEquals("549", ((EditText) add.findViewById(R.id.getamount)).getText().toString());
        assertEquals("549", prefs().getString("paymentfinal", ""));
        amount(add, "550");
        assertEquals("₹ 715.0", ((EditText) add.findViewById(R.id.getamount)).getText().toString());
        assertEquals("715.0", prefs().getString("paymentfinal", ""));
    }

    @Test
    public void digitsTypedIntoAClearedAmountReplaceItsZero() {
        loggedIn("9000000001", "ada123");
        EditText amount = open(WalletAddBalance.class).findViewById(R.id.regno);
        amount.setText("");
        assertEquals("0", amount.getText().toString());
        amount.getText().replace(amount.getSelectionStart(), amount.getSelectionEnd(), "5");
        assertEquals("5", amount.getText().toString());
    }

    @Test
    public void amountsAbove5000OrOf10AndLessAreRefused() {
        loggedIn("9000000001", "ada123");
        WalletAddBalance add = open(WalletAddBalance.class);
        TextView error = add.findViewById(R.id.error);

        amount(add, "5001");
        click(add, R.id.btnaddcash);
        assertEquals("Failed: Max  ₹5000 allowed.", error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());

        amount(add, "10");
        click(add, R.id.btnaddcash);
        assertEquals("Failed: Invalid Amount - Amount needs to be greater than Rs. 10", error.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void unpaidPaymentIsRecordedAsFailed() {
        newUser();
        WalletShow wallet = pay("600", PaymentFailure.class);
        assertEquals("Payment Fail.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(wallet, R.id.balance));

        TextView row = summaryRow(open(WalletSummery.class), 0).findViewById(R.id.amt);
        assertEquals("+ ₹780", row.getText().toString());
        assertEquals(row.getResources().getColor(R.color._color_lib_red_500), row.getCurrentTextColor());
    }

    @Test
    public void paymentsKeepOneResultReceiverTillTheScreenCloses() {
        newUser();
        ActivityController<WalletAddBalance> screen = Robolectric.buildActivity(WalletAddBalance.class).setup();
        WalletAddBalance add = screen.get();
        text(add, R.id.mobile);
        amount(add, "600");
        click(add, R.id.btnaddcash);
        click(add, R.id.btnaddcash);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        screen.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void paidPaymentCreditsTheWalletWithTheExtra() {
        newUser();
        PaidPayments.set(true);
        WalletShow wallet = pay("600", PaymentSuccess.class);
        assertEquals("Payment Success.", ShadowToast.getTextOfLatestToast());
        assertEquals("780", text(wallet, R.id.balance));
    }

    @Test
    public void summaryListsTransactionsAndOpensTheirReceipts() {
        String user = newUser();
        post("PaymentSuccess.php", "mobile", user, "purpose", "Add Cash In Wallet.", "amount", "300", "finalamount", "300");
        post("PaymentFailure.php", "mobile", user, "purpose", "Add Cash In Wallet.", "amount", "200", "finalamount", "200");
        WalletSummery summary = open(WalletSummery.class);

        PaymentSuccessReceipt paid = receipt(summary, 1);
        assertEquals("Transaction Successful", text(paid, R.id.transactiontype));
        assertTrue(text(paid, R.id.datetimenote).startsWith(LocalDate.now().toString()));
        assertEquals("Add Cash In Wallet.", text(paid, R.id.reason));
        assertEquals("₹300", text(paid, R.id.v_cost));
        String number = text(paid, R.id.receiptnumber);
        assertTrue(number, number.matches("FSW\\d{6}"));

        press(paid, "Copy ID");
        ClipboardManager clipboard = paid.getSystemService(ClipboardManager.class);
        assertEquals(number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        press(paid, "Back");
        nextScreen(paid, WalletSummery.class);

        PaymentSuccessReceipt failed = receipt(summary, 0);
        assertEquals("Transaction Failed", text(failed, R.id.transactiontype));
        assertEquals("₹200", text(failed, R.id.v_cost));
    }

    private static void amount(WalletAddBalance add, String amount) {
        type(add, R.id.regno, amount);
    }

    /** Pays the amount from the add-balance screen; returns the wallet that the outcome screen goes back to. */
    private static WalletShow pay(String amount, Class<? extends Activity> outcome) {
        WalletAddBalance add = open(WalletAddBalance.class);
        text(add, R.id.mobile);
        amount(add, amount);
        click(add, R.id.btnaddcash);
        Activity result = open(outcome, nextScreen(add, outcome));
        waitUntil("the payment recorded", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(result).peekNextStartedActivity() != null;
        });
        return open(WalletShow.class, nextScreen(result, WalletShow.class));
    }

    private static View summaryRow(WalletSummery summary, int row) {
        return list(summary).getChildAt(row);
    }

    private static PaymentSuccessReceipt receipt(WalletSummery summary, int row) {
        View view = summaryRow(summary, row);
        view.findViewById(R.id.Php_row_ll).performClick();
        Intent intent = nextScreen(summary, PaymentSuccessReceipt.class);
        assertEquals(((TextView) view.findViewById(R.id.Php_id)).getText().toString(), intent.getStringExtra("id"));
        return open(PaymentSuccessReceipt.class, intent);
    }
}
