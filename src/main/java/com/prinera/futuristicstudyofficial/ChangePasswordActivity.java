/*
 * Lets a signed-in user change their password by posting the current password and the new one
 * typed twice to a server endpoint, then reacting to a status word in the JSON reply. onCreate
 * loads the layout, finds the three password fields and two error labels, wires two popup-menu
 * buttons to the shared onMenuItemClick, and creates the Volley request queue. Fun_ChangePassword
 * reads the stored username, builds a RegisterRequest with the four values and queues it. The
 * reply callback toggles the error labels, and on success saves the new password locally and opens
 * ProfileActivity.
 */
package com.prinera.futuristicstudyofficial;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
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

public class ChangePasswordActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    Spinner spn,spn2;
    EditText txtoldPassword,txtnewPassword,txtnewPasswordconfirm,txtRegMobile,txtRegPassword;
    /**
     * wrongpassword is shown when the server reports the current password is wrong,
     * missmatchpassword when the two new entries differ; the two mismatch replies each show one
     * label and hide the other, and success hides both.
     */
    TextView wrongpassword,missmatchpassword;
    Button btn,btn2;
    private ProgressDialog pDialog;
    /**
     * Created at the end of onCreate; Fun_ChangePassword adds to it, so that method relies on
     * onCreate having run first.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_change_password);

        wrongpassword = (TextView) findViewById(R.id.wrongpassword);
        missmatchpassword = (TextView) findViewById(R.id.missmatchpassword);
        txtoldPassword = (EditText)findViewById(R.id.Php10_Password);
        txtnewPassword = (EditText)findViewById(R.id.New_Password);
        txtnewPasswordconfirm = (EditText)findViewById(R.id.New_Password_Confirm);

        // Same popup wiring as the other screens: A_btn2 opens general_menu, A_btn opens
        // main_menu, and both send item taps to this activity's onMenuItemClick.
        btn = (Button)findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(ChangePasswordActivity.this,view);
                popup.inflate(R.menu.general_menu);
                popup.setOnMenuItemClickListener(ChangePasswordActivity.this);
                popup.show();
            }
        });
        btn2 = (Button)findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(ChangePasswordActivity.this,view);
                popup.inflate(R.menu.main_menu);
                popup.setOnMenuItemClickListener(ChangePasswordActivity.this);
                popup.show();
            }
        });

        requestQueue = Volley.newRequestQueue(this);
    }

    /**
     * Matches the tapped item id against each known id and starts the screen for it; the page
     * items pass an address under URL_PASS and a title under TITLE to OpenUrlWithWebView. An
     * unmatched id does nothing, and false is returned in every case.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if (item.getItemId() == R.id.A36_mnu_hs) {
            Intent intent = new Intent(this, HelpandSupport.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_re) {
            Intent intent = new Intent(this, ReferEarnActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/AppAboutus.php");
            intent.putExtra("TITLE","About Us");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/AppLocateUs.php");
            intent.putExtra("TITLE","Locate Us");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/AppFAQs.php");
            intent.putExtra("TITLE","FAQs");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/PrivacyPolicy.php");
            intent.putExtra("TITLE","Privacy Policy");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/tearms&conditions.php");
            intent.putExtra("TITLE","Term & Conditions");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/RefundPolicy.php");
            intent.putExtra("TITLE","Refund Policy");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_share_app) {//Share App
            // Sends a text/plain share with the app_title string as subject and the store page
            // address for this package in the body, through a chooser; any exception is dropped.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBodyText = "\nLet me recommend you this application\n\n";
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                intent.putExtra(Intent.EXTRA_TEXT, shareBodyText+"https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID+"\n\n");
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception ignored) {
            }
        } else if (item.getItemId() == R.id.A37_mnu_home) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_wallet) {
            Intent intent = new Intent(this, WalletShow.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.free_courses) {
            Intent intent = new Intent(this, FreeCourses.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.premium_courses) {
            Intent intent = new Intent(this, PremiumCourses.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_subscription) {
            Intent intent = new Intent(this, MySubscriptions.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            Intent intent = new Intent(this, HandWrittenNotesActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_formulas) {
            Intent intent = new Intent(this, FormulasActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_notification) {
            Intent intent = new Intent(this, NotificationActivity.class);
            startActivity(intent);
        } else if (item.getItemId()== R.id.A37_mnu_Login){
            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
        }
        return false;
    }

    /**
     * POST request to the change-password endpoint whose form fields come from the map built in
     * the constructor. It is an inner class, so each instance holds a reference to the enclosing
     * activity.
     */
    public class RegisterRequest extends StringRequest {

        private static final String REGISTER_URL = "https://api.learnhub.example/Api_Folder/ChangePasswordNew.php";
        private Map<String, String> parameters;

        public RegisterRequest(String Username, String oldpassword, String newpassword ,String newpasswordconfirm, Response.Listener<String> listener) {
            // No error listener is given, so only successful replies reach this code; network or
            // HTTP failures produce no callback here and the screen shows nothing.
            super(Request.Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            // Field names sent to the server are username, password (the current one), newpassword
            // and newpasswordconfirm; both new entries go as typed and the server decides whether
            // they match, answering NotMatched if they do not.
            parameters.put("password", oldpassword);
            parameters.put("username", Username);
            parameters.put("newpassword",newpassword);
            parameters.put("newpasswordconfirm",newpasswordconfirm);
        }

        /**
         * Volley calls getParams when building the POST body and form-encodes the returned map, so
         * the values fixed at construction are what gets sent.
         */
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }

    }



    /**
     * Handler with the (View) signature an android:onClick layout attribute needs. The username
     * comes from the FuturStudyFile preferences under UserName, giving an empty string if it was
     * never saved; the three password fields are read as typed, with no local check for empty or
     * matching values before the request is queued.
     */
    public void Fun_ChangePassword(View view) {
        SharedPreferences settings = getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
        final String Username = settings.getString("UserName", "");
        final String oldpassword = txtoldPassword.getText().toString();
        final String newpassowrd = txtnewPassword.getText().toString();
        final String newconfirmpassowrd = txtnewPasswordconfirm.getText().toString();

        // Volley delivers this callback on the main thread once the server replies, so it may
        // touch the views and start activities directly.
        RegisterRequest registerRequest = new RegisterRequest(Username, oldpassword,newpassowrd,newconfirmpassowrd,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("Response", response);

                // The reply must be a JSON object with a string status. For example, status
                // Missmatch shows wrongpassword and hides missmatchpassword, NotMatched does the
                // reverse, and any other status gives a generic toast and leaves the labels as
                // they were. A body that is not JSON or lacks status throws JSONException, which
                // is only printed.
                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    if(jsonObject.getString("status").equals("successchange")){
                        wrongpassword.setVisibility(View.GONE);
                        missmatchpassword.setVisibility(View.GONE);
                        Toast.makeText(ChangePasswordActivity.this, "Password Changed Successfully.", Toast.LENGTH_SHORT).show();

                        // On success the new password replaces the stored Password value in the
                        // same preferences file; commit writes it before returning, so the save
                        // has finished by the time ProfileActivity is started.
                        SharedPreferences.Editor editor = getSharedPreferences("FuturStudyFile", MODE_PRIVATE).edit();
                        editor.putString("Password", newpassowrd);

                        editor.commit();

                        Intent intent = new Intent(ChangePasswordActivity.this, ProfileActivity.class);
                        startActivity(intent);


                    }else if(jsonObject.getString("status").equals("Missmatch")) {
                        Toast.makeText(ChangePasswordActivity.this, "Current Password Missmatch.", Toast.LENGTH_SHORT).show();
                        wrongpassword.setVisibility(View.VISIBLE);
                        missmatchpassword.setVisibility(View.GONE);

                    }else if(jsonObject.getString("status").equals("NotMatched")) {
                        Toast.makeText(ChangePasswordActivity.this, "Missmatch New Password and New Confirm Password.", Toast.LENGTH_SHORT).show();
                        missmatchpassword.setVisibility(View.VISIBLE);
                        wrongpassword.setVisibility(View.GONE);

                    }
                        else {
                            Toast.makeText(ChangePasswordActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Queuing hands the request to Volley's background threads; this method returns at once,
        // and the outcome arrives only through the listener above.
        requestQueue.add(registerRequest);
    }

    /**
     * Opens ProfileActivity instead of calling the superclass method, so back does not finish this
     * screen and it stays on the stack under the profile screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,ProfileActivity.class));
    }
}
