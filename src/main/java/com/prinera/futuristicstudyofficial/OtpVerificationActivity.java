/*
 * Collects a one-time code from the user and posts it to the verification endpoint, along with the
 * email and mobile stored in the "FuturStudyFile" preferences. A "register" status marks the user
 * as logged in and opens WelcomeActivity, and any other reply only shows a toast.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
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

public class OtpVerificationActivity extends AppCompatActivity {


    EditText txtName, txtPassword, txtemail,txtmobile,txtotp;
    Spinner spn;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        txtotp=(EditText)findViewById(R.id.otp);
        txtmobile=(EditText)findViewById(R.id.otp_Mobile);
        txtemail=(EditText)findViewById(R.id.otp_Email);

        // Prefills the fields from the same preferences file, using empty strings when a key is
        // absent, so the fields start blank when nothing was saved.
        SharedPreferences prefs = getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
        String mobile = prefs.getString("Mobile", "");
        String email = prefs.getString("Email", "");

        txtmobile.setText(mobile);
        txtemail.setText(email);

        requestQueue = Volley.newRequestQueue(this);

    }

    /**
     * Reads all three fields when called, so any edits to the prefilled email or mobile are what
     * get sent.
     */
    public void fun_otpsubmit(View view) {

        String email = txtemail.getText().toString();
        String mobile = txtmobile.getText().toString();
        String otp = txtotp.getText().toString();

        // No error listener is passed, so a network or HTTP failure reaches no code here and the
        // user sees nothing.
        RegisterRequest registerRequest = new RegisterRequest(email,mobile,otp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "status" is absent, and a
                            // non-JSON body fails in the JSONObject constructor. Both end in the
                            // catch below, which only prints the stack trace.
                            if (jsonObject.getString("status").equals("register")) {
                                Toast.makeText(OtpVerificationActivity.this, "Account Successfully Created", Toast.LENGTH_SHORT).show();
                                SharedPreferences prefs = getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("hasLoggedIn", true);
                                // commit writes synchronously, so the login flag is stored before
                                // WelcomeActivity starts.
                                editor.commit();

                                Intent intent = new Intent(OtpVerificationActivity.this, WelcomeActivity.class);
                                startActivity(intent);
                            }
                            else {
                                Toast.makeText(OtpVerificationActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        requestQueue.add(registerRequest);

    }

    public void fun_signin(View view) {
        Intent intent=new Intent(OtpVerificationActivity.this,Php_Login.class);
        startActivity(intent);
    }
    public void fun_startTermCondition(View view) {
        Intent i = new Intent(OtpVerificationActivity.this, OpenUrlWithWebViewBeforeLogin.class);
        i.putExtra("URL_PASS","http://www.learnsite.example");
        i.putExtra("TITLE","Term & Conditions");
        startActivity(i);
    }

    /**
     * Opens Php_Login without calling super, so a back press does not finish this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(OtpVerificationActivity.this,Php_Login.class);
        startActivity(intent);
    }

    /**
     * Holds the three form fields in a map built once in the constructor. Volley reads the map
     * through getParams and sends it as the form-encoded POST body.
     */
    public class RegisterRequest extends StringRequest {
        private static final String REGISTER_URL = "https://learnsite.example/FuturisticStudy/Api_Folder/OTPVerification.php";
        private Map<String, String> parameters;

        public RegisterRequest(String email,String mobile, String otp, Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, null);

            parameters = new HashMap<String, String>();
            parameters.put("email",email);
            parameters.put("mobile",mobile);
            parameters.put("otp",otp);

        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }
}
