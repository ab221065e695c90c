/*
 * Shows the user's referral code and offers ways to copy it, share it, or see who used it.
 * onCreate sets fullscreen, binds the code view and the buttons, creates the Volley queue and
 * calls FillValues. FillValues posts the stored user name, password, class name and session year.
 * A "Success" reply writes "myrefercode" into txtName, while "Empty" opens ReferedByActivity
 * instead. fun_referlist, fun_copy, fun_share and fun_whatsapp_share each read the code back from
 * txtName, so before the reply arrives they work with the layout's default text.
 */
package com.prinera.futuristicstudyofficial;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles item clicks for both popup menus itself, in the same way as the quiz details screen.
 */
public class ReferEarnActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Holds the referral code once the response arrives, and it is the only source each share,
     * copy and list action reads from.
     */
    TextView txtName;
    RequestQueue requestQueue;
    Button btn,btn2;
    Button copybutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_refer_earn);
        txtName = (TextView) findViewById(R.id.ReferCode);
        // The floating button takes the user straight to the wallet screen.
        final FloatingActionButton fab = findViewById(R.id.fabedit);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReferEarnActivity.this, WalletShow.class);
                startActivity(intent);
            }
        });
        // The two buttons open general_menu and main_menu, and both route their clicks to
        // onMenuItemClick below.
        btn=(Button)findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup=new PopupMenu(ReferEarnActivity.this,v);
                popup.inflate(R.menu.general_menu);
                popup.setOnMenuItemClickListener(ReferEarnActivity.this);
                popup.show();
            }
        });

        btn2=(Button)findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup=new PopupMenu(ReferEarnActivity.this,v);
                popup.inflate(R.menu.main_menu);
                popup.setOnMenuItemClickListener(ReferEarnActivity.this);
                popup.show();
            }
        });


        requestQueue = Volley.newRequestQueue(this);
        FillValues();
    }

    /**
     * Passes the displayed code to the referral list as the "id" extra.
     */
    public void fun_referlist(View view){


        final Intent intent = new Intent(ReferEarnActivity.this, ReferalList.class);
        intent.putExtra("id", txtName.getText().toString());
        startActivity(intent);

    }

    /**
     * Copies whatever txtName currently shows, under the clip label "Referal Code", and confirms
     * with a toast.
     */
    public void fun_copy(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Referal Code", txtName.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied Referal Code", Toast.LENGTH_SHORT).show();
    }

    /**
     * The app title becomes the subject. The code is placed into a fixed message that ends with
     * the store link. For example, a code of AB12 produces "... My Referal Code id AB12. Use This
     * While Open Your Account ...". Any exception is caught and dropped.
     */
    public  void  fun_share(View view){
        try {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String referalcode = txtName.getText().toString();
            String shareBody = getString(R.string.app_title);
            String shareSubject = "\nFuturistic Study\n \u090f\u0915 \u0910\u0938\u0940 \u090f\u092a\u094d\u092a \u0939\u0948 \u091c\u094b \u0911\u0928\u0932\u093e\u0907\u0928 \u0936\u093f\u0915\u094d\u0937\u093e \u0915\u094b \u092c\u095d\u093en\u0935\u093e \u0926\u0947\u0924\u0940 \u0939\u0948\n Let me recommend you this application\n\n My Referal Code id "+referalcode+ ". Use This While Open Your Account and You Will Get Reward. \n\n";
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareSubject + "https://play.google.com/store/apps/details?id=com.prinera.futuristicstudyofficial\n\n");
            startActivity(Intent.createChooser(shareIntent, "Choose one"));
        }catch (Exception e){
        }

    }
    /**
     * The message is URL-encoded as UTF-8 so that newlines, spaces and non-Latin text survive as
     * the text query parameter; a space becomes "+" and a newline becomes "%0A". UTF-8 is a
     * charset every Java platform must support.
     */
    public  void  fun_whatsapp_share(View view){
        String referalcode = txtName.getText().toString();
        String message = null;
        try {
            message = URLEncoder.encode("\n" +
                    "Futuristic Study\n \u090f\u0915 \u0910\u0938\u0940 \u090f\u092a\u094d\u092a \u0939\u0948 \u091c\u094b \u0911\u0928\u0932\u093e\u0907\u0928 \u0936\u093f\u0915\u094d\u0937\u093e \u0915\u094b \u092c\u095d\u093en\u0935\u093e \u0926\u0947\u0924\u0940 \u0939\u0948\n" +
                    "Let me recommend you this application\n\n My Referal Code id "+referalcode+ ". Use This While Open Your Account and You Will Get Reward. \n\n", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The encoded message is appended to a wa.me link, and ACTION_VIEW lets the system choose
        // which app opens it.
        String url = "https://wa.me/910000000000?text=" + message;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);


    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.A36_mnu_hs) {
            Intent intent=new Intent(this, HelpandSupport.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A36_mnu_re) {
            Intent intent=new Intent(this, ReferEarnActivity.class);
            startActivity(intent);

        }

        else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            // call mnu_aboutus
            Intent aboutus = new Intent(this, OpenUrlWithWebView.class);
            // The web view screen receives the page address under "URL_PASS" and its heading under
            // "TITLE", and each page entry below uses the same keys.
            aboutus.putExtra("URL_PASS", "http://app.learnhub.example/AppAboutus.php");
            aboutus.putExtra("TITLE", "About Us");
            startActivity(aboutus);

        }
        else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.learnhub.example/AppLocateUs.php");
            intent.putExtra("TITLE", "Locate Us");
            startActivity(intent);

        } else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.learnhub.example/AppFAQs.php");
            intent.putExtra("TITLE", "FAQs");
            startActivity(intent);

        } else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.learnhub.example/PrivacyPolicy.php");
            intent.putExtra("TITLE", "Privacy Policy");
            startActivity(intent);

        } else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.learnhub.example/tearms&conditions.php");
            intent.putExtra("TITLE", "Term & Conditions");
            startActivity(intent);

        } else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.learnhub.example/RefundPolicy.php");
            intent.putExtra("TITLE", "Refund Policy");
            startActivity(intent);

        }
        // open mnu_sharemyapp
        else if (item.getItemId() == R.id.A36_mnu_share_app) {
            // Any exception while building or starting the chooser is caught and dropped without a
            // message.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = getString(R.string.app_title);
                String shareSubject = "\nLet me recommend you this application\n\n";
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareSubject + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n");
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
            }

        } else if (item.getItemId() == R.id.A37_mnu_home) {
            // open mnu_home
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_wallet) {
            Intent intent = new Intent(this, WalletShow.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.free_courses) {
            // open mnu_courses
            Intent intent = new Intent(this, FreeCourses.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.premium_courses) {
            // open mnu_courses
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
            // open mnu_notification
            Intent intent = new Intent(this, NotificationActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_Login) {
            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
        }
        return false;
    }

    /**
     * Reads four stored values and uses an empty string for each one that is missing. All four are
     * sent as form fields in one request.
     */
    private void FillValues() {
        SharedPreferences sharedPreferences1 = getSharedPreferences(
                "FuturStudyFile", MODE_PRIVATE);         // 0 - for private mode
        final String classname = sharedPreferences1.getString("ClassName", "");
        final String username1 = sharedPreferences1.getString("UserName", "");
        final String password = sharedPreferences1.getString("Password", "");
        final String sessionyear = sharedPreferences1.getString("sessionyear", "");

        getDetailsRequest request = new getDetailsRequest(username1, password, classname, sessionyear,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if "Status" is absent. Unlike the quiz screen, the catch
                    // here also shows the retry toast.
                    String success = jsonObject.getString("Status");

                    if (success.equals("Success")) {
                        loadIntoListView(response);
                    }
                    else if (new JSONObject(response).getString("Status").equals("Empty")) {

                        Intent intent=new Intent(ReferEarnActivity.this, ReferedByActivity.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(ReferEarnActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ReferEarnActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        requestQueue.add(request);
    }

    /**
     * Only "myrefercode" is read from the reply; a missing key throws back into onResponse's
     * catch.
     */
    private void loadIntoListView(String json) throws JSONException {

        JSONObject jsonObject = new JSONObject(json);

        txtName.setText(jsonObject.getString("myrefercode"));

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ReferEarnActivity.this, WelcomeActivity.class);
        startActivity(intent);
    }

    /**
     * The error listener shows the generic retry toast, so a network failure looks the same to the
     * user as a bad reply.
     */
    public class getDetailsRequest extends StringRequest {

        private static final String REGISTER_URL ="https://www.learnhub.example/FuturisticStudy/Api_Folder/getReferalCodebyId.php";

        private Map<String, String> parameters;
        /**
         * Posts "username", "password", "classname" and "sessionyear" as form fields.
         */
        public getDetailsRequest(String username1,String password, String classname, String sessionyear, Response.Listener<String> listener) {
            super(Method.POST,REGISTER_URL, listener, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(ReferEarnActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }
            });
            parameters=new HashMap<>();

            parameters.put("username",username1);
            parameters.put("password",password);
            parameters.put("classname",classname);
            parameters.put("sessionyear", sessionyear);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }
}
