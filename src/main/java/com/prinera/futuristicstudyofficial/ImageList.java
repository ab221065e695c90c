/*
 * Shows the image entries of one chapter as a list and opens a detail screen for the entry tapped.
 * onCreate reads the chapter code saved in shared preferences, builds the query URL and passes it
 * to getJSON. getJSON's background task downloads the body. Back on the main thread,
 * loadIntoListView2 splits the JSON array into four parallel arrays, and CustAdpt draws one row
 * per index. A row tap sends that row's id to ImageViewActivity, and the two header buttons open
 * popup menus handled by onMenuItemClick.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageList extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    ListView lst;
    TextView t1;
    Button btn, btn2;
    /**
     * Parallel arrays filled by loadIntoListView2, where index i in each holds one field of the
     * i-th JSON object, so all four always have the same length.
     */
    String[] arName, arChapter, arSubject, arid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_notes_image);
        lst=findViewById(R.id.Php8_lv);
        btn = (Button) findViewById(R.id.A_btn2);
        // Both popup menus report to this activity as listener, so onMenuItemClick tells their
        // items apart by item id alone.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ImageList.this, v);
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(ImageList.this);
                popupMenu.show();
            }
        });

        btn2 = (Button) findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ImageList.this, v);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(ImageList.this);
                popupMenu.show();
            }
        });
        SharedPreferences obj = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        // A missing key yields an empty string, so the request is still sent with an empty
        // ChapterCode value rather than skipped.
        String chaptercode = obj.getString("chaptercode", "");
        // The code is appended without URL encoding, so it has to be a value that is already valid
        // inside a query string.
        getJSON("https://www.learnhub.example/FuturisticStudy/Api_Folder/getImageList.php?ChapterCode=" + chaptercode);
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Items from both popup menus pass through this one if/else chain, and an id that matches
        // no branch does nothing.
        if (item.getItemId() == R.id.A36_mnu_hs)
            startActivity(new Intent(this, HelpandSupport.class));
        else if (item.getItemId() == R.id.A36_mnu_re)
            startActivity(new Intent(this, ReferEarnActivity.class));
        else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            // The web view screen receives the page address under URL_PASS and its heading under
            // TITLE, and the next five branches repeat this pattern with other pages.
            Intent i = new Intent(this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.learnhub.example/AppAboutus.php");
            i.putExtra("TITLE", "About Us");
            startActivity(i);
        } else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent i = new Intent(this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.learnhub.example/AppLocateUs.php");
            i.putExtra("TITLE", "Locate Us");
            startActivity(i);
        } else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent i = new Intent(this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.learnhub.example/AppFAQs.php");
            i.putExtra("TITLE", "FAQs");
            startActivity(i);
        } else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent i = new Intent(this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.learnhub.example/PrivacyPolicy.php");
            i.putExtra("TITLE", "Privacy Policy");
            startActivity(i);
        } else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent i = new Intent(this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.learnhub.example/tearms&conditions.php");
            i.putExtra("TITLE", "Term & Conditions");
            startActivity(i);
        } else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent i = new Intent(this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.learnhub.example/RefundPolicy.php");
            i.putExtra("TITLE", "Refund Policy");
            startActivity(i);
        } else if (item.getItemId() == R.id.A36_mnu_share_app) {
            // Failures while building or starting the share chooser are caught so that a tap on
            // this item cannot crash the screen.
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                String sAux = "\nLet me recommend you this application\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception e) {
            }
        }

        else if (item.getItemId() == R.id.A37_mnu_home)
            startActivity(new Intent(this, WelcomeActivity.class));
        else if (item.getItemId() == R.id.A37_mnu_wallet)
            startActivity(new Intent(this, WalletShow.class));
        else if (item.getItemId() == R.id.free_courses)
            startActivity(new Intent(this, FreeCourses.class));
        else if (item.getItemId() == R.id.premium_courses)
            startActivity(new Intent(this, PremiumCourses.class));
        else if (item.getItemId() == R.id.A37_mnu_subscription)
            startActivity(new Intent(this, MySubscriptions.class));
        else if (item.getItemId() == R.id.A37_mnu_handwritten)
            startActivity(new Intent(this, HandWrittenNotesActivity.class));
        else if (item.getItemId() == R.id.A37_mnu_formulas)
            startActivity(new Intent(this, FormulasActivity.class));
        else if (item.getItemId() ==R.id.A37_mnu_notification)
            startActivity(new Intent(this,NotificationActivity.class));
        else if (item.getItemId() == R.id.A37_mnu_Login)
            startActivity(new Intent(this, ProfileActivity.class));
        // Returns false whether or not any branch matched.
        return false;
    }

    private void getJSON(final String urlWebService) {

        // Declared as a local class so it can read urlWebService from the enclosing call, and each
        // getJSON call creates and runs one new task.
        class GetJSON extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    URL url = new URL(urlWebService);
                    // No request method or headers are set, so this is a plain GET with default
                    // settings.
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                        String json;
                        while ((json = bufferedReader.readLine()) != null) {
                            // Each line is rejoined with a newline and the final trim drops the
                            // last one, so lines "[" and "]" become "[\n]".
                            sb.append(json + "\n");
                        }
                        return sb.toString().trim();
                    } finally {
                        // Runs after the return value is built, so the connection is released both
                        // after a full read and after a read failure.
                        con.disconnect();
                    }
                } catch (Exception e) {
                    // Any exception, including an HTTP error status for which getInputStream
                    // throws, becomes null, which onPostExecute treats as nothing to show.
                    return null;
                }
            }

            /**
             * Runs on the main thread, which is why it may replace the ListView adapter.
             */
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // a failed download yields null; there is nothing to show then
                if (s == null) {
                    return;
                }
                try {
                    // A body that is not a JSON array, or an entry missing a key, throws here, and
                    // after the stack trace is printed the list keeps its previous adapter.
                    loadIntoListView2(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        GetJSON getJSON = new GetJSON();
        getJSON.execute();
    }

    /**
     * Binds row i to name[i], chapter[i], subject[i] and id[i]. Only the chapter array goes to the
     * base ArrayAdapter, so its length sets the row count, and the other three arrays must be at
     * least as long.
     */
    public class CustAdpt extends ArrayAdapter<String> {

        String[] name;
        String[] chapter;
        String[] subject,id;
        Context tcontext;

        public CustAdpt(Context context, String[] pname, String[] pchapter, String[] psubject, String[] pid) {
            super(context, R.layout.activity_multi_notes_image_list, R.id.Php8_row_name, pchapter);
            tcontext = context;
            name = pname;
            chapter = pchapter;
            subject = psubject;
            id = pid;
        }
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View v =convertView;
            viewHolder holder = null;
            // A row is inflated only when there is no view to recycle, and its viewHolder is
            // stored in the view's tag so later binds skip the findViewById lookups.
            if(v==null){

                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = layoutInflater.inflate(R.layout.activity_multi_notes_image_list, parent, false);
                holder = new viewHolder(v);
                v.setTag(holder);
            }
            else {
                holder = (viewHolder) v.getTag();
            }
            holder.txtname.setText(name[position]);
            holder.txtchapter.setText(chapter[position]);
            holder.txtsubject.setText(subject[position]);
            holder.txtid.setText(id[position]);
            // The id is kept on the LinearLayout so the click listener can read it back from the
            // clicked view. Tag and listener are both reset on every bind, so a recycled row opens
            // its current entry.
            holder.ll.setTag(id[position]);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinearLayout linearLayout= (LinearLayout) view;
                    String f =linearLayout.getTag().toString();

                    // ImageViewActivity reads this value from the "id" extra and sends it to the
                    // server as regid.
                    Intent intent1 = new Intent(ImageList.this,ImageViewActivity.class);
                    intent1.putExtra("id",f);
                    startActivity(intent1);
                }
            });
            return v;
        }
        /**
         * Holds the five row views, looked up once per inflated row.
         */
        public class viewHolder {
            TextView txtname, txtchapter, txtsubject, txtid;
            LinearLayout ll;
            public viewHolder(View v){
                ll = (LinearLayout) v.findViewById(R.id.Php8_row_ll);
                txtname = (TextView) v.findViewById(R.id.Php8_row_name);
                txtsubject = (TextView) v.findViewById(R.id.Php_row_subject);
                txtchapter = (TextView) v.findViewById(R.id.chaptername);
                txtid = (TextView) v.findViewById(R.id.Php8_id);
            }
        }
    }

    /**
     * Expects a top-level JSON array whose objects all have title, chapter, subject and id keys.
     * getString throws on a missing key, which aborts before the adapter is replaced. For example,
     * [{"title":"A","chapter":"1","subject":"S","id":"7"}] gives four arrays of length one and one
     * row whose tap sends id 7. An empty array gives an adapter with no rows.
     */
    private void loadIntoListView2(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);

        arName = new String[jsonArray.length()];
        arChapter = new String[jsonArray.length()];
        arSubject = new String[jsonArray.length()];
        arid = new String[jsonArray.length()];


        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);

            arName[i] = obj.getString("title");
            arChapter[i] =obj.getString("chapter");
            arSubject[i] =obj.getString("subject");
            arid[i] =obj.getString("id");

        }
        // A new adapter replaces the old one on every load, so rows from an earlier response never
        // mix with new ones.
        CustAdpt obj = new CustAdpt(this, arName, arChapter, arSubject,arid);
        lst.setAdapter(obj);
    }
    @Override
    public void onBackPressed() {
        // Starts ChapterList as a new activity instead of calling super, and finishes this screen.
        Intent intent = new Intent(this, ChapterList.class);
        startActivity(intent);
        // Finishing removes this screen, so going back from ChapterList does not return here.
        finish();
    }
}
