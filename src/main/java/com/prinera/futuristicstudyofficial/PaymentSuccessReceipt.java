/*
 * Shows the receipt for one wallet transaction. onCreate binds the text views and a Volley queue,
 * then FillValues posts the "id" intent extra and the saved UserName to a receipt endpoint. When
 * the JSON reply has Status "Success", loadIntoListView copies its fields into the views, and the
 * "valid" field picks the banner colour and heading. Any other status gives a retry toast. The
 * back handler and backtosummery both open WalletSummery, and copyreceiptnumber puts the shown
 * receipt number on the clipboard.
 */
package com.prinera.futuristicstudyofficial;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSuccessReceipt extends AppCompatActivity {
    RequestQueue requestQueue;

    TextView transactiontype,txtid,datetimenote,txtdesc,txtcost,receiptnumber;
    LinearLayout topborder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and non-secure displays, so receipt details also stay out
        // of the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_payment_success_receipt);
        transactiontype = findViewById(R.id.transactiontype);
        datetimenote = findViewById(R.id.datetimenote);
        txtdesc = findViewById(R.id.reason);
        txtid = findViewById(R.id.Php_id);
        txtcost = findViewById(R.id.v_cost);
        receiptnumber = findViewById(R.id.receiptnumber);
        topborder = findViewById(R.id.Php_row_ll);
        requestQueue = Volley.newRequestQueue(PaymentSuccessReceipt.this);
        // Must run after the views and requestQueue are assigned, since it adds to the queue and
        // its callback writes to those views.
        FillValues();
    }

    private void FillValues() {
        Intent intent = getIntent(); // get the intent that started us
        String regid = intent.getStringExtra("id");
        SharedPreferences prefs = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        // Php_Login writes this key after a successful login, and Php_SignUp writes it with the
        // mobile number. An empty string is sent when it has never been set.
        String user = prefs.getString("UserName","");
        getDetailsRequest getDetailsRequest = new getDetailsRequest(regid,user, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    // The key here is "Status" with a capital S, unlike the lowercase "status" in
                    // the login and signup replies. A missing key throws and lands in the catch
                    // below.
                    String status = new JSONObject(response).getString("Status");
                    if(status.equals("Success")){
                        // Parses the same string a second time. If any of its five keys is missing
                        // it throws, which skips the heading logic below.
                        loadIntoListView(response);
                        String valid = new JSONObject(response).getString("valid");
                        // There are three outcomes. "yes" gives a green banner and "Successful".
                        // An empty string gives a red banner and "Failed". Any other value, e.g.
                        // "no", gives "Declined" and leaves the banner in the layout's own colour.
                        if(valid.equals("yes")){
                            topborder.setBackgroundColor(getResources().getColor(R.color._color_lib_green_700));
                            transactiontype.setText("Transaction Successful");
                        }else if (valid.equals("")){
                            topborder.setBackgroundColor(getResources().getColor(R.color._color_lib_red_500));
                            transactiontype.setText("Transaction Failed");
                        }else{
                            transactiontype.setText("Transaction Declined");
                        }
                    }else {
                        Toast.makeText(PaymentSuccessReceipt.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed, so the views keep whatever the layout or an
                    // earlier step set.
                    e.printStackTrace();
                }
            }
        });
        // The request runs asynchronously, and the listener above is called on the main thread
        // when the reply arrives.
        requestQueue.add(getDetailsRequest);
    }

    private void loadIntoListView(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        datetimenote.setText(obj.getString("datetime"));
        txtdesc.setText(obj.getString("reason"));
        txtid.setText(obj.getString("id"));
        // The amount gets a rupee sign in front, so "250" shows as "₹250".
        txtcost.setText("₹"+obj.getString("amt"));
        receiptnumber.setText(obj.getString("receiptnumber"));
    }

    /**
     * Sends regid and user as POST form fields. The map is filled once in the constructor and
     * handed back by getParams.
     */
    public class getDetailsRequest extends StringRequest {
        private static final String REGISTER_URL = "https://backend.example/FuturisticStudy/Api_Folder/PaymentReceipt.php";
        private Map<String, String> parameters;
        public getDetailsRequest(String regId,String user,Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("regid", regId);
            parameters.put("user", user);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }

    public void backtosummery(View v) {
        Intent intent = new Intent(PaymentSuccessReceipt.this, WalletSummery.class);
        startActivity(intent);
    }

    public void copyreceiptnumber(View view) {
        ClipboardManager cbm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever the view shows at this moment, so a tap before the reply arrives copies
        // the layout's placeholder text.
        cbm.setPrimaryClip(ClipData.newPlainText("Transaction ID",receiptnumber.getText().toString()));
        Toast.makeText(this,"Copied Transaction ID",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PaymentSuccessReceipt.this, WalletSummery.class);
        startActivity(intent);
    }
}
