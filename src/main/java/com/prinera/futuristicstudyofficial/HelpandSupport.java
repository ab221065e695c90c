/*
 * Collects a support complaint and posts it with the user's stored contact details. fun_signup
 * reads the typed problem and the chosen course, adds the mobile, email and user name saved in the
 * "FuturStudyFile" preferences, and queues a Volley POST. The reply's "status" picks the feedback:
 * "register" shows a thank-you and restarts the screen with an empty form, while "duplicate" and
 * "halffill" show custom toast layouts. Other screens are opened from the terms link and from
 * Back.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpandSupport extends AppCompatActivity {

    EditText txtName,txtPassword,txtemail,txtmobile;
    Spinner spn;

    RequestQueue requestQueue;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpandsupport);

        // The field named txtName is bound to the problem text box; its text is sent as the
        // complaint.
        txtName = (EditText) findViewById(R.id.problem);
        spn = (Spinner) findViewById(R.id.select_course);

        // Created here so fun_signup can queue its request at once.
        requestQueue = Volley.newRequestQueue(this);

    }

    public void fun_signup(View view) {
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        // Stored values default to an empty string when they have never been saved.
        final String smobile = sharedPreferences.getString("Mobile", "");
        final String problem = txtName.getText().toString();
        final String email = sharedPreferences.getString("Email", "");
        String userName = sharedPreferences.getString("UserName", "");
        // The spinner must have a selected item, because getSelectedItem returns null when it has
        // none and toString would then throw.
        String course = spn.getSelectedItem().toString();

        // By constructor order, the problem goes to "name", the email to "email", the mobile to
        // "mobile", the user name to "password" and the course to "course".
        RegisterRequest registerRequest = new RegisterRequest(problem,email, smobile,userName,course, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    // On "register" it shows a top-centred thank-you, starts a fresh copy of this
                    // screen with the Mobile extra, and finishes this one so the old form leaves
                    // the back stack.
                    if (new JSONObject(response).getString("status").equals("register")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Message Submitted Successfully \n Thank You", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                        Intent intent = new Intent(HelpandSupport.this, HelpandSupport.class);
                        intent.putExtra("Mobile",smobile);
                        startActivity(intent);
                        finish();
                    }
                    else if  (new JSONObject(response).getString("status").equals("duplicate")) {
                        View content = getLayoutInflater().inflate(R.layout.duplicate_complain_customtoast,
                                (ViewGroup)findViewById(R.id.custom_toast_layout));
                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                        toast.setView(content);
                        toast.show();
                    }
                    else if  (new JSONObject(response).getString("status").equals("halffill")) {
                        View content = getLayoutInflater().inflate(R.layout.half_form_fill_customtoast,
                                (ViewGroup)findViewById(R.id.custom_toast_layout));
                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                        toast.setView(content);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        requestQueue.add(registerRequest);
    }

    public class RegisterRequest extends StringRequest {

        private static final String REGISTER_URL = "https://studyportal.example/FuturisticStudy/Api_Folder/AddNewComplain.php";
        private Map<String, String> parameters;

        /**
         * The parameter names do not match the keys they fill; the body keys are what the server
         * receives.
         */
        public RegisterRequest(String name, String email, String mobile, String password,String course, Response.Listener<String> listener) {
            super(Request.Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("name", name);
            parameters.put("email", email);
            parameters.put("mobile", mobile);
            parameters.put("password", password);
            parameters.put("course", course);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }
// Helpandsupport Term Condition
    public void fun_startTermCondition(View view) {
        // Opens the terms page in OpenUrlWithWebView, using the same URL_PASS and TITLE extras as
        // the menu items.
        Intent intent = new Intent(HelpandSupport.this, OpenUrlWithWebView.class);
        intent.putExtra("URL_PASS", "http://app.studyportal.example/tearms&conditions.php");
        intent.putExtra("TITLE", "Term & Conditions");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(HelpandSupport.this, WelcomeActivity.class));
    }
}
