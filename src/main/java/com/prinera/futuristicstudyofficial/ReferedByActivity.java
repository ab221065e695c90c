/*
 * A screen where the user enters who referred them and sends that code to the server. onCreate
 * wires two popup-menu buttons to onMenuItemClick and creates the Volley queue. Php_UpdateRef
 * reads the typed code and the stored user name, posts them through ProfileUpdateRequest, and
 * reacts to the Status field of the JSON reply. Because Php_UpdateRef adds to the queue, it can
 * only work once onCreate has run.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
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

public class ReferedByActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    Button btn,btn2;
    RequestQueue requestQueue;
    /**
     * The text field holding the referral code, read by Php_UpdateRef.
     */
    EditText txtName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_refered_by);

        txtName = findViewById(R.id.referedby);


        //This is the link for menu
        btn = (Button) findViewById(R.id.A36_btn);

        // Shows general_menu, and the pick is handled by this activity's onMenuItemClick.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ReferedByActivity.this, v);
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(ReferedByActivity.this);
                popupMenu.show();
            }
        });

        //This is link for menu another

        btn2 = (Button) findViewById(R.id.A37_btn);
        // Shows main_menu through the same listener, so one handler covers the ids of both menus.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ReferedByActivity.this, v);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(ReferedByActivity.this);
                popupMenu.show();
            }
        });


        // Volley.newRequestQueue creates and starts a queue that delivers responses on the main
        // thread. That lets onResponse show toasts and start activities directly.
        requestQueue = Volley.newRequestQueue(this);
    }

    //onMenuItemClick Method
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        //handle item clicks
        if (item.getItemId() == R.id.A36_mnu_hs){
            // The same id-to-screen chain as the menus above. The first matching branch starts its
            // activity, and an id that matches no branch does nothing.
            Intent intent = new Intent(this, HelpandSupport.class);
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A36_mnu_re){
            Intent intent = new Intent(this, ReferEarnActivity.class);
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A36_mnu_aboutus){
            //create intent
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            //passing value to next Activity
            intent.putExtra("URL_PASS","http://app.learnhub.example/AppAboutus.php");
            intent.putExtra("TITLE","About Us");
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A36_mnu_locateus) {
            //create intent
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            //passing value to next Activity
            intent.putExtra("URL_PASS","http://app.learnhub.example/AppLocateUs.php");
            intent.putExtra("TITLE","Locate Us");
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A36_mnu_faqs) {
            //create intent
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            //passing value to next Activity
            intent.putExtra("URL_PASS","http://app.learnhub.example/AppFAQs.php");
            intent.putExtra("TITLE","FAQs");
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A36_mnu_pp) {
            //create intent
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            //passing value to next Activity
            intent.putExtra("URL_PASS","http://app.learnhub.example/PrivacyPolicy.php");
            intent.putExtra("TITLE","Privacy Policy");
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A36_mnu_tc) {
            //create intent
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            //passing value to next Activity
            intent.putExtra("URL_PASS","http://app.learnhub.example/tearms&conditions.php");
            intent.putExtra("TITLE","Term & Conditions");
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A36_mnu_rp) {
            //create intent
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            //passing value to next Activity
            intent.putExtra("URL_PASS","http://app.learnhub.example/RefundPolicy.php");
            intent.putExtra("TITLE","Refund Policy");
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A36_mnu_share_app) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                // The share text ends with a store listing address built from this app's package
                // name. Any exception thrown while opening the chooser is caught and ignored.
                intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n");
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception e) {
            }
        }
        else
        if (item.getItemId() == R.id.A37_mnu_home) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A37_mnu_wallet) {
            Intent intent = new Intent(this, WalletShow.class);
            startActivity(intent);
        }
        else
        if (item.getItemId()==R.id.free_courses){
            Intent intent = new Intent(this,FreeCourses.class);
            startActivity(intent);
        }
        else
        if (item.getItemId()==R.id.premium_courses){
            Intent intent = new Intent(this,PremiumCourses.class);
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A37_mnu_subscription) {
            Intent intent = new Intent(this, MySubscriptions.class);
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A37_mnu_handwritten) {
            Intent intent = new Intent(this, HandWrittenNotesActivity.class);
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A37_mnu_formulas){
            Intent intent = new Intent(this,FormulasActivity.class);
            startActivity(intent);
        }
        else
        if (item.getItemId() == R.id.A37_mnu_notification){
            Intent intent = new Intent(this,NotificationActivity.class);
            startActivity(intent);
        } else
        if (item.getItemId() == R.id.A37_mnu_Login) {
            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
        }
        // false is returned for every item, whether or not a branch matched.
        return false;
    }

//method for Referral Update
public void Php_UpdateRef(View c){
    // The referral code is taken exactly as typed, with no trimming or checks before sending.
    final String REF = txtName.getText().toString();
    SharedPreferences sharedPreferences = this.getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
    // getString returns the given default when UserName has never been saved. The value goes to
    // the server as regid.
    String USERNAME = sharedPreferences.getString("UserName", "");

    ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest(USERNAME, REF, new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Log.i("Response", response);
            try {
                // The reply must be a JSON object with a Status field. "Success" shows a toast and
                // opens ReferEarnActivity, "notfound" reports a missing account, and any other
                // value shows a generic message. A body that is not JSON, or that lacks Status,
                // throws JSONException, which is only printed.
                JSONObject jsonObject = new JSONObject(response);
                String Result = jsonObject.getString("Status");
                if (Result.equals("Success")) {
                    Toast.makeText((ReferedByActivity.this), "Referal Successfully Updated", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ReferedByActivity.this, ReferEarnActivity.class);
                    startActivity(intent);
                } else if (jsonObject.getString("Status").equals("notfound")) {
                    Toast.makeText((ReferedByActivity.this), "Account Not Found", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReferedByActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    });
    // Adding the request to the queue sends it asynchronously. The request's error listener is
    // null, so only successful replies reach onResponse.
    requestQueue.add(profileUpdateRequest);
}

    @Override
    public void onBackPressed() {
       // Back always starts ProfileActivity. super.onBackPressed is not called, so the back press
       // itself does not finish this activity.
       Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    /**
     * A POST request whose form fields come from getParams, which Volley URL-encodes into the
     * request body.
     */
    public class ProfileUpdateRequest extends StringRequest {
        private static final String REGISTER_URL = "https://learnhub.example/FuturisticStudy/Api_Folder/editreferalby.php";
        private Map<String, String> parameters;

        public ProfileUpdateRequest(String ENTRUNO, String refby, Response.Listener<String> listener) {
            super(Request.Method.POST, REGISTER_URL, listener, null);
            // Example: user name "u1" and code "R9" give the body fields refby=R9 and regid=u1.
            parameters = new HashMap<>();
            parameters.put("refby", refby);
            parameters.put("regid", ENTRUNO);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // The map is filled once in the constructor and returned as is on each call.
            return parameters;
        }
    }
}
