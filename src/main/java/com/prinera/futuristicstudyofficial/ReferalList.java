/*
 * Shows the referrals for the id passed in the starting intent and serves as a hub to other
 * screens. On create, it saves that id in shared preferences and starts a background GET. A local
 * AsyncTask reads the reply on a worker thread, then parses it on the UI thread into four parallel
 * arrays that back the CustAdpt rows. Tapping a row opens VideoPlay for that row's id. Two buttons
 * open popup menus, and picks from both menus go to the single onMenuItemClick handler, which
 * starts the matching activity.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferalList extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    Button btn,btn2;
    ListView lst;
    TextView t1;
    /**
     * Parallel arrays filled by loadIntoListView2: index i of each holds one field of the i-th
     * JSON object, so all four always have the same length.
     */
    String[] arvideoname,arsubjectname,arcoursetitle,arid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_php_referal_list_view);

        lst = (ListView)findViewById(R.id.Php8_lv);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        SharedPreferences sharedPreferences = this.getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The incoming id is stored under "referalcode" in the shared FuturStudyFile preferences.
        // commit writes synchronously, so the save has returned before the fetch below is started.
        editor.putString("referalcode",id);
        editor.commit();
        // Uri.encode escapes the id before it goes into the Referid query parameter, so characters
        // such as '&' or spaces cannot split the query string.
        getJSON("https://www.learnhub.example/FuturisticStudy/Api_Folder/MyReferalList.php?Referid="+Uri.encode(id));
        
        //This is menu for List
        btn = (Button)findViewById(R.id.A_btn2);
        // This button shows general_menu, and the activity itself is the listener, so the choice
        // is handled by onMenuItemClick.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ReferalList.this, v);
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(ReferalList.this);
                popupMenu.show();
            }
        });

        btn2 = (Button) findViewById(R.id.A_btn);
        // This button shows main_menu through the same listener, so one handler serves the item
        // ids of both menus.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ReferalList.this, v);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(ReferalList.this);
                popupMenu.show();
            }
        });
        
    }

    //onMenuItemClick Method
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        //handle item clicks
        if (item.getItemId() == R.id.A36_mnu_hs){
            // Each branch tests the clicked id against one menu entry and starts the matching
            // screen. The chain stops at the first match, and an id that matches no branch does
            // nothing and falls through to the return.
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
            // OpenUrlWithWebView takes the page address under URL_PASS and a heading under TITLE.
            // Every info-page branch in this chain passes the same two extras.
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
            // ACTION_SEND with type text/plain offers the subject and message to any app that
            // accepts plain text. createChooser shows the app picker each time. Any exception
            // thrown while starting it is caught and ignored, so the menu click simply ends.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                // The shared message ends with a store listing address built from this app's
                // package name.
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

    /**
     * Runs one GET on a background thread and passes the body back to the UI thread. Each call
     * builds and executes a fresh GetJSON, since a single AsyncTask instance can be executed only
     * once.
     */
    private void getJSON(final String urlWebService) {
        class GetJSON extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    URL url = new URL(urlWebService);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                        String json;
                        while ((json = bufferedReader.readLine()) != null) {
                            // Each line is re-joined with a newline and the total is trimmed. For
                            // example, the lines "[" and "]" become "[\n]", which the JSON parser
                            // still accepts.
                            sb.append(json + "\n");
                        }
                        return sb.toString().trim();
                    } finally {
                        // disconnect runs after the reader closes, whether reading succeeded or
                        // threw.
                        con.disconnect();
                    }
                } catch (Exception e) {
                    // Any failure here gives null, which onPostExecute treats as nothing to show.
                    // That includes a malformed URL, a connection error, or an HTTP error status,
                    // which makes getInputStream throw.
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
                try {
                    // This runs on the UI thread, which loadIntoListView2 needs because it sets
                    // the ListView adapter. A malformed body leaves the list as it was and shows a
                    // toast.
                    loadIntoListView2(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ReferalList.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        GetJSON gj = new GetJSON();
        gj.execute();
    }

    private void loadIntoListView2(String json) throws JSONException {
        // This throws JSONException unless the body is a JSON array. An empty array "[]" gives
        // zero-length arrays and an empty list.
        JSONArray jarray = new JSONArray(json);

        arvideoname = new String[jarray.length()];
        arsubjectname = new String[jarray.length()];
        arcoursetitle = new String[jarray.length()];
        arid = new String[jarray.length()];

        // getString throws if any object lacks one of the four keys, which stops the load before
        // any adapter is set. Example:
        // [{"videotitle":"A","subjectname":"B","coursetitle":"C","id":"7"}] fills index 0 of each
        // array and yields one row.
        for (int i = 0; i < jarray.length(); i++) {
            JSONObject jo = jarray.getJSONObject(i);
            arvideoname[i] = jo.getString("videotitle");
            arsubjectname[i] = jo.getString("subjectname");
            arcoursetitle[i] = jo.getString("coursetitle");
            arid[i] = jo.getString("id");
        }

        CustAdpt cAdpt = new CustAdpt(this, arvideoname,arsubjectname,arcoursetitle,arid);
        lst.setAdapter(cAdpt);
    }

    @Override
    public void onBackPressed() {
       // Back always starts ReferEarnActivity. super.onBackPressed is not called, so the back
       // press itself does not finish this activity.
       Intent intent = new Intent(this, ReferEarnActivity.class);
        startActivity(intent);
    }

    /**
     * A row adapter that reads the four parallel arrays at the same position for each row.
     */
    public class CustAdpt extends ArrayAdapter<String> {
        Context tcontext;
        String[] videoname;
        String[] subjectname;
        String[] coursetitle;
        String[] id;

        public CustAdpt(Context context, String[] videoname,String[] subjectname,String[] coursetitle,String[] id){
            // Passing id as the item list makes the row count equal id.length. The other three
            // arrays must be at least that long, or getView would index past their ends.
            super(context, R.layout.activity_php_referal_list_multi_row,R.id.Php8_row_name,id);
            this.tcontext = context;

            this.videoname = videoname;
            this.subjectname = subjectname;
            this.coursetitle = coursetitle;
            this.id = id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CustAdpt.viewHolder holder= null;
            // A row is inflated only when no recycled view is supplied. The holder kept in the
            // view's tag avoids repeating the findViewById lookups when a row is reused.
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView= inflater.inflate(R.layout.activity_php_referal_list_multi_row,parent,false);
                holder = new CustAdpt.viewHolder(convertView);
                convertView.setTag(holder);
            }
            else{
                holder = (CustAdpt.viewHolder) convertView.getTag();
            }

            holder.txtvideoname.setText(videoname[position]);
            holder.txtcoursetitle.setText(coursetitle[position]);
            holder.txtsubjectname.setText(subjectname[position]);
            holder.txtid.setText(id[position]);
            // The row's id is kept in the LinearLayout's tag, and a new listener is attached on
            // every bind. A recycled row therefore always opens the id it currently shows.
            holder.ll.setTag(id[position]);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read back and passed as VURL. For example, a row with id "7"
                    // starts VideoPlay with VURL "7".
                    String xx = ((LinearLayout) v).getTag().toString();
                    Intent intent = new Intent(ReferalList.this, VideoPlay.class);
                    intent.putExtra("VURL", xx);
                    startActivity(intent);

                }
            });
            return convertView;

        }
        //inner class
        public class viewHolder {
            /**
             * Views of one row, looked up once when the row is inflated and reused on every later
             * bind.
             */
            LinearLayout ll;
            TextView txtvideoname;
            TextView txtsubjectname;
            TextView txtcoursetitle;
            TextView txtid;


            public viewHolder(View v){
                ll = (LinearLayout)v.findViewById(R.id.Php_row_ll);
                txtvideoname = (TextView) v.findViewById(R.id.Php_row_videoname);
                txtcoursetitle = (TextView) v.findViewById(R.id.Php_row_coursetitle);
                txtsubjectname= (TextView) v.findViewById(R.id.Php_row_subjectname);
                txtid= (TextView) v.findViewById(R.id.Php_id);

            }

        }
    }
}
