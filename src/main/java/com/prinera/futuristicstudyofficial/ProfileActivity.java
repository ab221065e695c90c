/*
 * Shows the signed-in user's profile and acts as a hub for navigation menus. onCreate goes
 * fullscreen, binds ten text views and wires an edit button. It also wires two buttons that each
 * pop up a menu whose clicks arrive at onMenuItemClick, then creates the request queue and calls
 * FillValues. FillValues posts the username, password, class name and session year stored in
 * "FuturStudyFile", and a "Success" reply is handed to loadIntoListView to fill the views.
 * onMenuItemClick maps menu item ids to screens, several of them a web-view screen given a page
 * address and a title.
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
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener

{
    Button btn;
    Button btn2;
    RequestQueue requestQueue;
    TextView regno,dob,txtName,email,mobile,gender,txtfather,dobmonth,dobyear,mother;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profile);

        txtName = (TextView)findViewById(R.id.Php18_Name);
        txtfather = (TextView)findViewById(R.id.Php18_father);
        mother= (TextView)findViewById(R.id.Php18_mother);
        dob= (TextView)findViewById(R.id.dob);
        dobmonth = (TextView)findViewById(R.id.dobmonth);
        dobyear= (TextView)findViewById(R.id.dobyear);
        gender= (TextView)findViewById(R.id.gender);
        mobile= (TextView)findViewById(R.id.mobile);
        email= (TextView)findViewById(R.id.email);
        regno= (TextView)findViewById(R.id.regno);


        // This button and Fun_Edit_Profile both open ProfileEditActivity.
        FloatingActionButton fab = findViewById(R.id.fabedit);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ProfileActivity.this,ProfileEditActivity.class);
                startActivity(i);
            }
        });



        btn = (Button) findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh popup anchored to the tapped button, with this activity
                // as the item listener.
                PopupMenu popupMenu = new PopupMenu(ProfileActivity.this,v);
                // general_menu serves this button and main_menu serves btn2. Items from both menus
                // are handled in the one onMenuItemClick.
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(ProfileActivity.this);
                popupMenu.show();
            }
        });

        btn2 = (Button) findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ProfileActivity.this,v);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(ProfileActivity.this);
                popupMenu.show();
            }
        });



        requestQueue = Volley.newRequestQueue(this);

        FillValues();
    }
    /**
     * The public void (View) signature is the form a layout android:onClick attribute needs.
     * Nothing in this class calls it directly.
     */
    public void Fun_ChangePassword(View view)
    {
        Intent i= new Intent(ProfileActivity.this,ChangePasswordActivity.class);
        startActivity(i);
    }
    public void Fun_Edit_Profile(View view) {
        Intent i = new Intent(ProfileActivity.this,ProfileEditActivity.class);
        startActivity(i);
    }
//Top Toolbar Menu Click Method
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Ids are tested in order and the first match wins. An id that matches none falls through
        // and nothing happens.
        if (item.getItemId()==R.id.A36_mnu_hs)
        {
            Intent i = new Intent(ProfileActivity.this,HelpandSupport.class);
            startActivity(i);
        }
        else if (item.getItemId()==R.id.A36_mnu_re)
        {
            Intent i = new Intent(ProfileActivity.this,ReferEarnActivity.class);
            startActivity(i);
        }
        else if (item.getItemId()==R.id.A36_mnu_aboutus)
        {
            Intent i = new Intent(ProfileActivity.this,OpenUrlWithWebView.class);
            // The web-view screen receives the page address under "URL_PASS" and the heading under
            // "TITLE". The branches below follow the same pattern with other pages.
            i.putExtra("URL_PASS","http://app.learnhub.example/AppAboutus.php");
            i.putExtra("TITLE","About Us");
            startActivity(i);
        }
        else if (item.getItemId()==R.id.A36_mnu_locateus)
        {
            Intent i = new Intent(ProfileActivity.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnhub.example/AppLocateUs.php");
            i.putExtra("TITLE","Locate Us");
            startActivity(i);
        }
        else if (item.getItemId()==R.id.A36_mnu_faqs)
        {
            Intent i = new Intent(ProfileActivity.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnhub.example/AppFAQs.php");
            i.putExtra("TITLE","FAQs");
            startActivity(i);
        }
        else if (item.getItemId()==R.id.A36_mnu_pp)
        {
            Intent i = new Intent(ProfileActivity.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnhub.example/PrivacyPolicy.php");
            i.putExtra("TITLE","Privacy Policy");
            startActivity(i);
        }
        else if (item.getItemId()==R.id.A36_mnu_tc)
        {
            Intent i = new Intent(ProfileActivity.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnhub.example/tearms&conditions.php");
            i.putExtra("TITLE","Term & Conditions");
            startActivity(i);
        }
        else if (item.getItemId()==R.id.A36_mnu_rp)
        {
            Intent i = new Intent(ProfileActivity.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnhub.example/RefundPolicy.php");
            i.putExtra("TITLE","Refund Policy");
            startActivity(i);
        }

        //Share this application
        else if (item.getItemId()==R.id.A36_mnu_share_app)
        {
            // Any exception from building or starting the share chooser is caught and dropped, so
            // a failed share shows nothing to the user.
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_title));
                String body="\nLet me recommend you this application\n\n";
                // The message body is a blank line, a recommendation line, then a store listing
                // link built from the app's package name, followed by two newlines.
                body =body+"https://play.google.com/store/apps/details?id="+ "com.prinera.futuristicstudyofficial"+"\n\n";
                i.putExtra(Intent.EXTRA_TEXT,body);
                startActivity(Intent.createChooser(i,"choose one"));
            }
            catch (Exception e){}
        }

        //Footer Menu click
        //Home Click
        else if (item.getItemId()==R.id.A37_mnu_home)
        {
            Intent i = new Intent(ProfileActivity.this,WelcomeActivity.class);
            startActivity(i);
        }
        //Wallet Click
        else if (item.getItemId()==R.id.A37_mnu_wallet)
        {
            Intent i = new Intent(ProfileActivity.this,WalletShow.class);
            startActivity(i);
        }
        else if (item.getItemId()==R.id.free_courses)
        {
            Intent i = new Intent(ProfileActivity.this,FreeCourses.class);
            startActivity(i);
        }
        else if (item.getItemId()==R.id.premium_courses)
        {
            Intent i = new Intent(ProfileActivity.this,PremiumCourses.class);
            startActivity(i);
        }
        else if (item.getItemId()==R.id.A37_mnu_subscription)
        {
            Intent i = new Intent(ProfileActivity.this,MySubscriptions.class);
            startActivity(i);
        }
        else if (item.getItemId()==R.id.A37_mnu_handwritten)
        {
            Intent i = new Intent(ProfileActivity.this,HandWrittenNotesActivity.class);
            startActivity(i);
        }
        else if (item.getItemId()==R.id.A37_mnu_formulas)
        {
            Intent i = new Intent(ProfileActivity.this,FormulasActivity.class);
            startActivity(i);
        }
        else if (item.getItemId()==R.id.A37_mnu_notification)
        {
            Intent i = new Intent(ProfileActivity.this,NotificationActivity.class);
            startActivity(i);
        }
        //Account Click
        else if (item.getItemId()==R.id.A37_mnu_Login)
        {
            // Opens a new instance of this same screen, which reloads the profile through
            // FillValues.
            Intent i = new Intent(ProfileActivity.this,ProfileActivity.class);
            startActivity(i);
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

//Method for fill Values
    private void FillValues()
    {
        // Each value defaults to "" when its key is missing, and the request is still sent with
        // those empty strings.
        SharedPreferences cityPrefs= getSharedPreferences("FuturStudyFile",MODE_PRIVATE);
        String class1 = cityPrefs.getString("ClassName", "");
        String email = cityPrefs.getString("UserName", "");
        String pass = cityPrefs.getString("Password", "");
        String session = cityPrefs.getString("sessionyear", "");

        // The stored "UserName" value is posted as the "username" parameter, and "Password" as
        // "password".
        getDetailsRequest getDetailsRequest = new getDetailsRequest(email,pass,class1,session,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String Status = jsonObject.getString("Status");

                    // Any status other than "Success" shows the generic toast, and the views keep
                    // their layout text.
                    if (Status.equals("Success")) {
                        loadIntoListView(response);
                    } else {
                        Toast.makeText(ProfileActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                    // A JSONException can come from the first parse or from inside
                    // loadIntoListView. In the second case, fields set before the missing key keep
                    // their new text and the rest stay unchanged.
                    e.printStackTrace();

                }
            }
        });
        requestQueue.add(getDetailsRequest);
    }


    private void loadIntoListView(String json) throws JSONException
    {
        // The response string is parsed again here instead of reusing the caller's object.
        JSONObject jsonObject = new JSONObject(json);

        txtName.setText(jsonObject.getString("name"));
        txtfather.setText(jsonObject.getString("father"));
        mother.setText(jsonObject.getString("mother"));
        dob.setText(jsonObject.getString("dob"));
        dobmonth.setText(jsonObject.getString("dobmonth"));
        dobyear.setText(jsonObject.getString("dobyear"));
        gender.setText(jsonObject.getString("gender"));
        mobile.setText(jsonObject.getString("mobile"));
        // The email view is filled from the "username" key.
        email.setText(jsonObject.getString("username"));
        regno.setText(jsonObject.getString("regno"));
    }
    /**
     * Posts the four credentials as form fields. No error listener is passed, so network failures
     * never reach this activity.
     */
    public class getDetailsRequest extends StringRequest
    {
        private static final String REGISTER_URL = "https://www.learnhub.example/FuturisticStudy/Api_Folder/getProfilebyId.php";
        private Map<String, String> parameters;

        public getDetailsRequest(String username,String password,String classname, String session, Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("username", username);
            parameters.put("password", password);
            parameters.put("classname", classname);
            parameters.put("sessionyear", session);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Volley calls this to build the POST body from the map filled in the constructor.
            return parameters;
        }

    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back opens WelcomeActivity on top and this screen
        // is not finished.
        Intent i=new Intent(ProfileActivity.this, WelcomeActivity.class);
        startActivity(i);
    }
}
