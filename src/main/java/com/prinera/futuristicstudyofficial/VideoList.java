/*
 * Shows the videos of one chapter as a list and opens the chosen one for playback. onCreate reads
 * the chapter code from the FuturStudyFile preferences, starts a background download of that
 * chapter's video list, and wires two buttons to popup menus whose items are all handled by
 * onMenuItemClick. When the download ends, loadIntoListView2 splits the JSON array into four
 * parallel arrays kept in fields and hands them to CustAdpt. Tapping a row stores the row's id
 * under videourl in the same preferences and also passes it as the VURL extra to VideoPlay, which
 * reads both.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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

public class VideoList extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Parallel arrays filled by loadIntoListView2: index i of each holds one field of the i-th
     * JSON object, and all four are allocated with the same length.
     */
    String[] arvideoname;
    String[] arsubjectname;
    String[] arcoursetitle;
    String[] arid;

    ListView lst;
    Button btn,btn2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_php__list_view_multi);
        lst = (ListView)findViewById(R.id.Php8_lv);
        SharedPreferences sharedPreferences = this.getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        String ccc = sharedPreferences.getString("chaptercode","");
        // The chapter code is appended to the query string without URL encoding. getJSON returns
        // at once, and lst only gets its adapter later, in onPostExecute on the main thread.
        getJSON("https://www.learnhub.example/Portal/Api_Folder/SubscribedVideoList.php?ChapterCode="+ccc);

        // While no adapter is set, and also when the server returns an empty array, the list shows
        // emptyElement in place of rows.
        lst.setEmptyView(findViewById(R.id.emptyElement));

        // Both buttons use this activity as their menu listener, so items from general_menu and
        // main_menu are told apart only by their ids in onMenuItemClick.
        btn = (Button)findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(VideoList.this,v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.general_menu,popup.getMenu());
                popup.setOnMenuItemClickListener(VideoList.this);
                popup.show();

            }
        });

        btn2 = (Button)findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(VideoList.this,v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.main_menu,popup.getMenu());
                popup.setOnMenuItemClickListener(VideoList.this);
                popup.show();

            }
        });
    } //Main Close
    /**
     * Each known item id maps to one target activity. The web page items all open
     * OpenUrlWithWebView, with the page address in URL_PASS and a heading in TITLE. An unmatched
     * id starts nothing, and the method returns false in every case, including when an activity
     * was started.
     */
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.A36_mnu_hs) {
            startActivity(new Intent(this, HelpandSupport.class));
        } else if (item.getItemId() == R.id.A36_mnu_re) {
            startActivity(new Intent(this, ReferEarnActivity.class));
        } else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.learnhub.example/AppAboutus.php");
            intent.putExtra("TITLE", "About Us");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.learnhub.example/AppLocateUs.php");
            intent.putExtra("TITLE", "Locate Us");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.learnhub.example/AppFAQs.php");
            intent.putExtra("TITLE", "FAQs");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.learnhub.example/PrivacyPolicy.php");
            intent.putExtra("TITLE", "Privacy Policy");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.learnhub.example/tearms&conditions.php");
            intent.putExtra("TITLE", "Term & Conditions");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.learnhub.example/RefundPolicy.php");
            intent.putExtra("TITLE", "Refund Policy");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_share_app) {
            // Any exception while building or launching the share chooser is swallowed, so in that
            // case the menu item simply does nothing.
            try {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n");
                startActivity(Intent.createChooser(sharingIntent, "choose one"));

            } catch (Exception e) {
            }
        } else if (item.getItemId() == R.id.A37_mnu_home) {
            startActivity(new Intent(this, WelcomeActivity.class));
        } else if (item.getItemId() == R.id.A37_mnu_wallet) {
            startActivity(new Intent(this, WalletShow.class));
        } else if (item.getItemId() == R.id.free_courses) {
            startActivity(new Intent(this, FreeCourses.class));
        } else if (item.getItemId() == R.id.premium_courses) {
            startActivity(new Intent(this, PremiumCourses.class));
        } else if (item.getItemId() == R.id.A37_mnu_subscription) {
            startActivity(new Intent(this, MySubscriptions.class));
        } else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            startActivity(new Intent(this, HandWrittenNotesActivity.class));
        } else if (item.getItemId() == R.id.A37_mnu_formulas) {
            startActivity(new Intent(this, FormulasActivity.class));
        } else if (item.getItemId() == R.id.A37_mnu_notification) {
            startActivity(new Intent(this, NotificationActivity.class));
        } else if (item.getItemId() == R.id.A37_mnu_Login) {
            startActivity(new Intent(this, ProfileActivity.class));
        }
        return false;
    }
    /**
     * Downloads the given address on a background thread and then, back on the main thread, feeds
     * the text to loadIntoListView2. The local task class reads urlWebService directly because the
     * parameter is final.
     */
    private void getJSON(final String urlWebService) {
        class GetJSON extends AsyncTask<Void, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A failed download yields null; leave the list empty
                if (s == null) {
                    return;
                }
                try {
                    // A JSON error here is only logged, and no adapter is set. The field arrays
                    // may already hold the rows parsed before the bad object.
                    loadIntoListView2(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Any failure ends up as a null result, from a malformed address to an HTTP error
                // status that makes getInputStream throw.
                try {
                    URL url = new URL(urlWebService);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                        String json;
                        while ((json = bufferedReader.readLine()) != null) {
                            // Lines are joined again with newlines and the trailing one is
                            // trimmed. Line breaks between JSON tokens do not affect the parser.
                            sb.append(json + "\n");
                        }
                        return sb.toString().trim();
                    } finally {
                        // Runs whether reading succeeded or threw, after try-with-resources has
                        // already closed the reader.
                        con.disconnect();
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        }
        GetJSON getJSON = new GetJSON();
        getJSON.execute();
    }
    /**
     * Expects a top-level JSON array of objects, each holding videotitle, chapter, def_subject and
     * id. getString throws on a missing key, so one bad object stops the whole load before the
     * adapter is set. Example: a two-element array gives four arrays of length 2 and a list of two
     * rows.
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
            arsubjectname[i] = obj.getString("chapter");
            arcoursetitle[i] = obj.getString("def_subject");
            arid[i] = obj.getString("id");

        }
        // Argument order matters here. CustAdpt takes video names, course titles, subject names
        // and then ids, which differs from the order in which the arrays are declared and filled.
        CustAdpt adpt = new CustAdpt(this, arvideoname, arcoursetitle, arsubjectname, arid);
        lst.setAdapter(adpt);
    }
    /**
     * Adapter that binds the four parallel arrays to rows of activity_php_list_multi_row. Recycled
     * rows are reused through a viewHolder kept in each row's tag.
     */
    public class CustAdpt extends ArrayAdapter<String> {
        Context tcontext;
        String[] videoname;
        String[] coursetitle;
        String[] subjectname;
        String[] id;


        public CustAdpt(Context context, String[] value1, String[] value2, String[] value3, String[] value4) {
            // Only the id array goes to the superclass, so the row count comes from id.length. The
            // other arrays must be at least as long, or getView would index past their end.
            super(context, R.layout.activity_php_list_multi_row, R.id.Php8_row_name, value4);
            this.tcontext = context;
            this.videoname = value1;
            this.coursetitle = value2;
            this.subjectname = value3;
            this.id = value4;

        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            viewHolder holder;
            // A new row is inflated and its views are looked up once. A recycled row reuses the
            // holder stored in its tag, so findViewById does not run again on each scroll.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.activity_php_list_multi_row, parent, false);
                holder = new viewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.txtvideoname.setText(videoname[position]);
            holder.txtcoursetitle.setText(coursetitle[position]);
            holder.txtsubjectname.setText(subjectname[position]);
            holder.txtid.setText(id[position]);
            // The id is stored on the row layout so that the click listener reads it back from the
            // clicked view and does not depend on a captured position.
            holder.ll.setTag(id[position]);


            // A new listener is set on every bind and replaces the one left over from the row's
            // previous position, so a recycled row opens its current item.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String eventCode = ((LinearLayout)v).getTag().toString();
                    Intent intent = new Intent(VideoList.this, VideoPlay.class);
                    intent.putExtra("VURL", eventCode);

                    SharedPreferences sharedPreferences = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("videourl", eventCode);
                    // commit stores the value before returning, so it is already in place when
                    // VideoPlay's onCreate reads videourl.
                    editor.commit();

                    startActivity(intent);
                }
            });


            return convertView;
        }

        /**
         * Holds the five views of one row so that getView can fill them without searching the
         * layout again.
         */
        public class viewHolder {
            TextView txtid,txtvideoname, txtcoursetitle, txtsubjectname;
            LinearLayout ll;

            public viewHolder(View view){
                ll = (LinearLayout)view.findViewById(R.id.Php_row_ll);
                txtvideoname = (TextView)view.findViewById(R.id.Php_row_videoname);
                txtcoursetitle = (TextView)view.findViewById(R.id.Php_row_coursetitle);
                txtsubjectname = (TextView)view.findViewById(R.id.Php_row_subjectname);
                txtid = (TextView)view.findViewById(R.id.Php_id);
            }
        }
    }

    /**
     * Back does not finish this screen. It starts ChapterList with the value stored under
     * ChapterCode as its id extra, and because super is not called, this activity stays in the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(VideoList.this,ChapterList.class);

        SharedPreferences s = this.getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        String  chaptercode = s.getString("ChapterCode","");
        intent.putExtra("id",chaptercode);
        startActivity(intent);
    }
} //Class CLose
