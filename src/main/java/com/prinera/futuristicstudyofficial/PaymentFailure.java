/*
 * Reports a failed payment when created: it reads the payment details saved in the
 * "FuturStudyFile" preferences and posts them to the payment-failure endpoint. Whatever status
 * comes back, it waits SPLASH_SCREEN_TIME_OUT, shows "Payment Fail.", opens WalletShow and
 * finishes. A reply that is not JSON or lacks "status" leaves the screen in place.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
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

public class PaymentFailure extends AppCompatActivity {


    EditText txtName, txtPassword, txtemail,txtmobile;
    TextView invalidemail,emptyemail;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    Spinner spn;
    Button btnShow;
    RequestQueue requestQueue;

    private ProgressBar pgsBar;                            //for progress bar
    /**
     * The delay is in milliseconds and counts from the server reply, not from when the screen
     * opens. 4000 means the toast and navigation come about four seconds after the reply arrives.
     */
    private static int SPLASH_SCREEN_TIME_OUT = 4000;       //for set time out

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_failure);

        // Each value falls back to an empty string, so a missing key is posted as an empty field
        // rather than left out.
        SharedPreferences prefs = getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
        String email = prefs.getString("paymentemail", "");
        String mobile = prefs.getString("paymentphone", "");
        String purpose = prefs.getString("paymentpurpose", "");
        String amount = prefs.getString("paymentamount", "");
        String buyername = prefs.getString("paymentbuyer", "");
        String finalamount = prefs.getString("paymentfinal", "");
        String response = prefs.getString("paymontresponse", "");


        requestQueue = Volley.newRequestQueue(this);


        // The stored payment response is passed in here. Inside the listener, the parameter also
        // named response shadows it and holds the endpoint's reply instead.
        RegisterRequest registerRequest = new RegisterRequest(buyername,email,mobile,purpose,amount,finalamount,response,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The "register", "duplicate" and fallback branches all schedule the
                            // same delayed action, so the status changes nothing the user sees.
                            if (jsonObject.getString("status").equals("register")) {
                                // The no-argument Handler binds to the calling thread's looper.
                                // Volley delivers onResponse on the main thread, so the runnable
                                // runs there too.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PaymentFailure.this, "Payment Fail.", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(PaymentFailure.this,WalletShow.class);
                                        startActivity(intent);
                                        // finish removes this screen, so a back press from
                                        // WalletShow does not come back to it.
                                        finish();
                                    }
                                }, SPLASH_SCREEN_TIME_OUT);

                            } else if (jsonObject.getString("status").equals("duplicate")) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PaymentFailure.this, "Payment Fail.", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(PaymentFailure.this,WalletShow.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, SPLASH_SCREEN_TIME_OUT);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PaymentFailure.this, "Payment Fail.", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(PaymentFailure.this,WalletShow.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, SPLASH_SCREEN_TIME_OUT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        requestQueue.add(registerRequest);


    }


    /**
     * Opens WalletShow without calling super, so a back press does not finish this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PaymentFailure.this,WalletShow.class);
        startActivity(intent);
    }


    /**
     * Puts the seven values into a map of form fields built once in the constructor, and getParams
     * returns that map for Volley to encode as the POST body. No error listener is given, so
     * network failures reach no code here.
     */
    public class RegisterRequest extends StringRequest {
        private static final String REGISTER_URL = "https://learnsite.example/FuturisticStudy/Api_Folder/PaymentFailure.php";
        private Map<String, String> parameters;

        public RegisterRequest(String name, String email, String mobile,String purpose,String amount,String finalamount,String response, Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, null);

            parameters = new HashMap<String, String>();
            parameters.put("name",name);
            parameters.put("email",email);
            parameters.put("mobile",mobile);
            parameters.put("purpose",purpose);
            parameters.put("amount",amount);
            parameters.put("finalamount",finalamount);
            parameters.put("response",response);

        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }
}
