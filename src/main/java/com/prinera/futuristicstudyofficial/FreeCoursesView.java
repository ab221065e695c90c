/*
 * Shows one free course's details and lets the user subscribe to it or open its chapters. onCreate
 * builds the Volley queue and then calls FillValues, which posts the course id from the launching
 * intent's "id" extra, along with the stored user name. If the reply's Status is "Success",
 * loadIntoListView fills the text views, and a "SUBSCRIBED" state swaps the pay section for the
 * chapter section. fun_view_premium and fun_subscribe read the course id back from txtid, so they
 * depend on that fill having run. Both menu buttons send their clicks to onMenuItemClick, which
 * opens other screens.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own popup-menu listener, so both popups created in onCreate send their clicks to
 * onMenuItemClick.
 */
public class FreeCoursesView extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * txtid shows the server's course id, and it is also the id that fun_view_premium and
     * fun_subscribe read back when they build their next request or intent.
     */
    TextView txtName, txtcoursetitle,txtid,txtdesc;
    /**
     * pay and viewchapter switch visibility together: when the course is subscribed, pay is hidden
     * and viewchapter is shown.
     */
    LinearLayout pay,viewchapter;
    /**
     * One queue per activity instance; FillValues and fun_subscribe both add their requests to it.
     */
    RequestQueue requestQueue;
    Button txtsubscribe,btn,btn2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_free_courses);
        txtName = (TextView) findViewById(R.id.cv_Name);
        txtcoursetitle = (TextView) findViewById(R.id.cv_title);
        txtdesc = (TextView) findViewById(R.id.cv_description);
        txtid = (TextView) findViewById(R.id.cv_id);
        txtsubscribe = (Button) findViewById(R.id.cv_subscribe);
        pay = findViewById(R.id.pay_detail);
        viewchapter = findViewById(R.id.view_chpter);
        btn = (Button) findViewById(R.id.A_btn2);
        // This button opens general_menu, which holds the help, refer, info-page and share items.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(FreeCoursesView.this, v);
                popup.inflate(R.menu.general_menu);
                popup.setOnMenuItemClickListener(FreeCoursesView.this);
                popup.show();
            }
        });
        btn2 = (Button) findViewById(R.id.A_btn);
        // This button opens main_menu, which holds the navigation items; its clicks go to the same
        // handler as the other popup.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(FreeCoursesView.this, v);
                popup.inflate(R.menu.main_menu);
                popup.setOnMenuItemClickListener(FreeCoursesView.this);
                popup.show();
            }
        });
        // The queue must exist before FillValues runs, because FillValues adds its request to
        // requestQueue straight away.
        requestQueue = Volley.newRequestQueue(this);
        FillValues();

    }

    /**
     * Matches the clicked item id against both menus' ids and starts the matching activity; an id
     * that matches no branch does nothing.
     */
    public boolean onMenuItemClick(MenuItem item){
        if (item.getItemId() == R.id.A36_mnu_hs) {
            startActivity(new Intent(FreeCoursesView.this, HelpandSupport.class));
        }
        else if (item.getItemId() == R.id.A36_mnu_re) {
            startActivity(new Intent(FreeCoursesView.this, ReferEarnActivity.class));
        }
        else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            // Info pages all go to OpenUrlWithWebView with two extras, URL_PASS for the page
            // address and TITLE for the heading.
            Intent intent = new Intent(FreeCoursesView.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/AppAboutus.php");
            intent.putExtra("TITLE", "About Us");
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent intent = new Intent(FreeCoursesView.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/AppLocateUs.php");
            intent.putExtra("TITLE", "Locate Us");
            startActivity(intent);


        }
        else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent intent = new Intent(FreeCoursesView.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/AppFAQs.php");
            intent.putExtra("TITLE", "FAQs");
            startActivity(intent);


        }
        else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent intent = new Intent(FreeCoursesView.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/PrivacyPolicy.php");
            intent.putExtra("TITLE", "Privacy Policy");
            startActivity(intent);


        }
        else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent intent = new Intent(FreeCoursesView.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/tearms&conditions.php");
            intent.putExtra("TITLE", "Term & Conditions");
            startActivity(intent);


        }
        else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent intent = new Intent(FreeCoursesView.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/RefundPolicy.php");
            intent.putExtra("TITLE", "Refund Policy");
            startActivity(intent);


        }
        else if (item.getItemId() == R.id.A36_mnu_share_app) {
            // Any exception while building or launching the share intent is caught and dropped, so
            // the user sees nothing.
            try {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                String sAux = "\nLet me recommend you this application\n\n";
                // The shared text contains a store listing link built from the app's package name.
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n";
                i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                // createChooser asks the user to pick a target app each time instead of using a
                // default.
                startActivity(Intent.createChooser(i, "choose one"));
            } catch(Exception e) {
            }

        }
        else if (item.getItemId() == R.id.A37_mnu_home) {
            startActivity(new Intent(FreeCoursesView.this, WelcomeActivity.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_wallet) {
            startActivity(new Intent(FreeCoursesView.this, WalletShow.class));
        }
        else if (item.getItemId() == R.id.free_courses) {
            startActivity(new Intent(FreeCoursesView.this, FreeCourses.class));
        }
        else if (item.getItemId() == R.id.premium_courses) {
            startActivity(new Intent(FreeCoursesView.this, PremiumCourses.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_subscription) {
            startActivity(new Intent(FreeCoursesView.this, MySubscriptions.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            startActivity(new Intent(FreeCoursesView.this, HandWrittenNotesActivity.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_formulas) {
            startActivity(new Intent(FreeCoursesView.this, FormulasActivity.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_notification) {
            startActivity(new Intent(FreeCoursesView.this, NotificationActivity.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_Login) {
            startActivity(new Intent(FreeCoursesView.this, ProfileActivity.class));
        }
        // Returns false whichever branch ran.
        return false;
    }
//Fill Values

    private void FillValues() {
        // This is the course id passed by the screen that launched this one.
        String ID = getIntent().getStringExtra("id");
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        // If no user name has been saved, an empty string is sent as "user".
        String sUserName = sharedPreferences.getString("UserName", "");
        getDetailsRequest registerRequest = new getDetailsRequest(ID, sUserName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this callback on the main thread, so the views below can be
                // updated directly.
                Log.i("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("Status");
                    // The comparison is exact and case-sensitive, so any other Status value, such
                    // as "success", falls to the error toast.
                    if (success.equals("Success")) {
                        // If a key that loadIntoListView reads is missing, it throws
                        // JSONException, the subscribed check below is skipped, and the catch
                        // shows the error toast.
                        loadIntoListView(response);
                        // Parses the response again to read "subscribe"; only the exact value
                        // "SUBSCRIBED" switches the screen to its subscribed state.
                        if(new JSONObject(response).getString("subscribe").equals("SUBSCRIBED"))
                        {
                            // Stops further subscribe taps, while the label set in
                            // loadIntoListView stays on the button.
                            txtsubscribe.setClickable(false);
                            txtsubscribe.setBackgroundColor(getResources().getColor(R.color._color_lib_blue_500));
                            pay.setVisibility(View.GONE);
                            viewchapter.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        Toast.makeText(FreeCoursesView.this , "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FreeCoursesView.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The request runs in the background; nothing on the screen changes until the listener
        // above gets a reply.
        requestQueue.add(registerRequest);

    }


    //Bind course details to the views
    private void loadIntoListView(String json) throws JSONException {

        // Expects the string keys subjectname, coursetitle, description, id and subscribe;
        // getString throws JSONException on the first one that is missing.
        JSONObject jsonObject = new JSONObject(json);
        txtName.setText(jsonObject.getString("subjectname"));
        txtcoursetitle.setText(jsonObject.getString("coursetitle"));
        txtdesc.setText(jsonObject.getString("description"));
        txtid.setText(jsonObject.getString("id"));
        // The subscribe button's label is whatever the server sent for "subscribe", such as
        // "SUBSCRIBED".
        txtsubscribe.setText(jsonObject.getString("subscribe"));
    }

    /**
     * Inner, non-static class, so its error listener can use FreeCoursesView.this as the toast
     * context.
     */
    public class getDetailsRequest extends StringRequest {
        private static final String REGISTER_URL = "https://studyportal.example/FuturisticStudy/Api_Folder/FreeCourseView.php";
        private Map<String, String> parameters;

        public getDetailsRequest(String ID, String userName, Response.Listener<String> listener){
            // POST request; any network or server error only shows the generic toast.
            super(Method.POST, REGISTER_URL, listener, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(FreeCoursesView.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }
            });
            // Sends the course id as "regid" and the stored user name as "user".
            parameters = new HashMap<>();
            parameters.put("regid", ID);
            parameters.put("user", userName);
        }
        @Override
        protected Map<String,String> getParams() throws AuthFailureError {
            return parameters;
        }

    }

    /**
     * Opens SubjectList for the course whose id is shown in txtid, passing it as the "id" extra.
     */
    public void fun_view_premium(View view) {
        String ID = txtid.getText().toString();
        Intent addapp = new Intent(this, SubjectList.class);
        addapp.putExtra("id",ID);
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit writes to storage synchronously, so "selectedcourse" is saved before SubjectList
        // starts.
        editor.putString("selectedcourse", ID);
        editor.commit();
        startActivity(addapp);
    }

    /**
     * Sends a subscribe request built from the on-screen course id, subject name and course title,
     * plus the stored user name.
     */
    public void fun_subscribe(View view) {
        String RegId = txtid.getText().toString();
        String name = txtName.getText().toString();
        String title = txtcoursetitle.getText().toString();
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        String sUserName = sharedPreferences.getString("UserName", "");

        // By constructor order, the subject name goes to "name", the course title to "email" and
        // the course id to "courseid".
        ProfileUpdateRequest registersubscription = new ProfileUpdateRequest(RegId, name, title,sUserName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    // Checks the status values "subscribe", "username_Not_Valid" and "invalid" in
                    // that order; any other status shows the generic toast, and a missing "status"
                    // key goes to the catch.
                    if (new JSONObject(response).getString("status").equals("subscribe")) {

                        Toast.makeText(FreeCoursesView.this , "Subscribe Successfully", Toast.LENGTH_SHORT).show();
                        // Starts this screen again with the same id, so FillValues runs a new
                        // fetch and shows the subscribed state.
                        Intent intent = new Intent(FreeCoursesView.this, FreeCoursesView.class);
                        intent.putExtra("id",RegId);
                        startActivity(intent);
                    }
                    else if (new JSONObject(response).getString("status").equals("username_Not_Valid")) {
                        Toast.makeText(FreeCoursesView.this , "Username Not Valid", Toast.LENGTH_SHORT).show();
                    }
                    else if (new JSONObject(response).getString("status").equals("invalid")) {
                        Toast.makeText(FreeCoursesView.this , "Already Subscribed", Toast.LENGTH_SHORT).show();
                    }

                    else {
                        Toast.makeText(FreeCoursesView.this , "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FreeCoursesView.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Sent in the background; the listener handles the reply.
        requestQueue.add(registersubscription);

    }

    /**
     * POST request for the subscribe call; like getDetailsRequest, any failure only shows the
     * generic toast.
     */
    public class ProfileUpdateRequest extends StringRequest {

        private static final String REGISTER_URL = "https://studyportal.example/FuturisticStudy/Api_Folder/SubscribeNow.php";
        private Map<String, String> parameters;

        /**
         * The email argument carries whatever the caller passes; fun_subscribe passes the course
         * title.
         */
        public ProfileUpdateRequest(String regid, String name, String email, String user, Response.Listener<String> listener) {
            super(Request.Method.POST, REGISTER_URL, listener, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(FreeCoursesView.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }
            });
            parameters = new HashMap<>();
            parameters.put("name", name);
            parameters.put("email", email);
            parameters.put("courseid", regid);
            parameters.put("user", user);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }

}
