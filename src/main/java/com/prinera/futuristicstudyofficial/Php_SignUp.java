/*
 * Registration screen. fun_signup checks the email field, then posts name, email, mobile and
 * password through the nested RegisterRequest. An empty email, or one that fails emailPattern,
 * shows a toast and a hint label without any network call. A "register" reply stores the details
 * in FuturStudyFile, with the mobile number also saved as UserName, and starts
 * OtpVerificationActivity with that number. "duplicate" and "halffill" show custom centred toasts.
 * Back opens the pre-login welcome screen, and other handlers open login or the terms page.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class Php_SignUp extends AppCompatActivity {
    EditText txtName,txtemail,txtmobile,txtPassword;
    RequestQueue requestQueue;
    Spinner spn;
    private ProgressBar pgsBar;
    Button btnShow;
    TextView invalidemail,emptyemail;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register);
        txtName = findViewById(R.id.firstName);
        txtemail = findViewById(R.id.email);
        txtmobile = findViewById(R.id.Mobile);
        txtPassword = findViewById(R.id.Password);
        pgsBar = (ProgressBar) findViewById(R.id.pBar);
        btnShow = (Button) findViewById(R.id.btnShow);
        invalidemail = findViewById(R.id.invalidemail);
        emptyemail = findViewById(R.id.emptyemail);
        requestQueue = Volley.newRequestQueue(Php_SignUp.this);

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Php_SignUp.this, WelcomeActivityBeforeLogin.class);
        startActivity(intent);
    }

    public void fun_signup(View v) {
        // The progress bar is shown before validation, so each rejecting branch below has to hide
        // it and bring the button back.
        pgsBar.setVisibility(v.VISIBLE);
        btnShow.setVisibility(v.GONE);
        final String name = txtName.getText().toString();
        final String email = txtemail.getText().toString();
        final String mobile = txtmobile.getText().toString();
        final String password = txtPassword.getText().toString();

        // Whitespace-only input is not empty, so it reaches the regex branch. There trim gives "",
        // which fails the pattern and shows "Invalid email address".
        if(txtemail.getText().toString().isEmpty()){
            Toast.makeText(getApplicationContext(),"enter email address",Toast.LENGTH_SHORT).show();
            pgsBar.setVisibility(View.GONE);
            btnShow.setVisibility(View.VISIBLE);
            emptyemail.setVisibility(View.VISIBLE);
        }
        else if(txtemail.getText().toString().trim().matches(emailPattern)){

            // Only the email is checked on the device. The other fields go as typed, and the
            // server's "halffill" reply is handled below.
            RegisterRequest registerRequest = new RegisterRequest(name,email,mobile,password,new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("Response",response);
                    try {
                        // The status key is lowercase here, and a missing key or non-JSON reply
                        // throws into the catch.
                        String status = new JSONObject(response).getString("status");

                        if (status.equals("register"))
                        {
                            // The button is left hidden because the screen hands over to OTP
                            // verification.
                            pgsBar.setVisibility(View.GONE);
                            Toast.makeText(Php_SignUp.this, "Account Successfully Created", Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor editor = getSharedPreferences("FuturStudyFile", MODE_PRIVATE).edit();
                            editor.putString("Name", name);
                            editor.putString("Email", email);
                            editor.putString("Mobile", mobile);
                            // The mobile number is stored as UserName as well. That is the key
                            // Php_Login writes and PaymentSuccessReceipt reads, so a new account
                            // is identified by its mobile number.
                            editor.putString("UserName", mobile);
                            editor.putString("Password", password);
                            // commit is synchronous, so all five values are stored before the OTP
                            // screen starts.
                            editor.commit();

                            Intent i = new Intent(Php_SignUp.this, OtpVerificationActivity.class);
                            i.putExtra("Mobile", mobile);
                            startActivity(i);
                        }
                        else if(status.equals("duplicate")){
                            pgsBar.setVisibility(View.GONE);
                            btnShow.setVisibility(View.VISIBLE);

                            LayoutInflater inflater = getLayoutInflater();
                            // With no view of this id in the current layout, the root is null and
                            // the toast layout is inflated without parent layout params.
                            View layout = inflater.inflate(R.layout.already_have_account_customtoast,
                                    (ViewGroup) findViewById(R.id.custom_toast_layout));

                            // A custom-view Toast lets the inflated layout be centred vertically
                            // instead of shown at the default bottom position.
                            final Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setView(layout);
                            toast.show();

                        }else if(status.equals("halffill")){
                            // A "halffill" reply means the server judged the form incomplete. The
                            // button comes back so the user can fill in the form and send it
                            // again.
                            pgsBar.setVisibility(View.GONE);
                            btnShow.setVisibility(View.VISIBLE);

                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.half_form_fill_customtoast,
                                    (ViewGroup) findViewById(R.id.custom_toast_layout));

                            final Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setView(layout);
                            toast.show();

                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed to the log.
                        e.printStackTrace();
                    }
                }
            });

            requestQueue.add(registerRequest);

        }else{
            Toast.makeText(getApplicationContext(),"Invalid email address",Toast.LENGTH_SHORT).show();
            pgsBar.setVisibility(View.GONE);
            btnShow.setVisibility(View.VISIBLE);
            invalidemail.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Posts the four sign-up fields as form data, with the map built once in the constructor.
     */
    public class RegisterRequest extends StringRequest {
        private static final String REGISTER_URL = "https://backend.example/FuturisticStudy/Api_Folder/AddNewRegistration.php";
        private Map<String, String> parameters;

        public RegisterRequest(String name, String email, String mobile, String password, Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("name", name);
            parameters.put("email", email);
            parameters.put("mobile", mobile);
            parameters.put("password", password);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }

    /**
     * Starts the login screen on top of this one without finishing it.
     */
    public void fun_signin(View v) {
        Intent intent = new Intent(Php_SignUp.this, Php_Login.class);
        startActivity(intent);
    }

    public void fun_startTermCondition(View v) {

        Intent i = new Intent(Php_SignUp.this, OpenUrlWithWebViewBeforeLogin.class);
        i.putExtra("URL_PASS","http://app.backend.example/tearms&conditions.php");
        i.putExtra("TITLE","Term & Conditions");
        startActivity(i);
    }

}
