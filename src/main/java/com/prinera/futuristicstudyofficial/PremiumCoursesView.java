/*
 * Shows the details of one premium course and lets the user subscribe to it or open its chapters.
 * onCreate creates a Volley queue and FillValues posts the "id" extra and the stored user name to
 * the details service; the response fills the text views and, when its "subscribe" field is
 * "SUBSCRIBED", hides the payment sections and shows the chapter section. The text views also act
 * as state: fun_view_premium and fun_subscribe read the course id, name, title and cost back from
 * them, so they send empty values if used before the details arrive. A successful subscription
 * restarts this screen with the same id so the new state is loaded again.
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumCoursesView extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Filled by loadIntoListView and read back by fun_view_premium and fun_subscribe.
     */
    TextView txtName,txtcoursetitle, txtdesc,txtid,txtcost,txtoffercost;
    Button btn,btn2;
    RequestQueue requestQueue;
    Button txtsubscribe;
    /**
     * pay and pay1 hold the payment details and viewchapter the chapter link; only the subscribed
     * branch in FillValues changes their visibility.
     */
    LinearLayout pay,pay1,viewchapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and hides the screen's content in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_view_premium_courses);

        txtName = findViewById(R.id.cv_Name);
        txtcoursetitle = findViewById(R.id.cv_title);
        txtdesc = findViewById(R.id.cv_description);
        txtid = findViewById(R.id.cv_id);
        txtcost = findViewById(R.id.v_cost);
        txtoffercost = findViewById(R.id.v_cost1);

        txtsubscribe = findViewById(R.id.cv_subscribe);
        pay = findViewById(R.id.pay_detail);
        pay1 = findViewById(R.id.pay_detail1);
        viewchapter =findViewById(R.id.view_chpter);

        btn = findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                PopupMenu popupMenu = new PopupMenu(PremiumCoursesView.this, view);
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(PremiumCoursesView.this);
                popupMenu.show();
            }
        });
        btn2 = findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                PopupMenu popupMenu = new PopupMenu(PremiumCoursesView.this, view);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(PremiumCoursesView.this);
                popupMenu.show();
            }
        });


        // The queue must exist before FillValues, which adds its request to it.
        requestQueue = Volley.newRequestQueue(PremiumCoursesView.this);
        FillValues();
    }
    /**
     * Routes menu items exactly as the list screen does; unmatched ids do nothing and the result
     * is always false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if (item.getItemId() == R.id.A36_mnu_hs)
        {
            Intent intent = new Intent(PremiumCoursesView.this, HelpandSupport.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A36_mnu_re)
        {
            Intent intent = new Intent(PremiumCoursesView.this, ReferEarnActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A36_mnu_aboutus)
        {

            Intent i = new Intent(PremiumCoursesView.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/AppAboutus.php");
            i.putExtra("TITLE","About Us");
            startActivity(i);

        }
        else if (item.getItemId() == R.id.A36_mnu_locateus)
        {

            Intent i = new Intent(PremiumCoursesView.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/AppLocateUs.php");
            i.putExtra("TITLE","Locate Us");
            startActivity(i);

        }
        else if (item.getItemId() == R.id.A36_mnu_faqs)
        {

            Intent i = new Intent(PremiumCoursesView.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/AppFAQs.php");
            i.putExtra("TITLE","FAQs");
            startActivity(i);

        }
        else if (item.getItemId() == R.id.A36_mnu_pp)
        {

            Intent i = new Intent(PremiumCoursesView.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/PrivacyPolicy.php");
            i.putExtra("TITLE","Privacy Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_tc)
        {

            Intent i = new Intent(PremiumCoursesView.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/tearms&conditions.php");
            i.putExtra("TITLE","Term & Conditions");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_rp)
        {

            Intent i = new Intent(PremiumCoursesView.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/RefundPolicy.php");
            i.putExtra("TITLE","Refund Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_share_app)
        {
            try
            {

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                String sAux = "\nLet me recommend you this application\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n";
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            }
            catch (Exception e) { }

        }
        else if (item.getItemId() == R.id.A37_mnu_home)
        {
            Intent i = new Intent(PremiumCoursesView.this,WelcomeActivity.class);
            startActivity(i);
        }else if (item.getItemId() == R.id.A37_mnu_wallet)
        {
            Intent i = new Intent(PremiumCoursesView.this,WalletShow.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.free_courses)
        {
            Intent i = new Intent(PremiumCoursesView.this,FreeCourses.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.premium_courses)
        {
            Intent i = new Intent(PremiumCoursesView.this,PremiumCourses.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_subscription)
        {
            Intent i = new Intent(PremiumCoursesView.this,MySubscriptions.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_handwritten)
        {
            Intent i = new Intent(PremiumCoursesView.this,HandWrittenNotesActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_formulas)
        {
            Intent i = new Intent(PremiumCoursesView.this,FormulasActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_notification)
        {
            Intent i = new Intent(PremiumCoursesView.this,NotificationActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_Login)
        {
            Intent i = new Intent(PremiumCoursesView.this,ProfileActivity.class);
            startActivity(i);
        }
        // Returns false whichever item was chosen.
        return false;
    }

    /**
     * The id comes from the launching intent and the user name from the "FuturStudyFile"
     * preferences, defaulting to "" when no name is stored.
     */
    private void FillValues() {
        Intent intent = getIntent();
        String id2 = intent.getStringExtra("id");
        SharedPreferences sp = this.getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
        String username = sp.getString("UserName", "");
        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Volley delivers the response on the main thread, so the views can be updated
                // directly here.
                Log.i("Response", response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // "Status" must equal "Success" exactly; a missing key throws and is caught
                    // below, showing no message.
                    boolean success = jsonResponse.getString("Status").equals("Success");

                    if (success) {

                        // loadIntoListView parses the same text again; if any of its keys is
                        // missing it throws, and the subscribed check below is skipped.
                        loadIntoListView(response);
                        JSONObject jsonObject = new JSONObject(response);

                        // Already subscribed: hide payment details and show the chapters
                        if(jsonObject.getString("subscribe").equals("SUBSCRIBED")) {
                            // Stops the subscribe button from taking clicks and changes its color
                            // once the user is already subscribed.
                            txtsubscribe.setClickable(false);
                            txtsubscribe.setBackgroundColor(getResources().getColor(R.color._color_lib_blue_500));

                            // GONE also removes the space the payment sections took in the layout.
                            pay.setVisibility(View.GONE);
                            pay1.setVisibility(View.GONE);
                            viewchapter.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Toast.makeText(PremiumCoursesView.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };


        // The id may be null if the screen was started without the "id" extra.
        getDetailsRequest getRequest = new getDetailsRequest(id2,username,responseListener);
        requestQueue.add(getRequest);
    }

    /**
     * Requires all seven keys; a missing key throws after the earlier fields have been set,
     * leaving the screen partly filled.
     */
    private void loadIntoListView(String json) throws JSONException
    {

        JSONObject obj = new JSONObject(json);

        txtName.setText(obj.getString("subjectname"));
        txtcoursetitle.setText(obj.getString("coursetitle"));
        txtdesc.setText(obj.getString("description"));

        txtid.setText(obj.getString("id"));
        txtcost.setText(obj.getString("cost"));
        txtoffercost.setText(obj.getString("offercost"));
        // The subscribe button's label is the server's "subscribe" value, the same string
        // FillValues compares with "SUBSCRIBED".
        txtsubscribe.setText(obj.getString("subscribe"));

    }
    /**
     * Takes the course id from txtid, so it is empty until the details response has been shown.
     */
    public void fun_view_premium(View view)
    {
        String selectedid = txtid.getText().toString();
        Intent intent = new Intent(PremiumCoursesView.this, SubjectList.class);
        intent.putExtra("id",selectedid);

        SharedPreferences sp1 = this.getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
        SharedPreferences.Editor Ed = sp1.edit();
        Ed.putString("selectedcourse", selectedid);
        // commit writes synchronously, so "selectedcourse" is stored before SubjectList starts and
        // reads preferences.
        Ed.commit();
        startActivity(intent);
    }

    /**
     * Every value sent is read from the displayed text views rather than from the response object.
     */
    public void fun_subscribe(View view)
    {
        final String RegId = txtid.getText().toString();
        final String name = txtName.getText().toString();
        final String cost = txtcost.getText().toString();
        final String title = txtcoursetitle.getText().toString();
        SharedPreferences sp = this.getSharedPreferences("FuturStudyFile", MODE_PRIVATE);

        String username = sp.getString("UserName", "");

        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // Each known status string gets its own message; any other value falls through
                    // to the generic error toast.
                    if(jsonResponse.getString("status").equals("subscribe"))
                    {
                        Toast.makeText(PremiumCoursesView.this, "Subscribe Successfully", Toast.LENGTH_SHORT).show();
                        // Opens a new instance of this screen for the same course, which reloads
                        // the details and shows the subscribed state; the current instance stays
                        // below it on the back stack.
                        Intent intent = new Intent(PremiumCoursesView.this , PremiumCoursesView.class);
                        intent.putExtra("id",RegId);
                        startActivity(intent);
                    }
                    else if(jsonResponse.getString("status").equals("username_Not_Valid"))
                    {
                        Toast.makeText(PremiumCoursesView.this, "Username Not Valid", Toast.LENGTH_SHORT).show();

                    }
                    else if(jsonResponse.getString("status").equals("invalid"))
                    {
                        Toast.makeText(PremiumCoursesView.this, "Already Subscribed", Toast.LENGTH_SHORT).show();

                    }
                    else if(jsonResponse.getString("status").equals("Low_Balance"))
                    {
                        Toast.makeText(PremiumCoursesView.this, "Wallet Balance is Very Low", Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        Toast.makeText(PremiumCoursesView.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };


        // The course title is passed in the position of the request's email parameter.
        ProfileUpdateRequest updateRequest = new ProfileUpdateRequest(RegId,name,title,username,cost,responseListener);
        requestQueue.add(updateRequest);


    }

    /**
     * A form-encoded POST sending the course id as "regid" and the user name as "user".
     */
    public class getDetailsRequest extends StringRequest{
        private static final String REGISTER_URL = "https://portal.example/FuturisticStudy/Api_Folder/PremiumCourseView.php";
        private Map<String, String> parameters ;

        public getDetailsRequest(String regid,String user , Response.Listener<String> listener) {
            // No error listener is passed, so a failed request produces no callback in this
            // screen.
            super(Request.Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("regid", regid);
            parameters.put("user", user);
        }

        /**
         * Volley form-encodes this map as the POST body.
         */
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }

    /**
     * A form-encoded POST that asks the server to subscribe the user to the course.
     */
    public class ProfileUpdateRequest extends StringRequest{
        private static final String REGISTER_URL = "https://portal.example/FuturisticStudy/Api_Folder/SubscribeNowPremium.php";

        private Map<String, String> parameters ;

        public ProfileUpdateRequest(String regid,String name,String email,String user,String cost, Response.Listener<String> listener) {
            super(Request.Method.POST, REGISTER_URL, listener, null);

            parameters = new HashMap<>();
            parameters.put("name", name);
            // The "email" field carries the course title supplied by fun_subscribe.
            parameters.put("email", email);
            // The course id is sent under "courseid", not under the "regid" name the details
            // request uses.
            parameters.put("courseid", regid);
            parameters.put("user", user);
            parameters.put("cost", cost);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }

    }




}
