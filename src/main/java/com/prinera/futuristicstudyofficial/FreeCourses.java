/*
 * A full-screen list of free courses. onCreate wires the same two popup menus used on other
 * screens and starts a background download of a JSON array from a fixed URL. The background task
 * returns the trimmed response text, or null on any exception. Its main-thread callback then
 * either shows a toast or parses the array into three parallel String arrays kept in activity
 * fields. CustAdpt binds those arrays to list rows, and tapping a row starts FreeCoursesView with
 * that row's id.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
import android.media.Image;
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

import com.android.volley.RequestQueue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the listener for both popup menus, so all their item ids are resolved in
 * onMenuItemClick.
 */
public class FreeCourses extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener{
    RequestQueue requestQueue;
    /**
     * Parallel arrays: index i in each one describes the same JSON object, and they are filled
     * only in loadIntoListView2.
     */
    String[] arName,arcoursetitle,arid;
    ListView lst;
    Image img;
    TextView txt;
    Button btn,btn2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_php__free_courses);

        // lst is assigned before the download starts at the end of onCreate, because the parse
        // step that follows the download sets its adapter.
        lst = (ListView) findViewById(R.id.Php8_lv);

        btn = (Button) findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu pm=new PopupMenu(FreeCourses.this,view);
                pm.inflate(R.menu.general_menu);
                pm.setOnMenuItemClickListener(FreeCourses.this);
                pm.show();

            }
        });
        btn2 = (Button) findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu pm=new PopupMenu(FreeCourses.this,view);
                pm.inflate(R.menu.main_menu);
                pm.setOnMenuItemClickListener(FreeCourses.this);
                pm.show();

            }
        });
        // The fetch runs asynchronously, so onCreate returns at once and the list fills later on
        // the main thread.
        getJSON("https://www.studyportal.example/FuturisticStudy/Api_Folder/FreeCources.php");
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Ids are tested in order and the first match wins; ids not listed fall through to return
        // false.
        if(item.getItemId()== R.id.A36_mnu_hs )
        {
            Intent intent = new Intent(FreeCourses.this,HelpandSupport.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.A36_mnu_re)
        {
            Intent intent = new Intent(FreeCourses.this,ReferEarnActivity.class);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_aboutus)
        {
            // Web pages get their address under "URL_PASS" and heading under "TITLE"; each web
            // entry below reuses these keys.
            String link="http://app.studyportal.example/AppAboutus.php";
            String title="About Us";
            Intent intent = new Intent(FreeCourses.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_locateus)
        {
            String link="http://app.studyportal.example/AppLocateUs.php";
            String title="Locate Us";
            Intent intent = new Intent(FreeCourses.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_faqs)
        {
            String link="http://app.studyportal.example/AppFAQs.php";
            String title="FAQs";
            Intent intent = new Intent(FreeCourses.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_pp)
        {
            String link="http://app.studyportal.example/PrivacyPolicy.php";
            String title="Privacy Policy";
            Intent intent = new Intent(FreeCourses.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_tc)
        {
            String link="http://app.studyportal.example/tearms&conditions.php";
            String title="Term & Conditions";
            Intent intent = new Intent(FreeCourses.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_rp)
        {
            String link="http://app.studyportal.example/RefundPolicy.php";
            String title="Refund Policy";
            Intent intent = new Intent(FreeCourses.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }

        else if (item.getItemId() == R.id.A36_mnu_share_app) {
            // Any exception while sharing is caught and ignored, so the click then has no visible
            // effect.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                String sAux = "\nLet me recommend you this application\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n";
                intent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch(Exception e) {
            }
        }
        else if (item.getItemId() == R.id.A37_mnu_home) {
            Intent intent = new Intent(FreeCourses.this,WelcomeActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_wallet) {
            Intent intent = new Intent(FreeCourses.this,WalletShow.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.free_courses) {
            // Starts FreeCourses again, and its onCreate runs another download.
            Intent intent = new Intent(FreeCourses.this,FreeCourses.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.premium_courses) {
            Intent intent = new Intent(FreeCourses.this,PremiumCourses.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_subscription) {
            Intent intent = new Intent(FreeCourses.this,MySubscriptions.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            Intent intent = new Intent(FreeCourses.this,HandWrittenNotesActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_formulas) {
            Intent intent = new Intent(FreeCourses.this,FormulasActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_notification) {
            Intent intent = new Intent(FreeCourses.this,NotificationActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_Login) {
            Intent intent = new Intent(FreeCourses.this,ProfileActivity.class);
            startActivity(intent);
        }
        // Returns false even for handled items, so the click is reported as not consumed.
        return false;
    }
    /**
     * Declares a local AsyncTask that captures urlWebService and the enclosing activity, and runs
     * one new instance per call.
     */
    private void getJSON(final String urlWebService)
    {
        class GetJSON extends AsyncTask<Void, Void, String>
        {
            /**
             * Adds nothing beyond the superclass step.
             */
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
            }

            /**
             * Runs off the main thread, since Android throws NetworkOnMainThreadException for
             * network access on the main thread.
             */
            @Override
            protected String doInBackground(Void... voids)
            {
                try
                {
                    URL url = new URL(urlWebService);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    // An HTTP error status makes getInputStream throw, which lands in the catch
                    // below and yields null.
                    try (BufferedReader bufferedReader = new BufferedReader((new InputStreamReader(con.getInputStream())))) {
                        String json;
                        while ((json = bufferedReader.readLine()) != null)
                        {
                            // Each line gets a newline that trim later removes at the end. For
                            // example, the lines "[" and "]" become "[\n]\n" and are returned as
                            // "[\n]".
                            sb.append(json + "\n");

                        }
                        return sb.toString().trim();
                    } finally {
                        // Disconnects whether reading succeeds or throws; the reader is already
                        // closed by try-with-resources before this runs.
                        con.disconnect();
                    }
                }
                catch (Exception e)
                {
                    // Every failure, from a bad URL to an I/O error, collapses to null, and
                    // onPostExecute treats null as the failure signal.
                    return null;
                }
            }

            /**
             * Runs on the main thread with doInBackground's result, so it may update views.
             */
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // a null result means the download failed
                if (s == null) {
                    // The list keeps whatever adapter it already had, so on the first load it
                    // stays empty; a message says so.
                    Toast.makeText(FreeCourses.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A parse failure is only logged, with no message for the user and no adapter
                // change.
                try {
                    loadIntoListView2(s);
                } catch (JSONException e) {
                    // By this point loadIntoListView2 may already have replaced the three array
                    // fields with partly filled arrays.
                    e.printStackTrace();
                }
            }
        }

        GetJSON getJSON = new GetJSON();
        getJSON.execute();
    }
    /**
     * Replaces all three array fields and installs a new adapter; the whole response must parse
     * for the list to change.
     */
    private void loadIntoListView2(String json) throws JSONException
    {
        // The response must be a top-level JSON array; "[]" gives zero-length arrays and an empty
        // list.
        JSONArray jsonarray = new JSONArray(json);
        arName = new String[jsonarray.length()];
        arcoursetitle = new String[jsonarray.length()];

        arid = new String[jsonarray.length()];
        for(int i=0;i<jsonarray.length();i++)
        {
            JSONObject jsonObject =jsonarray.getJSONObject(i);
            // getString throws JSONException if a key is missing, and it turns non-string values
            // into text, so an id of 5 becomes "5".
            arName[i] = jsonObject.getString("subjectname");
            arcoursetitle[i] = jsonObject.getString("coursetitle");
            arid[i] = jsonObject.getString("id");
        }
        //here we have the array which recently populated
        CustAdpt ca = new CustAdpt(FreeCourses.this,arName,arcoursetitle,arid);
        lst.setAdapter(ca);

    }
    /**
     * An ArrayAdapter whose backing list is the course-title array, so its row count equals that
     * array's length. getView reads the name and id arrays at the same position, so both must be
     * at least as long.
     */
    public class CustAdpt extends ArrayAdapter<String> {

        Context tcontext;
        String[] name;
        String[] coursetitle;
        String[] id;
        public CustAdpt(Context context,  String[] n, String[] e, String[] newid)
        {
            // The layout and text-view id given here are for ArrayAdapter's own row building,
            // which getView below replaces.
            super(context, R.layout.activity_list_multi_row_free_courses, R.id.Php8_row_name, e);
            tcontext = context;
            name = n;
            coursetitle = e;
            id = newid;
        }
        /**
         * Caches one row's child views; it is stored as the row's tag so recycled rows skip
         * findViewById.
         */
        public class viewHolder{
            TextView txtname;
            TextView txtcoursetitle;
            TextView txtid;
            LinearLayout ll;
            public viewHolder(View v)
            {
                ll = (LinearLayout) v.findViewById(R.id.Php8_row_ll);
                txtname = (TextView) v.findViewById(R.id.Php8_row_name);
                txtcoursetitle = (TextView) v.findViewById(R.id.Php8_row_email);
                txtid = (TextView) v.findViewById(R.id.Php8_id);
            }
        }
        /**
         * Builds a new row when convertView is null and otherwise reuses the recycled row and its
         * holder. Every field is rebound on each call, so a reused row shows no stale data.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            viewHolder holder = null;

            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // attachToRoot is false because the ListView attaches rows itself.
                convertView = inflater.inflate(R.layout.activity_list_multi_row_free_courses, parent, false);


                holder = new viewHolder(convertView);
                convertView.setTag(holder);



            }
            else
            {
                holder = (viewHolder) convertView.getTag();

            }

            holder.txtname.setText(name[position]);
            holder.txtcoursetitle.setText(coursetitle[position]);
            holder.txtid.setText(id[position]);
            // The row's id is kept on the layout's tag, and the click handler reads it back from
            // the tapped view rather than relying on position.
            holder.ll.setTag(id[position]);
            // A new listener is set on every bind, replacing the one from the row's previous
            // position.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinearLayout ll = (LinearLayout) view;
                    String newid = ll.getTag().toString();
                    // FreeCoursesView receives the course id as a string under the "id" extra.
                    Intent in = new Intent(FreeCourses.this, FreeCoursesView.class);
                    in.putExtra("id", newid);
                    startActivity(in);

                }
            });

            return convertView;
        }
    }
}
