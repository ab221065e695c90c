/*
 * Lists the subjects of the course id saved as "selectedcourse" in preferences. onCreate starts a
 * background download of a JSON array; a successful download is split into four parallel string
 * arrays and shown in CustAdpt rows. Tapping a row saves its subject code under "subjectcode" and
 * opens ChapterList with the same code as the "id" extra. Two buttons open popup menus whose items
 * onMenuItemClick handles, each starting another screen, a web page view or a share chooser.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectList extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    ListView lst;
    TextView t1;
    /**
     * Parallel arrays filled by loadIntoListView2, where index i in every array refers to the same
     * JSON element.
     */
    String[] arsubjectname;
    String[] arcoursetitle;
    String[] arvideoname;
    String[] arid;
    Button btn,btn2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_subject);

        lst = (ListView) findViewById(R.id.Php8_lv);

        SharedPreferences prefs = getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
        String selectedcourse = prefs.getString("selectedcourse", "");

        // The course id is appended to the query string as is; with no saved course it is empty,
        // which gives "Courseid=" with no value.
        getJSON("https://www.learning-portal.example/study/Api_Folder/SubscribedSubjectList.php?Courseid="+selectedcourse);


        btn = (Button) findViewById(R.id.A_btn2);
        // Both buttons use this activity as the menu listener, so onMenuItemClick has to handle
        // item ids from both general_menu and main_menu.
        btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(SubjectList.this, view);

                //menu appears here
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(SubjectList.this);
                popupMenu.show();
            }
        });

        btn2 = (Button) findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(SubjectList.this, view);

                //menu appears here
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(SubjectList.this);
                popupMenu.show();
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.A36_mnu_hs) {

            Intent intent = new Intent(SubjectList.this, HelpandSupport.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.A36_mnu_re) {

            Intent intent = new Intent(SubjectList.this, ReferEarnActivity.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.A36_mnu_aboutus) {

            final Intent i = new Intent(SubjectList.this, OpenUrlWithWebView.class);
            // Each web branch passes the page address under "URL_PASS" and a heading under "TITLE"
            // to OpenUrlWithWebView.
            i.putExtra("URL_PASS", "http://app.learning-portal.example/AppAboutus.php");
            i.putExtra("TITLE", "About Us");
            startActivity(i);


        } else if (item.getItemId() == R.id.A36_mnu_locateus) {

            final Intent i = new Intent(SubjectList.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.learning-portal.example/AppLocateUs.php");
            i.putExtra("TITLE", "Locate Us");
            startActivity(i);


        } else if (item.getItemId() == R.id.A36_mnu_faqs) {

            final Intent i = new Intent(SubjectList.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.learning-portal.example/AppFAQs.php");
            i.putExtra("TITLE", "FAQs");
            startActivity(i);


        } else if (item.getItemId() == R.id.A36_mnu_pp) {

            final Intent i = new Intent(SubjectList.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.learning-portal.example/PrivacyPolicy.php");
            i.putExtra("TITLE", "Privacy Policy");
            startActivity(i);


        } else if (item.getItemId() == R.id.A36_mnu_tc) {

            final Intent i = new Intent(SubjectList.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.learning-portal.example/tearms&conditions.php");
            i.putExtra("TITLE", "Term & Conditions");
            startActivity(i);


        } else if (item.getItemId() == R.id.A36_mnu_rp) {

            final Intent i = new Intent(SubjectList.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.learning-portal.example/RefundPolicy.php");
            i.putExtra("TITLE", "Refund Policy");
            startActivity(i);





        }  else if (item.getItemId() == R.id.A36_mnu_share_app) {
            // Any exception while building or starting the chooser is swallowed, so the tap then
            // has no visible effect.
            try
            {
                Intent i=new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                String sAux="\nLet me recommend you this application\n\n";
                // The message body is the greeting followed by the store listing link for this
                // package id.
                sAux=sAux+"https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial"+"\n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            }
            catch(Exception ignored)
            {
            }

        }else if (item.getItemId() == R.id.A37_mnu_home) {

            Intent intent = new Intent(SubjectList.this, WelcomeActivity.class);
            startActivity(intent);


        } else if (item.getItemId() == R.id.A37_mnu_wallet) {

            Intent intent = new Intent(SubjectList.this, WalletShow.class);
            startActivity(intent);


        } else if (item.getItemId() == R.id.free_courses) {

            Intent intent = new Intent(SubjectList.this, FreeCourses.class);
            startActivity(intent);


        } else if (item.getItemId() == R.id.premium_courses) {

            Intent intent = new Intent(SubjectList.this, PremiumCourses.class);
            startActivity(intent);


        } else if (item.getItemId() == R.id.A37_mnu_subscription) {

            Intent intent = new Intent(SubjectList.this, MySubscriptions.class);
            startActivity(intent);


        } else if (item.getItemId() == R.id.A37_mnu_handwritten) {

            Intent intent = new Intent(SubjectList.this, HandWrittenNotesActivity.class);
            startActivity(intent);


        } else if (item.getItemId() == R.id.A37_mnu_formulas) {

            Intent intent = new Intent(SubjectList.this, FormulasActivity.class);
            startActivity(intent);


        } else if (item.getItemId() == R.id.A37_mnu_notification) {

            Intent intent = new Intent(SubjectList.this, NotificationActivity.class);
            startActivity(intent);


        } else if (item.getItemId() == R.id.A37_mnu_Login) {

            Intent intent = new Intent(SubjectList.this, ProfileActivity.class);
            startActivity(intent);


        }

        // Returns false for every item, including handled ones, so the click is reported as not
        // consumed.
        return false;
    }


    private void getJSON(final String urlWebService) {
        // Local AsyncTask: doInBackground reads from the network off the main thread, and
        // onPostExecute receives the result on the main thread, where the list view may be
        // changed.
        class GetJSON extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    URL url = new URL(urlWebService);
                    // Uses the HttpURLConnection default method, GET, and reads the whole body
                    // line by line.
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                        String json;
                        while ((json = bufferedReader.readLine()) != null) {
                            // Each line gets its newline back and trim removes the last one, so a
                            // one-line body is returned exactly as sent.
                            sb.append(json + "\n");
                        }
                        return sb.toString().trim();
                    } finally {
                        // The finally block disconnects even when reading throws or the try block
                        // returns.
                        con.disconnect();
                    }


                } catch (Exception e) {
                    // Any failure, such as a malformed URL or an I/O error, yields null instead of
                    // a body.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // s is null when the download failed
                if (s == null) {
                    // Returning here leaves the list without an adapter, so the screen stays
                    // empty.
                    return;
                }
                try {
                    loadIntoListView2(s);

                } catch (JSONException e) {
                    // A body that is not a JSON array, or an element missing one of the four keys,
                    // ends up here and leaves the list unchanged.
                    e.printStackTrace();
                }
            }
        }
        GetJSON getJSON = new GetJSON();
        getJSON.execute();
    }

    private void loadIntoListView2(String json) throws JSONException {

        // All four arrays are sized to the element count and filled at the same index, so their
        // lengths always match; an empty JSON array gives an empty list.
        JSONArray jsonArray = new JSONArray(json);
        arvideoname = new String[jsonArray.length()];
        arsubjectname = new String[jsonArray.length()];
        arcoursetitle  = new String[jsonArray.length()];
        arid  = new String[jsonArray.length()];

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            arvideoname[i] = obj.getString("def_subject");
            arsubjectname[i] = obj.getString("subjectname");
            arcoursetitle[i] = obj.getString("coursetitle");
            arid [i] = obj.getString("def_sub_code");



        }


        // The argument order follows the constructor: def_subject values, then course titles, then
        // subject names, then codes.
        CustAdpt adapt = new CustAdpt(SubjectList.this, arvideoname, arcoursetitle, arsubjectname, arid);
        lst.setAdapter(adapt);


    }
    public class CustAdpt extends ArrayAdapter<String> {

        Context tcontext;
        String videoname[];
        String coursetitle[];
        String subjectname[];
        String id[];

        public CustAdpt(Context tcontext, String[] arvideoname, String[] arcoursetitle, String[] arsubjectname, String[] arid) {

            // The code array is given to ArrayAdapter as its item list, so getCount equals its
            // length and each position indexes all four arrays. R.id.Php8_row_name matters only to
            // ArrayAdapter's own getView, which this class overrides.
            super(tcontext, R.layout.activity_subject_multi_row, R.id.Php8_row_name, arid);
            this.tcontext = tcontext;
            this.videoname = arvideoname;
            this.coursetitle = arcoursetitle;
            this.subjectname = arsubjectname;
            this.id=arid;


        }

        public View getView(int position, View view, ViewGroup parent) {
            // View-holder pattern: a newly inflated row stores its holder as the view tag, and a
            // recycled row reuses that holder, which skips the findViewById lookups.
            viewHolder holder = null;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.activity_subject_multi_row,
                        parent, false);
                holder = new viewHolder(view);
                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }

            holder.txtvideoname.setText(this.videoname[position]);
            holder.txtcoursetitle.setText(this.coursetitle[position]);
            holder.txtsubjectname.setText(this.subjectname[position]);
            holder.txtid.setText(this.id[position]);


            // The code is stored as the row container's tag and read back when the row is clicked,
            // so a recycled row always opens the code it currently shows; every bind replaces the
            // listener.
            holder.ll.setTag(this.id[position]);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinearLayout ll = (LinearLayout) view;
                    String id = ll.getTag().toString();
                    Intent i = new Intent(SubjectList.this, ChapterList.class);
                    i.putExtra("id", id);

                    SharedPreferences prefs = getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("subjectcode", id);
                    // commit writes synchronously, so "subjectcode" is saved before ChapterList is
                    // started.
                    editor.commit();

                    startActivity(i);

                }
            });


            return view;
        }


        public class viewHolder {
            LinearLayout ll;
            TextView txtvideoname;
            TextView txtcoursetitle;
            TextView txtsubjectname;
            TextView txtid;

            public viewHolder(View v) {

                ll = (LinearLayout) v.findViewById(R.id.Php_row_ll);
                txtvideoname = (TextView) v.findViewById(R.id.Php_row_videoname);
                txtcoursetitle = (TextView) v.findViewById(R.id.Php_row_coursetitle);
                txtsubjectname = (TextView) v.findViewById(R.id.Php_row_subjectname);
                txtid = (TextView) v.findViewById(R.id.Php_id);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Opens MySubscriptions in place of the default back behaviour; this activity is not
        // finished.
        Intent intent = new Intent(SubjectList.this, MySubscriptions.class);
        startActivity(intent);

    }
}
