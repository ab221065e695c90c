/*
 * Lists the quizzes available to the stored user and opens the details of the one tapped. onCreate
 * reads "UserName" from the "FuturStudyFile" preferences, puts it into the list address and starts
 * getJSON, then gives two buttons popup menus handled by onMenuItemClick. GetJSON downloads the
 * reply on a background thread, and onPostExecute, back on the main thread, passes it to
 * loadIntoListView2. That method splits the JSON array into three parallel arrays and installs a
 * CustAdpt. A row tap saves the quiz id as "selectedcourse" in the preferences and passes it as
 * the "id" extra to QuizDetailsView.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Image;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Quiz extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * These three arrays are filled together by loadIntoListView2, so the same index refers to the
     * same quiz in each.
     */
    ListView lst;
    String [] arName;
    String [] arcoursetitle;
    String [] arid;
    Button btn,btn2;
    RequestQueue requestQueue;
    Image img;
    TextView txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView takes effect.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz);

        lst = (ListView)findViewById(R.id.Php8_lv);

        // A missing "UserName" gives an empty string, so the list is requested with an empty user
        // value.
        SharedPreferences sharedPreferences = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("UserName", "");
        // Uri.encode escapes the user name for the query string, so "a b@x" is sent as
        // "a%20b%40x". The download runs on its own, so setting up the buttons afterwards does not
        // wait for it.
        getJSON("https://www.learnportal.example/StudyPortal/Api_Folder/QuiezList.php?user="+Uri.encode(username));

        // Both popups send their clicks to this activity's onMenuItemClick, which handles the ids
        // from both menus.
        btn = (Button)findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu pp = new PopupMenu(Quiz.this,view);
                pp.inflate(R.menu.general_menu);
                pp.setOnMenuItemClickListener(Quiz.this);
                pp.show();
            }
        });
        btn2 = (Button)findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu pp = new PopupMenu(Quiz.this,view);
                pp.inflate(R.menu.main_menu);
                pp.setOnMenuItemClickListener(Quiz.this);
                pp.show();
            }
        });

    }


    //region Function For Menu
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Each branch matches one menu id and starts the screen for it. Page items pass an address
        // and a title to OpenUrlWithWebView.
        if(item.getItemId() == R.id.A36_mnu_hs){
            Intent i = new Intent(Quiz.this,HelpandSupport.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_re){
            Intent i = new Intent(Quiz.this,ReferEarnActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_aboutus){
            Intent i = new Intent(Quiz.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/AppAboutus.php");
            i.putExtra("TITLE","About Us");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_locateus){
            Intent i = new Intent(Quiz.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/AppLocateUs.php");
            i.putExtra("TITLE","Locate Us");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_faqs){
            Intent i = new Intent(Quiz.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/AppFAQs.php");
            i.putExtra("TITLE","FAQs");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_pp){
            Intent i = new Intent(Quiz.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/PrivacyPolicy.php");
            i.putExtra("TITLE","Privacy Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_tc){
            Intent i = new Intent(Quiz.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/tearms&conditions.php");
            i.putExtra("TITLE","Term & Conditions");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_rp){
            Intent i = new Intent(Quiz.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.learnportal.example/RefundPolicy.php");
            i.putExtra("TITLE","Refund Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_share_app){
            // Sends the app title and a store link as plain text through a chooser. Exceptions are
            // caught and dropped.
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
            Intent i = new Intent(Quiz.this,WelcomeActivity.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.A37_mnu_wallet){
            Intent i = new Intent(Quiz.this,WalletShow.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.free_courses){
            Intent i = new Intent(Quiz.this,FreeCourses.class);
            startActivity(i);
        }
        else if(item.getItemId() == R.id.premium_courses){
            Intent i = new Intent(Quiz.this,PremiumCourses.class);
            startActivity(i);
        }
        else if(item.getItemId() == R.id.A37_mnu_subscription){
            Intent i = new Intent(Quiz.this,MySubscriptions.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.A37_mnu_handwritten){
            Intent i = new Intent(Quiz.this,HandWrittenNotesActivity.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.A37_mnu_formulas){
            Intent i = new Intent(Quiz.this,FormulasActivity.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.A37_mnu_notification){
            Intent i = new Intent(Quiz.this,NotificationActivity.class);
            startActivity(i);
        }

        else if(item.getItemId() == R.id.A37_mnu_Login){
            Intent i = new Intent(Quiz.this,ProfileActivity.class);
            startActivity(i);
        }

        // Always returns false, after any matching branch has started its activity.
        return false;
    }
    //endregion

    private void getJSON(final String urlWebService){
        // Local task class. It reads the final urlWebService from the enclosing method, so each
        // call to getJSON fetches its own address.
        class GetJSON extends AsyncTask<Void, Void ,String>{



            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }


            @Override
            protected String doInBackground(Void... voids) {

                try{

                    // Opening the connection and reading its input stream throw IOException for a
                    // bad address, a network error or an HTTP error status. All of these end in
                    // the catch and return null.
                    URL url = new URL(urlWebService);
                    HttpURLConnection con =(HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    // try-with-resources closes the reader, and the finally disconnects even when
                    // reading fails halfway.
                    try (BufferedReader bf = new BufferedReader(new InputStreamReader(con.getInputStream()))) {

                        String json;
                        while ((json=bf.readLine())!=null){

                            // Lines are rejoined with newline characters, and trim removes the
                            // newline added after the last one.
                            sb.append(json + "\n");

                        }
                        return sb.toString().trim();
                    } finally {
                        con.disconnect();
                    }
                }catch (Exception ex){
                    // Any failure gives null, which onPostExecute treats as nothing to show.
                    return null;
                }
            }



            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // request failed, nothing to show
                if (s == null) {
                    return;
                }
                // A body that is not a JSON array, or a row missing a key, is only logged, and the
                // list keeps whatever adapter it had before.
                try {
                    loadIntoListView2(s);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        GetJSON getJSON = new GetJSON();
        getJSON.execute();
    }

    private void loadIntoListView2(String json) throws JSONException{

        // The reply must be a top-level JSON array. An empty array yields zero-length arrays and
        // an empty list.
        JSONArray jsonArray = new JSONArray(json);
        arName = new String[jsonArray.length()];
        arcoursetitle = new String[jsonArray.length()];
        arid = new String[jsonArray.length()];

        // For [{"subjectname":"Physics","coursetitle":"Unit 1","id":"7"}], index 0 gets "Physics",
        // "Unit 1" and "7". A row missing any key throws before the adapter is set.
        for (int i =0; i<jsonArray.length(); i++){

            JSONObject obj = jsonArray.getJSONObject(i);
            arName[i] = obj.getString("subjectname");
            arcoursetitle[i] = obj.getString("coursetitle");
            arid[i] = obj.getString("id");

        }

        // A new adapter replaces the list's contents each time a reply is parsed.
        CustAdpt customAdapter = new CustAdpt(Quiz.this,arName,arcoursetitle,arid);
        lst.setAdapter(customAdapter);
    }

    /**
     * Adapter over three parallel arrays. getView is overridden, so it binds all three texts
     * instead of only the single text the base class would bind.
     */
    public class CustAdpt extends ArrayAdapter<String> {

        Context tcontext;
        String[] name;
        String[] coursetitle;
        String[] id;

        public CustAdpt(Context context, String [] name,String[] coursetitle,String[] id){

            // The base class holds coursetitle, so the row count equals coursetitle.length. name
            // and id must be at least as long, which holds because loadIntoListView2 sizes them
            // equally.
            super(context, R.layout.activity_list_multi_row_quiz,R.id.Php8_row_name,coursetitle);
            this.tcontext = context;
            this.name = name;
            this.coursetitle = coursetitle;
            this.id = id;

        }

        /**
         * Holds a row's four views, found once when the row is inflated. Stored as the row's tag,
         * it lets recycled rows skip findViewById.
         */
        public class viewHolder{

            TextView txtname;
            TextView txtcoursetitle;
            LinearLayout ll;
            TextView txtid;


            public viewHolder(View view){

                ll = (LinearLayout)view.findViewById(R.id.Php8_row_ll);
                txtname = (TextView)view.findViewById(R.id.Php8_row_name);
                txtcoursetitle = (TextView)view.findViewById(R.id.Php8_row_email);
                txtid = (TextView)view.findViewById(R.id.Php8_id);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            viewHolder holder;
            // A null convertView means a new row to inflate. Otherwise the list is reusing an old
            // row, and its holder comes back from the tag.
            if (convertView == null){
                LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.activity_list_multi_row_quiz,parent,false);
                holder = new viewHolder((convertView));
                convertView.setTag(holder);
            }
            else {
                holder = (viewHolder)convertView.getTag();
            }

            holder.txtname.setText(name[position]);
            holder.txtcoursetitle.setText(coursetitle[position]);
            holder.txtid.setText(id[position]);
            // The id is rebound to the row layout on every call, so a recycled row's click always
            // reads the id of the position it now shows.
            holder.ll.setTag(id[position]);

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout ll = (LinearLayout) v;
                    // Reads the id from the tapped view's tag, not from a captured position, so it
                    // matches what the row shows.
                    String selectedid = ll.getTag().toString();
                    Intent i = new Intent(Quiz.this,QuizDetailsView.class);
                    i.putExtra("id",selectedid);

                    // commit writes synchronously, so "selectedcourse" is stored before
                    // startActivity runs.
                    SharedPreferences.Editor editor = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE).edit();
                    editor.putString("selectedcourse",selectedid);
                    editor.commit();

                    startActivity(i);
                }
            });

            return  convertView;
        }
    }

    //region Function for Backpressed
    @Override
    public void onBackPressed(){
        // Starts WelcomeActivity instead of calling super, so back leads to the welcome screen and
        // this screen is not finished.
        Intent i = new Intent(Quiz.this,WelcomeActivity.class);
        startActivity(i);
    }
    //endregion


}
