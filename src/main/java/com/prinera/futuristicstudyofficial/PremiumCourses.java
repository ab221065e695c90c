/*
 * Shows a list of premium courses fetched from a web service and opens one course's detail screen
 * when a row is tapped. onCreate starts a background download; when it finishes, loadIntoListView2
 * parses the JSON array into three parallel arrays (subject name, course title, id) and binds them
 * through CustAdpt. Each row stores its course id as a tag, and tapping the row passes that id to
 * PremiumCoursesView as the "id" extra. Two header buttons open popup menus, and onMenuItemClick
 * routes the chosen item to another screen.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PremiumCourses extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {


    /**
     * lst is assigned in onCreate before the download starts, because onPostExecute later sets the
     * adapter on it.
     */
    ListView lst;
    /**
     * arName, arcoursetitle and arid are parallel: index i in each holds one field of the same
     * course, and all three have the array's length.
     */
    String[] arName;
String []arcoursetitle;
String []arid;


    Button btn;
    Button btn2;
    Image img;
    TextView txt;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the list uses the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_php__premium_courses);
        lst = (ListView)findViewById(R.id.Php8_lv);

        // Runs asynchronously; the list stays empty until the response is parsed, and stays empty
        // if the download fails.
        getJSON("https://www.portal.example/FuturisticStudy/Api_Folder/PremiumCourse.php");

        btn = findViewById(R.id.A_btn2);
        // Both buttons register this activity as the menu listener, so items from general_menu and
        // main_menu are handled by the same onMenuItemClick.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                PopupMenu popupMenu = new PopupMenu(PremiumCourses.this, view);
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(PremiumCourses.this);
                popupMenu.show();
            }
        });
        btn2 = findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(PremiumCourses.this, view);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(PremiumCourses.this);
                popupMenu.show();
            }
        });


    }

    /**
     * Compares the item id against each known id in turn and starts the matching screen; an id
     * that matches nothing does nothing.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if (item.getItemId() == R.id.A36_mnu_hs)
        {
            Intent intent = new Intent(PremiumCourses.this, HelpandSupport.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A36_mnu_re)
        {
            Intent intent = new Intent(PremiumCourses.this, ReferEarnActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A36_mnu_aboutus)
        {

            // OpenUrlWithWebView receives the page to load in "URL_PASS" and the screen title in
            // "TITLE"; the next five branches use the same pair of extras.
            Intent i = new Intent(PremiumCourses.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/AppAboutus.php");
            i.putExtra("TITLE","About Us");
            startActivity(i);

        }
        else if (item.getItemId() == R.id.A36_mnu_locateus)
        {

            Intent i = new Intent(PremiumCourses.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/AppLocateUs.php");
            i.putExtra("TITLE","Locate Us");
            startActivity(i);

        }
        else if (item.getItemId() == R.id.A36_mnu_faqs)
        {

            Intent i = new Intent(PremiumCourses.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/AppFAQs.php");
            i.putExtra("TITLE","FAQs");
            startActivity(i);

        }
        else if (item.getItemId() == R.id.A36_mnu_pp)
        {

            Intent i = new Intent(PremiumCourses.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/PrivacyPolicy.php");
            i.putExtra("TITLE","Privacy Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_tc)
        {

            Intent i = new Intent(PremiumCourses.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/tearms&conditions.php");
            i.putExtra("TITLE","Term & Conditions");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_rp)
        {

            Intent i = new Intent(PremiumCourses.this,OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.portal.example/RefundPolicy.php");
            i.putExtra("TITLE","Refund Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_share_app)
        {
            try
            {

                // Builds a plain-text share whose body holds a store link made from the package
                // name, and lets the user pick the target app through a chooser.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                String sAux = "\nLet me recommend you this application\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n";
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                // Any exception thrown while starting the chooser is caught and ignored, so the
                // menu stays usable.
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            }
            catch (Exception e) { }

        }
        else if (item.getItemId() == R.id.A37_mnu_home)
        {
            Intent i = new Intent(PremiumCourses.this,WelcomeActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_wallet)
        {
            Intent i = new Intent(PremiumCourses.this,WalletShow.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.free_courses)
        {
            Intent i = new Intent(PremiumCourses.this,FreeCourses.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.premium_courses)
        {
            // Starts a fresh instance of this same screen on top of the current one, which
            // downloads the list again.
            Intent i = new Intent(PremiumCourses.this,PremiumCourses.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_subscription)
        {
            Intent i = new Intent(PremiumCourses.this,MySubscriptions.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_handwritten)
        {
            Intent i = new Intent(PremiumCourses.this,HandWrittenNotesActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_formulas)
        {
            Intent i = new Intent(PremiumCourses.this,FormulasActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_notification)
        {
            Intent i = new Intent(PremiumCourses.this,NotificationActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_Login)
        {
            Intent i = new Intent(PremiumCourses.this,ProfileActivity.class);
            startActivity(i);
        }
        // Returns false whichever item was chosen.
        return false;
    }

    /**
     * Uses a local AsyncTask: doInBackground reads the whole response on a worker thread, and
     * onPostExecute hands it to loadIntoListView2 on the main thread.
     */
    private void getJSON(final String urlWebService)
    {
        class GetJSON extends AsyncTask<Void, Void, String>
        {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(Void... voids) {
                URL url;
                HttpURLConnection con;
                try {
                    url = new URL(urlWebService);

                    con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();

                    String json;

                    // try-with-resources closes the reader, and the finally block disconnects even
                    // when the method returns from inside the try.
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                        while ((json = bufferedReader.readLine()) != null)
                        {
                            // Each line gets a "\n" appended, so for a body of "[" and "]" the
                            // builder holds "[\n]\n".
                            sb.append(json + "\n");
                        }

                        // trim drops the trailing newline left by the last appended line.
                        return sb.toString().trim();
                    } finally {
                        con.disconnect();
                    }

                } catch (Exception e) {
                    // Any failure (bad URL, network error, HTTP error stream) becomes null, which
                    // onPostExecute treats as nothing to show.
                    return null;
                }

            }

            @Override
            protected void onPostExecute(String JSON_String) {
                super.onPostExecute(JSON_String);
                // Download failed; nothing to show
                if (JSON_String == null) {
                    return;
                }
                try {
                    // A body that is not a valid JSON array, or an element missing a key, throws
                    // here; the trace is printed and the list is left as it was.
                    loadIntoListView2(JSON_String);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        GetJSON getJSON = new GetJSON();
        getJSON.execute();
    }
    /**
     * Each element must have "subjectname", "coursetitle" and "id"; getString throws on a missing
     * key, which aborts before the adapter is set. For "[]" the arrays have length 0 and the list
     * shows no rows.
     */
    private void loadIntoListView2(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        arName = new String[jsonArray.length()];
        arcoursetitle = new String[jsonArray.length()];
        arid = new String[jsonArray.length()];

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            arName[i] = obj.getString("subjectname");
            arcoursetitle[i] = obj.getString("coursetitle");
            arid[i] = obj.getString("id");
        }

        // The adapter is given the arrays themselves, so it indexes them by row position.
        CustAdpt adpt = new CustAdpt(PremiumCourses.this,arName,arcoursetitle,arid);
        lst.setAdapter(adpt);

    }

/**
 * Extends ArrayAdapter only for its count and context; getView binds all three arrays itself.
 */
public class CustAdpt extends ArrayAdapter<String>{

    Context tcontext;
    String []name;
    String []coursetitle;
    String []id;

    public CustAdpt(@NonNull Context context, String []armem,String []coursetitle1,String []armid) {
        // Passing coursetitle1 as the backing list makes the row count equal its length, so name
        // and id must be at least as long.
        super(context, R.layout.activity_list_multi_row_premium_courses,R.id.Php8_row_name,coursetitle1);
        tcontext = context;
        name=armem;
        coursetitle=coursetitle1;
        id=armid;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        viewHolder holder;
        // A new row is inflated only when there is no recycled view; the viewHolder cached in its
        // tag saves repeating findViewById on reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_list_multi_row_premium_courses, parent, false);
            holder = new viewHolder(convertView);
            convertView .setTag(holder);
        } else {

            holder = (viewHolder) convertView.getTag();
        }


        // Every field is set on each call, because a recycled row still shows the values of the
        // course it displayed before.
        holder.txtname.setText(name[position]);
        holder.txtcoursetitle.setText(coursetitle[position]);
        holder.txtid.setText(id[position]);
        // The id is kept as the row layout's tag so the click handler can read it back without
        // knowing the row position.
        holder.ll.setTag(id[position]);

        // A new listener replaces the previous one each time the row is bound.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The listener is set on holder.ll, so the clicked view is always that
                // LinearLayout.
                LinearLayout ll = (LinearLayout) view;
                String id = ll.getTag().toString();

                Intent intent = new Intent(PremiumCourses.this, PremiumCoursesView.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Holds the four child views of a row, looked up once when the row is inflated.
     */
    public class viewHolder {
        LinearLayout ll;
        TextView txtname,txtcoursetitle,txtid;

        public viewHolder(View v)
        {
            ll = (LinearLayout) v.findViewById(R.id.Php8_row_ll);
            txtname = (TextView) v.findViewById(R.id.Php8_row_name);
            // The course title goes into the view with id Php8_row_email.
            txtcoursetitle = (TextView) v.findViewById(R.id.Php8_row_email);
            txtid = (TextView) v.findViewById(R.id.Php8_id);
        }
    }
}


}
