/*
 * Login screen. Php10_Fun_Continue reads the username and password fields, swaps the button for a
 * progress bar, and posts both through the nested RegisterRequest. The reply's "status" field
 * picks the outcome. "register" saves the credentials and a logged-in flag to the FuturStudyFile
 * preferences and opens WelcomeActivity. "Missmatch" and "deleted" show custom centred toasts, and
 * anything else shows a retry toast. A network error brings the button back through the request's
 * error listener. Other handlers open signup, the terms page in a web view, or the pre-login
 * welcome screen on back.
 */
package com.prinera.futuristicstudyofficial;

import android.app.ProgressDialog;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Php_Login extends AppCompatActivity {

    EditText txtRegMobile;
    EditText txtRegPassword;
    RequestQueue requestQueue;
    Spinner spn,spn2;

    private ProgressDialog pDialog;
    private ProgressBar pgsBar;
    Button btnShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_php10__login);
        txtRegMobile = findViewById(R.id.Php10_txtName);
        txtRegPassword = findViewById(R.id.Php10_Password);
        pgsBar = (ProgressBar) findViewById(R.id.pBar);
        btnShow = (Button) findViewById(R.id.btnShow);
        // Each instance of this activity gets its own queue, which is used by Php10_Fun_Continue.
        requestQueue = Volley.newRequestQueue(this);

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Php_Login.this, WelcomeActivityBeforeLogin.class);
        startActivity(intent);
    }
    public void fun_directsignup(View v) {
        Intent intent = new Intent(Php_Login.this, Php_SignUp.class);
        startActivity(intent);
    }

    public void fun_startTermCondition(View v) {

        Intent i = new Intent(Php_Login.this, OpenUrlWithWebViewBeforeLogin.class);
        i.putExtra("URL_PASS","http://app.backend.example/tearms&conditions.php");
        i.putExtra("TITLE","Term & Conditions");
        startActivity(i);
    }


    /**
     * This is an inner, non-static class so its error listener can reach pgsBar and btnShow of the
     * enclosing activity. Going by its fields, it sends only a username and password to the login
     * endpoint.
     */
    public class RegisterRequest extends StringRequest {
        private static final String REGISTER_URL = "https://backend.example/FuturisticStudy/Api_Folder/LoginNew.php";
        private Map<String, String> parameters;

        public RegisterRequest(String username, String password, Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures undo the progress state from Php10_Fun_Continue so
                    // the user can try again.
                    pgsBar.setVisibility(View.GONE);
                    btnShow.setVisibility(View.VISIBLE);
                    Toast.makeText(Php_Login.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }
            });
            parameters = new HashMap<>();
            parameters.put("password", password);
            parameters.put("username", username);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }



    public void Php10_Fun_Continue(View v){
        // v.VISIBLE is the static View constant reached through the instance. Hiding the button
        // until a reply or error arrives stops a second submit while one is pending.
        pgsBar.setVisibility(v.VISIBLE);
        btnShow.setVisibility(v.GONE);
        // Declared final so the anonymous listener can capture them and save them on success.
        final String Username = txtRegMobile.getText().toString();
        final String Password = txtRegPassword.getText().toString();
        RegisterRequest registerRequest = new RegisterRequest(Username,Password,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response",response);
                try {
                    // A reply without "status", or one that is not JSON, throws into the catch.
                    // The progress bar then stays shown and the button stays hidden.
                    String status = new JSONObject(response).getString("status");

                    if (status.equals("register"))
                    {
                        pgsBar.setVisibility(View.GONE);
                        // The button stays hidden on success because the screen is about to be
                        // left.
                        btnShow.setVisibility(View.GONE);
                        Toast.makeText(Php_Login.this, "Account Successfully Login", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor editor = getSharedPreferences("FuturStudyFile", MODE_PRIVATE).edit();
                        editor.putString("UserName", Username);
                        editor.putString("Password", Password);
                        editor.putBoolean("hasLoggedIn", true);

                        // commit writes synchronously, so the three values are stored before
                        // WelcomeActivity starts.
                        editor.commit();
                        Intent i = new Intent(Php_Login.this, WelcomeActivity.class);
                        startActivity(i);

                    }
                    else if (status.equals("Missmatch")){
                        pgsBar.setVisibility(View.GONE);
                        btnShow.setVisibility(View.VISIBLE);

                        LayoutInflater inflater = getLayoutInflater();
                        // findViewById returns null when the current layout has no view with this
                        // id. With a null root, the toast layout is inflated without parent layout
                        // params.
                        View layout = inflater.inflate(R.layout.wrong_password_customtoast,
                                (ViewGroup) findViewById(R.id.custom_toast_layout));

                        // A Toast with its own view is used so the inflated layout can be centred
                        // vertically.
                        final Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setView(layout);
                        toast.show();
                    }
                    else if (status.equals("deleted")){
                        pgsBar.setVisibility(View.GONE);
                        btnShow.setVisibility(View.VISIBLE);

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.permanent_delete_account_customtoast,
                                (ViewGroup) findViewById(R.id.custom_toast_layout));

                        final Toast toast = new Toast(getApplicationContext());
                        // A deleted account gets LENGTH_LONG, while a password mismatch uses
                        // LENGTH_SHORT.
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setView(layout);
                        toast.show();
                    }
                    else {
                        // Every other status string, including unknown ones, lands here and
                        // restores the button.
                        pgsBar.setVisibility(View.GONE);
                        btnShow.setVisibility(View.VISIBLE);
                        Toast.makeText(Php_Login.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        requestQueue.add(registerRequest);
    }
}
