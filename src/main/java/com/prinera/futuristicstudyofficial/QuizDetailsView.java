/*
 * Shows one quiz's details, fetched from the server, and lets the user subscribe to it with a
 * single button. onCreate secures the window, binds the views, wires two buttons to popup menus
 * handled by onMenuItemClick, creates the Volley queue and only then calls FillValues, which posts
 * the launching id and the stored user name. A "Success" reply fills the text views, and a
 * subscribe value of "SUBSCRIBED" locks the subscribe button and hides both payment panels.
 * fun_subscribe reads back the text those views now hold and posts it. On success it relaunches
 * this activity with the same id so the new state is fetched again.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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

/**
 * Serves as the click listener for both popup menus, so one onMenuItemClick has to cover the item
 * ids of both menu resources.
 */
public class QuizDetailsView extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener{
    /**
     * Filled from the details response. fun_subscribe later reads their text back as its request
     * data, so they act as the only store of the course data on this screen.
     */
    TextView txtName, txtcoursetitle, txtdesc, txtid,txtcost,txtoffercost;
    RequestQueue requestQueue;

    Button btn2, btn;
    Button txtsubscribe;
    /**
     * Payment panels that stay visible unless the details response reports the course as already
     * subscribed.
     */
    LinearLayout pay, pay1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings. It is set before
        // setContentView so the content is covered from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_view_quizdetails);
        txtName = (TextView) findViewById(R.id.cv_Name);
        txtcoursetitle = (TextView) findViewById(R.id.cv_title);
        txtdesc = (TextView) findViewById(R.id.cv_description);
        txtid = (TextView) findViewById(R.id.cv_id);
        txtcost = (TextView) findViewById(R.id.v_cost);
        txtoffercost = (TextView) findViewById(R.id.v_cost1);
        txtsubscribe = (Button) findViewById(R.id.cv_subscribe);
        pay=(LinearLayout)findViewById(R.id.pay_detail);
        pay1=(LinearLayout)findViewById(R.id.pay_detail1);

        btn=(Button)findViewById(R.id.A_btn2);
        // This button inflates general_menu and the button below inflates main_menu, and both hand
        // their clicks to this activity's onMenuItemClick.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup=new PopupMenu(QuizDetailsView.this,v);
                popup.inflate(R.menu.general_menu);
                popup.setOnMenuItemClickListener(QuizDetailsView.this);
                popup.show();
            }
        });
        btn2=(Button)findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup=new PopupMenu(QuizDetailsView.this,v);
                popup.inflate(R.menu.main_menu);
                popup.setOnMenuItemClickListener(QuizDetailsView.this);
                popup.show();
            }
        });
        // The queue has to exist before FillValues runs, because FillValues adds its request to it
        // at once.
        requestQueue = Volley.newRequestQueue(this);
        FillValues();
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
            // "TITLE". Every page entry below uses the same pair of keys.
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
            // Any exception while building or starting the chooser is caught and dropped, so the
            // user stays on this screen and sees no message.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = getString(R.string.app_title);
                String shareSubject = "\nLet me recommend you this application\n\n";
                // The app title string becomes the subject. The text body is the recommendation
                // line followed by the store link, which is built from the package name.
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

    private void FillValues() {
        // The id comes from whoever started this screen, including the relaunch that fun_subscribe
        // performs after a successful subscription.
        String regid = getIntent().getStringExtra("id");
        SharedPreferences sharedPreferences1 = getSharedPreferences(
                "FuturStudyFile", MODE_PRIVATE);         // 0 - for private mode
        // An empty string is sent as the user when no name is stored.
        String user = sharedPreferences1.getString("UserName", "");

        // Volley delivers the response on the main thread, so the listener may update the views
        // directly.
        getDetailsRequest request = new getDetailsRequest(regid,user, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The key is "Status" with a capital S in this reply, unlike the lowercase
                    // "status" in the subscribe reply. getString throws when the key is absent,
                    // and the catch below then leaves the views unchanged.
                    String success = jsonObject.getString("Status");

                    if (success.equals("Success")) {
                        loadIntoListView(response);
                        String subscribe = new JSONObject(response).getString("subscribe");
                        // Only the exact text "SUBSCRIBED" locks the screen. Any other value
                        // leaves the button clickable and both payment panels shown.
                        if(subscribe.equals("SUBSCRIBED"))
                        {
                            // The button stays on screen but stops taking clicks. It is recolored
                            // so the locked state can be seen.
                            txtsubscribe.setClickable(false);
                            txtsubscribe.setBackgroundColor(getResources().getColor(R.color._color_lib_blue_500));
                            pay.setVisibility(View.GONE);
                            pay1.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(QuizDetailsView.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        requestQueue.add(request);
    }

    /**
     * Each getString throws if its key is missing, so filling stops at the first absent field and
     * the exception reaches the catch in onResponse. The subscribe button's label is whatever the
     * server returned, for example "SUBSCRIBED".
     */
    private void loadIntoListView(String json) throws JSONException {

        JSONObject jsonObject = new JSONObject(json);
        txtName.setText(jsonObject.getString("subjectname"));
        txtcoursetitle.setText(jsonObject.getString("coursetitle"));
        txtdesc.setText(jsonObject.getString("description"));
        txtid.setText(jsonObject.getString("id"));
        txtcost.setText(jsonObject.getString("cost"));
        txtoffercost.setText(jsonObject.getString("offercost"));
        txtsubscribe.setText(jsonObject.getString("subscribe"));
    }

    /**
     * Takes a View so it can serve as a click handler. Its data is the current text of the views,
     * so it depends on FillValues having filled them; before that they show the layout's defaults.
     */
    public void fun_subscribe(View view) {

        final String regid = txtid.getText().toString();
        final String name1 = txtName.getText().toString();
        final String cost = txtcost.getText().toString();
        final String title = txtcoursetitle.getText().toString();

        SharedPreferences sharedPreferences1 = getSharedPreferences(
                "FuturStudyFile", MODE_PRIVATE);         // 0 - for private mode
        final String username1 = sharedPreferences1.getString("UserName", "");


        // The arguments are given in constructor order, so the course title goes into the email1
        // slot and is posted under the "email" key.
        ProfileUpdateRequest request = new ProfileUpdateRequest(regid, name1,title,username1,cost, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    // A missing "status" key throws and is only logged, so the user then sees no
                    // toast at all.
                    String success = new JSONObject(response).getString("status");

                    // On "subscribe" a toast appears and this screen starts again with the same
                    // regid. The fresh instance refetches the details and, if the server now
                    // reports SUBSCRIBED, shows the locked state. The current instance is not
                    // finished.
                    if (success.equals("subscribe")) {
                        Toast.makeText(QuizDetailsView.this, "Subscribe Successfully", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(QuizDetailsView.this, QuizDetailsView.class);
                        intent.putExtra("id", regid);
                        startActivity(intent);

                    } else if (success.equals("username_Not_Valid")) {
                        Toast.makeText(QuizDetailsView.this, "Username Not Valid", Toast.LENGTH_SHORT).show();

                    }else if (success.equals("invalid")) {
                        // The server answers "invalid" when the course is already subscribed, and
                        // the toast shows it that way.
                        Toast.makeText(QuizDetailsView.this, "Already Subscribed", Toast.LENGTH_SHORT).show();

                    }else if (success.equals("Low_Balance")) {
                        Toast.makeText(QuizDetailsView.this, "Wallet Balance is Very Low", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(QuizDetailsView.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(QuizDetailsView.this, Quiz.class);
        startActivity(intent);
    }

    /**
     * Posts the course id as "regid" and the user as "user". No error listener is given, so a
     * network failure brings no callback and the screen keeps its layout defaults.
     */
    public class getDetailsRequest extends StringRequest {

        private static final String REGISTER_URL ="https://learnhub.example/FuturisticStudy/Api_Folder/QuizDetailsView.php";
        private Map<String, String> parameters;

        public getDetailsRequest(String id, String username, Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("regid", id);
            parameters.put("user", username);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Volley calls this when it builds the POST body and form-encodes the returned map.
            return parameters;
        }
    }

    /**
     * Posts the course id, the name, the title (under "email"), the user and the cost, which
     * together make up the subscription request.
     */
    public class ProfileUpdateRequest extends StringRequest {

        private static final String REGISTER_URL = "https://learnhub.example/FuturisticStudy/Api_Folder/SubscribeNowPremium.php";
        private Map<String, String> parameters;

        public ProfileUpdateRequest(String id, String name1, String email1, String username, String cost, Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("name", name1);
            parameters.put("email", email1);
            parameters.put("courseid", id);
            parameters.put("user", username);
            parameters.put("cost", cost);

        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }
}
