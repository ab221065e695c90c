/*
 * Shows the signed-in student's profile as an editable form and sends the edited values back to
 * the server. onCreate binds the form fields, gives two buttons popup menus whose clicks go to
 * onMenuItemClick, creates the Volley queue and then calls FillValues. FillValues posts the
 * credentials saved in the "FuturStudyFile" preferences, and its listener passes a successful
 * reply to loadIntoListView, which fills the fields. Php_UpdateProfile reads the fields back and
 * posts them through ProfileUpdateRequest, then opens ProfileActivity on success. Both requests go
 * through the single requestQueue.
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEditActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    Button btn,btn2;
    RequestQueue requestQueue;

    EditText txtName;
    /**
     * The field shown as email is filled from the reply's "username" key and sent back under the
     * "email" parameter.
     */
    EditText email;
    EditText txtfather;

    EditText mother;

    EditText dob;
    EditText dobmonth;
    EditText dobyear;

    EditText gender;
    EditText mobile;
    EditText regno;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView, so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_profile);

        txtName         = (EditText)findViewById(R.id.Php18_Name);
        txtfather       = (EditText)findViewById(R.id.Php18_father);
        mother          = (EditText)findViewById(R.id.Php18_mother);
        dob             = (EditText)findViewById(R.id.dob);
        dobmonth        = (EditText)findViewById(R.id.dobmonth);
        dobyear         = (EditText)findViewById(R.id.dobyear);
        gender          = (EditText)findViewById(R.id.gender);
        mobile          = (EditText)findViewById(R.id.mobile);
        email           = (EditText)findViewById(R.id.email);
        regno           = (EditText)findViewById(R.id.regno);


        // Both buttons hand their popup clicks to this activity's onMenuItemClick, so one id chain
        // has to cover the items of general_menu and of main_menu.
        btn = (Button)findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu pp = new PopupMenu(ProfileEditActivity.this,view);
                pp.inflate(R.menu.general_menu);
                pp.setOnMenuItemClickListener(ProfileEditActivity.this);
                pp.show();

            }
        });
        btn2 = (Button)findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu pp = new PopupMenu(ProfileEditActivity.this,view);
                pp.inflate(R.menu.main_menu);
                pp.setOnMenuItemClickListener(ProfileEditActivity.this);
                pp.show();
            }
        });


        // The queue must exist before FillValues runs, because FillValues adds its request to it
        // at once.
        requestQueue = Volley.newRequestQueue(this);
        FillValues();


    }

    //region Function For Menu
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Each branch compares the clicked item's id with one menu id and starts the matching
        // screen. An id matching no branch does nothing.
        if(item.getItemId() == R.id.A36_mnu_hs){
            Intent i = new Intent(ProfileEditActivity.this,HelpandSupport.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_re){
            Intent i = new Intent(ProfileEditActivity.this,ReferEarnActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_aboutus){
            // Web pages open in OpenUrlWithWebView, which receives the page address as "URL_PASS"
            // and the bar text as "TITLE".
            Intent i = new Intent(ProfileEditActivity.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/AppAboutus.php");
            i.putExtra("TITLE","About Us");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_locateus){
            Intent i = new Intent(ProfileEditActivity.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/AppLocateUs.php");
            i.putExtra("TITLE","Locate Us");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_faqs){
            Intent i = new Intent(ProfileEditActivity.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/AppFAQs.php");
            i.putExtra("TITLE","FAQs");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_pp){
            Intent i = new Intent(ProfileEditActivity.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/PrivacyPolicy.php");
            i.putExtra("TITLE","Privacy Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_tc){
            Intent i = new Intent(ProfileEditActivity.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/tearms&conditions.php");
            i.putExtra("TITLE","Term & Conditions");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_rp){
            Intent i = new Intent(ProfileEditActivity.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/RefundPolicy.php");
            i.putExtra("TITLE","Refund Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_share_app){
            // Builds a plain-text send intent with the app title as subject and a store link as
            // body, and shows it through a chooser. Any exception while doing so is caught and
            // ignored.
            try {
                Intent shareIntent= new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_title));
                String sAux= "\nLet me recommend you this application\n\n";
                sAux= sAux+"https://play.google.com/store/apps/details?id="+"com.prinera.futuristicstudyofficial"+"\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT,sAux);
                startActivity(Intent.createChooser(shareIntent,"choose one"));

            }catch (Exception e){

            }
        }
        else if(item.getItemId() == R.id.A37_mnu_home){
            Intent i = new Intent(ProfileEditActivity.this,WelcomeActivity.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.A37_mnu_wallet){
            Intent i = new Intent(ProfileEditActivity.this,WalletShow.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.free_courses){
            Intent i = new Intent(ProfileEditActivity.this,FreeCourses.class);
            startActivity(i);
        }
        else if(item.getItemId() == R.id.premium_courses){
            Intent i = new Intent(ProfileEditActivity.this,PremiumCourses.class);
            startActivity(i);
        }
        else if(item.getItemId() == R.id.A37_mnu_subscription){
            Intent i = new Intent(ProfileEditActivity.this,MySubscriptions.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.A37_mnu_handwritten){
            Intent i = new Intent(ProfileEditActivity.this,HandWrittenNotesActivity.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.A37_mnu_formulas){
            Intent i = new Intent(ProfileEditActivity.this,FormulasActivity.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.A37_mnu_notification){
            Intent i = new Intent(ProfileEditActivity.this,NotificationActivity.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.A37_mnu_Login){
            Intent i = new Intent(ProfileEditActivity.this,ProfileActivity.class);
            startActivity(i);
        }

        // Returns false in every case, after the matching branch has already started its activity.
        return false;
    }
    //endregion


    private void FillValues() {

        // Reads the stored login and class details. A missing key yields an empty string, so the
        // request is still sent, with empty values.
        SharedPreferences sharedPreferences = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        String classname  = sharedPreferences.getString("ClassName","");
        String username  = sharedPreferences.getString("UserName","");
        String password  = sharedPreferences.getString("Password","");
        String sessionyear  = sharedPreferences.getString("sessionyear","");

        // Volley calls the listener on the main thread, so it can change views and show toasts.
        getDetailsRequest getDetail = new getDetailsRequest(username,password,classname,sessionyear,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response",response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // getString throws JSONException when there is no "Status" key, and that goes
                    // to the catch below, the same as a body that is not JSON.
                    boolean success = jsonResponse.getString("Status").equals("Success");
                    if(success){
                        // Parses the same reply again. A missing profile key makes it throw, which
                        // lands in the catch below and shows the toast.
                        loadIntoListView(response);

                    }
                    else{
                        Toast.makeText(ProfileEditActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ProfileEditActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();

                }

            }
        });
        // Returns at once. The fields are filled later, when the reply arrives.
        requestQueue.add(getDetail);

    }

    private void loadIntoListView(String json) throws JSONException {

        // Fields are set one key at a time. If "dob" is missing, for example, name, father and
        // mother are already filled when getString throws, and the fields after it keep their
        // previous text.
        JSONObject jsonObject = new JSONObject(json);

        txtName.setText(jsonObject.getString("name"));
        txtfather.setText(jsonObject.getString("father"));
        mother.setText(jsonObject.getString("mother"));
        dob.setText(jsonObject.getString("dob"));
        dobmonth.setText(jsonObject.getString("dobmonth"));
        dobyear.setText(jsonObject.getString("dobyear"));
        gender.setText(jsonObject.getString("gender"));
        mobile.setText(jsonObject.getString("mobile"));
        email.setText(jsonObject.getString("username"));
        regno.setText(jsonObject.getString("regno"));
    }

    /**
     * Reads the current text of all ten fields. Nothing here checks them, so empty fields are sent
     * as empty strings.
     */
    public void Php_UpdateProfile(View v){

        String regid = regno.getText().toString();
        String name = txtName.getText().toString();
        String txtemail = email.getText().toString();
        String father = txtfather.getText().toString();
        String txtmother = mother.getText().toString();
        String txtdob = dob.getText().toString();
        String txtmonth = dobmonth.getText().toString();
        String txtyear = dobyear.getText().toString();
        String txtgender = gender.getText().toString();
        String txtmobile = mobile.getText().toString();


        // The constructor arguments are positional strings, so their order must match
        // ProfileUpdateRequest's parameter list. Swapping two of them would send each value under
        // the other's key.
        ProfileUpdateRequest getProfileDetails = new ProfileUpdateRequest(regid,name,txtemail,father,txtmother,txtdob,txtmonth,txtyear,txtgender,txtmobile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response",response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // A "notfound" status gets its own message. Any other status besides "Success"
                    // gets the generic one.
                    boolean success = jsonResponse.getString("Status").equals("Success");
                    if(success){
                        Toast.makeText(ProfileEditActivity.this, "Account Successfully Updated", Toast.LENGTH_SHORT).show();

                        Intent i = new Intent(ProfileEditActivity.this,ProfileActivity.class);
                        startActivity(i);

                    }

                    else if(jsonResponse.getString("Status").equals("notfound")){

                        Toast.makeText(ProfileEditActivity.this, "Account Not Found", Toast.LENGTH_SHORT).show();
                    }

                    else{
                        Toast.makeText(ProfileEditActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();


                    }

                } catch (JSONException e) {
                    // A reply that is not JSON, or has no "Status" key, is only logged here, with
                    // no toast.
                    e.printStackTrace();

                }

            }
        });
        requestQueue.add(getProfileDetails);


    }

    /**
     * POST request whose form body is the map built in the constructor. The error listener passed
     * to super is null, so a network or HTTP failure reaches no code here.
     */
    public class ProfileUpdateRequest extends StringRequest {

        private static final String REGISTER_URL = "https://learnportal.example/StudyPortal/Api_Folder/editprofile.php";
        private Map<String, String> parameters;

        public ProfileUpdateRequest(String regid, String name, String email, String father, String mother, String dob, String month, String year, String gender, String mobile, Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("name",name);
            parameters.put("email",email);
            parameters.put("regid",regid);
            parameters.put("father",father);
            parameters.put("mother",mother);
            parameters.put("dob",dob);
            parameters.put("dobmonth",month);
            parameters.put("dobyear",year);
            parameters.put("gender",gender);
            parameters.put("mobile",mobile);

        }

        /**
         * Volley calls getParams to build the form-encoded body. It returns the map filled in the
         * constructor.
         */
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }

    /**
     * POST request that fetches one profile using the stored username, password, class name and
     * session year. Like ProfileUpdateRequest, it has no error listener.
     */
    public class getDetailsRequest extends StringRequest
    {
        private static final String REGISTER_URL = "https://www.learnportal.example/StudyPortal/Api_Folder/getProfilebyId.php";
        private Map<String, String> parameters;

        /**
         * The form keys "username", "password", "classname" and "sessionyear" are the names the
         * server reads.
         */
        public getDetailsRequest(String username, String password,String classname,String sessionyear, Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("username", username);
            parameters.put("password", password);
            parameters.put("classname", classname);
            parameters.put("sessionyear", sessionyear);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }
    //region Function for Backpressed
    @Override
    public void onBackPressed(){
        // Starts ProfileActivity instead of calling super, so the default back action that would
        // finish this screen does not run.
        Intent i = new Intent(ProfileEditActivity.this,ProfileActivity.class);
        startActivity(i);
    }
    //endregion
}
