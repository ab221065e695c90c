/*
 * Shows a list of subscribed videos for one subject and offers two popup menus that open other
 * screens of the app. onCreate saves the subject id from the launching Intent to shared
 * preferences, builds a query URL from it and hands the URL to getJSON. getJSON downloads the
 * reply on a background thread and passes the text to loadIntoListView2 on the main thread.
 * loadIntoListView2 parses it into four parallel arrays that feed CustAdpt. Tapping a row stores
 * that row's id and opens VideoPlay, while both menu buttons share the single onMenuItemClick
 * handler.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletView extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    ListView lst;
    /**
     * The four ar* arrays are parallel: index i in each holds a field of the i-th JSON object.
     * They stay null until the first download is parsed.
     */
    String arvideoname[];
    String arsubjectname[];
    String arcoursetitle[];
    String arid[];
    /**
     * Each button opens its own popup menu, and both menus report to this activity's
     * onMenuItemClick.
     */
    Button btn,btn2;
    TextView t1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Removing Status Bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout has to be set before any findViewById call, because those lookups search this
        // content view.
        setContentView(R.layout.activity_php__list_view_multi);
        lst = (ListView) findViewById(R.id.Php8_lv);
        Intent getintent = getIntent();
        // The subject id comes only from the "id" extra; if the launcher did not set it, id is
        // null.
        String id = getintent.getStringExtra("id");
        SharedPreferences sharedPreferences = getSharedPreferences("FuturStudyFile",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("id",id);
        // commit writes synchronously, so the saved id is on disk before the download starts.
        editor.commit();
        // The id is concatenated without encoding; a null id becomes the literal text "null" in
        // the query.
        String url = "https://www.videoportal.example/StudyPortal/Api_Folder/SubscribedVideoList.php?Subjectid="+id;
        // getJSON returns at once, and the list stays empty until the background request finishes
        // and the parsed rows are set.
        getJSON(url);

        btn=(Button) findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is anchored to the tapped button, so it pops up next to it.
                PopupMenu popupMenu = new PopupMenu(WalletView.this, v);
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(WalletView.this);
                popupMenu.show();
            }

        });


        btn2=(Button) findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(WalletView.this, v);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(WalletView.this);
                popupMenu.show();
            }

        });
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Item ids from both menus are checked in one if/else chain, so an item that matches none
        // of the branches does nothing.
        if (item.getItemId() == R.id.A36_mnu_hs) {

            Intent intent = new Intent(WalletView.this, HelpandSupport.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.A36_mnu_re) {

            Intent intent = new Intent(WalletView.this, ReferEarnActivity.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.A36_mnu_aboutus) {


            // Each web page entry opens OpenUrlWithWebView with the page address in "URL_PASS" and
            // the header text in "TITLE".
            Intent openweb=new Intent(WalletView.this, OpenUrlWithWebView.class);
            openweb.putExtra("URL_PASS","http://app.videoportal.example/AppAboutus.php");
            openweb.putExtra("TITLE","About Us");
            startActivity(openweb);

        } else if (item.getItemId() == R.id.A36_mnu_locateus) {


            Intent openweb=new Intent(WalletView.this, OpenUrlWithWebView.class);
            openweb.putExtra("URL_PASS","http://app.videoportal.example/AppLocateUs.php");
            openweb.putExtra("TITLE","Locate Us");
            startActivity(openweb);

        } else if (item.getItemId() == R.id.A36_mnu_faqs) {


            Intent openweb=new Intent(WalletView.this, OpenUrlWithWebView.class);
            openweb.putExtra("URL_PASS","http://app.videoportal.example/AppFAQs.php");
            openweb.putExtra("TITLE","FAQs");
            startActivity(openweb);

        } else if (item.getItemId() == R.id.A36_mnu_pp) {


            Intent openweb=new Intent(WalletView.this, OpenUrlWithWebView.class);
            openweb.putExtra("URL_PASS","http://app.videoportal.example/PrivacyPolicy.php");
            openweb.putExtra("TITLE","Privacy Policy");
            startActivity(openweb);

        } else if (item.getItemId() == R.id.A36_mnu_tc) {

            Intent openweb=new Intent(WalletView.this, OpenUrlWithWebView.class);
            openweb.putExtra("URL_PASS","http://app.videoportal.example/tearms&conditions.php");
            openweb.putExtra("TITLE","Term & Conditions");
            startActivity(openweb);


        } else if (item.getItemId() == R.id.A36_mnu_rp) {


            Intent openweb=new Intent(WalletView.this, OpenUrlWithWebView.class);
            openweb.putExtra("URL_PASS","http://app.videoportal.example/RefundPolicy.php");
            openweb.putExtra("TITLE","Refund Policy");
            startActivity(openweb);

        } else if (item.getItemId() == R.id.A36_mnu_share_app) {

            // Any exception from building or launching the share chooser is caught and ignored, so
            // a failed share leaves the screen unchanged.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                String shareMessage = "\nLet me recommend you this application\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // The chooser asks the user which app receives the plain-text recommendation.
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception e) {
            }


        } else if (item.getItemId() == R.id.A37_mnu_home) {

            Intent intent = new Intent(WalletView.this, WelcomeActivity.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.A37_mnu_wallet) {

            Intent intent = new Intent(WalletView.this, WalletShow.class);
            startActivity(intent);

        }else if (item.getItemId() == R.id.free_courses) {

            Intent intent = new Intent(WalletView.this, FreeCourses.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.premium_courses) {

            Intent intent = new Intent(WalletView.this, PremiumCourses.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.A37_mnu_subscription) {

            Intent intent = new Intent(WalletView.this, MySubscriptions.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.A37_mnu_handwritten) {

            Intent intent = new Intent(WalletView.this, HandWrittenNotesActivity.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.A37_mnu_formulas) {

            Intent intent = new Intent(WalletView.this, FormulasActivity.class);
            startActivity(intent);

        }
        else if (item.getItemId() == R.id.A37_mnu_notification) {

            Intent intent = new Intent(WalletView.this, NotificationActivity.class);
            startActivity(intent);

        }
        else if (item.getItemId() == R.id.A37_mnu_Login) {

            Intent intent = new Intent(WalletView.this, ProfileActivity.class);
            startActivity(intent);

        }

        // Returns false for every item, including those that started an activity, so no click is
        // reported as consumed.
        return false;
    }
    /**
     * Wraps the download in a local AsyncTask so that network I/O stays off the main thread. The
     * JSON result is delivered back to the main thread in onPostExecute.
     */
    private void getJSON(final String urlWebService) {
        /*
        * As fetching the json string is a network operation
        * And we cannot perform a network operation in main thread
        * so we need an AsyncTask
        * The constrains defined here are
        * Void -> We are not passing anything
        * Void -> Nothing at progress update as well
        * String -> After completion it should return a string and it will be the json string
        * */
        class GetJSON extends AsyncTask<Void, Void, String> {

            //this method will be called before execution
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    URL url = new URL(urlWebService);
                    // openConnection performs a GET by default; the body is read only when
                    // getInputStream is called.
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {

                        String json;
                        // readLine drops line terminators, so "\n" is appended to each line; trim
                        // then removes the final one and any surrounding whitespace.
                        while ((json = bufferedReader.readLine()) != null) {
                            sb.append(json + "\n");
                        }
                        // The try-with-resources closes the reader, and the finally block
                        // disconnects even when reading throws.
                        return sb.toString().trim();
                    } finally {
                        con.disconnect();
                    }
                } catch (Exception e) {
                    // Any failure, including an error HTTP status that makes getInputStream throw,
                    // returns null, which onPostExecute turns into a toast.
                    return null;
                }
            }


            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // the download failed, nothing to show but a message
                if (s == null) {
                    Toast.makeText(WalletView.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A JSON parse failure is only printed, leaving whatever adapter the list already
                // had.
                try {
                    loadIntoListView2(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //creating a new variable for our AsyncTask class
        GetJSON getJSON = new GetJSON();

        //executing the async task
        getJSON.execute();
    }

    /**
     * Expects a top-level JSON array of objects, each carrying "videotitle", "subjectname",
     * "coursetitle" and "id". getString throws JSONException when a key is missing, which aborts
     * the whole load. For example, a two-element array yields four arrays of length 2, and row 1
     * shows the second object's fields. An empty array "[]" gives zero-length arrays and an empty
     * list.
     */
    private void loadIntoListView2(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        arvideoname = new String[jsonArray.length()];
        arsubjectname = new String[jsonArray.length()];
        arcoursetitle = new String[jsonArray.length()];
        arid = new String[jsonArray.length()];

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            arvideoname[i] = obj.getString("videotitle");
            arsubjectname[i] = obj.getString("subjectname");
            arcoursetitle[i] = obj.getString("coursetitle");
            arid[i] = obj.getString("id");
        }

        // The argument order is name, course title, subject name and then id, matching the
        // CustAdpt constructor's parameters.
        CustAdpt ca = new CustAdpt(WalletView.this, arvideoname, arcoursetitle, arsubjectname, arid);
        lst.setAdapter(ca);
    }

    @Override
    public void onBackPressed() {
        // Instead of the default back behaviour, this starts MySubscriptions as a new activity;
        // this screen is not finished here.
        Intent intent2 = new Intent(WalletView.this, MySubscriptions.class);
        startActivity(intent2);

    }

    /**
     * Binds one row per entry of the id array passed to super, so getCount equals ids.length. The
     * other three arrays must be at least that long, or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    public class CustAdpt extends ArrayAdapter<String> {
        Context tcontext;
        String videoname[], coursetitle[], subjectname[], id[];

        public CustAdpt(Context context, String[] vname,String[] ctitle, String[] sname, String[] ids) {
            // The layout and TextView id given here are the base class's default binding; getView
            // below overrides it and sets all fields itself.
            super(context, R.layout.activity_php_list_multi_row, R.id.Php8_row_name, ids);
            this.tcontext = context;
            this.videoname = vname;
            this.coursetitle = ctitle;
            this.subjectname = sname;
            this.id=ids;


        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final viewHolder holder;
            // A null convertView means no recycled row is available, so one is inflated and its
            // holder is stored in the view's tag; recycled rows reuse the cached holder.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.activity_php_list_multi_row, parent, false);
                holder = new viewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.txtvideoname.setText(videoname[position]);
            holder.txtcoursetitle.setText(coursetitle[position]);
            holder.txtsubjectname.setText(subjectname[position]);
            holder.txtid.setText(id[position]);
            // The row's id is kept as the layout's tag so the shared click handler can read which
            // row was tapped.
            holder.ll.setTag(id[position]);
            // A fresh listener is set on each bind, replacing the one from the row's previous
            // position when the view is recycled.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id string read back from the tag is what gets passed on as "VURL".
                    String vurl= ((LinearLayout) v).getTag().toString();

                    Intent intent = new Intent(WalletView.this, VideoPlay.class);
                    intent.putExtra("VURL", vurl);
                    // The value is committed under "videourl" before startActivity, so VideoPlay
                    // can read it from preferences as well as from the extra.
                    getSharedPreferences("FuturStudyFile", MODE_PRIVATE).edit().putString("videourl", vurl).commit();
                    startActivity(intent);
                }
            });
          return convertView;

        }
        /**
         * Caches the five child view lookups for a row so recycled rows skip findViewById on every
         * bind.
         */
        public class viewHolder {
            LinearLayout  ll;
            TextView txtvideoname;
            TextView txtcoursetitle;
            TextView txtsubjectname;
            TextView txtid;


            public viewHolder(View v) {
                ll=(LinearLayout)v.findViewById(R.id.Php_row_ll);
                txtvideoname = (TextView) v.findViewById(R.id.Php_row_videoname);
                txtcoursetitle = (TextView) v.findViewById(R.id.Php_row_coursetitle);
                txtsubjectname = (TextView) v.findViewById(R.id.Php_row_subjectname);
                txtid = (TextView) v.findViewById(R.id.Php_id);

            }
        }
    }
}
