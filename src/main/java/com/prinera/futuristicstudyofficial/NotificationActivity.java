/*
 * Shows a full-screen list of notifications that it downloads from a web endpoint as a JSON array.
 * onCreate connects two buttons to popup menus and then starts a background fetch. GetJSON reads
 * the response body off the main thread. Its onPostExecute, on the UI thread, either shows a toast
 * when the read failed or passes the body to loadIntoListView2. That method fills three parallel
 * arrays and hands them to CustAdpt. Tapping a row opens WelcomeActivity with that row's id as the
 * NotificationId extra, and every menu item, whichever menu it came from, is handled by the one
 * onMenuItemClick switch.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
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

public class NotificationActivity extends AppCompatActivity implements
        PopupMenu.OnMenuItemClickListener {

    Button btn,btn2;

    ListView lst;

    TextView txt;

    /**
     * Parallel arrays: index i in all three holds the name, description and id of the same JSON
     * object. They stay null until loadIntoListView2 runs.
     */
    String[] arName,ardescription,arid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_notification);

        lst = findViewById(R.id.Php8_lv);

        btn = findViewById(R.id.A_btn2);
        // Opens general_menu, while btn2 opens main_menu. Both use this activity as the listener,
        // so item ids from both menus arrive in onMenuItemClick.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(NotificationActivity.this,view);
                //inflating menu from xml resource
                popup.inflate(R.menu.general_menu);
                //adding click listener
                popup.setOnMenuItemClickListener(NotificationActivity.this);
                //displaying the popup
                popup.show();
            }
        });

        btn2 = findViewById(R.id.A_btn);

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(NotificationActivity.this,view);
                //inflating menu from xml resource
                popup.inflate(R.menu.main_menu);
                //adding click listener
                popup.setOnMenuItemClickListener(NotificationActivity.this);
                //displaying the popup
                popup.show();
            }
        });


        // The result comes back later on the UI thread, after onCreate has returned, so lst is
        // already assigned when the adapter is set.
        getJSON("https://www.study-app.example/FuturisticStudy/Api_Folder/getNotifications.php");

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Compares the id against each menu item in turn. An id that matches nothing starts no
        // activity.
        if (item.getItemId() == R.id.A36_mnu_hs) {
            Intent intn = new Intent(this, HelpandSupport.class);
            startActivity(intn);
        } else if (item.getItemId() == R.id.A36_mnu_re) {
            Intent sh = new Intent(this, ReferEarnActivity.class);
            startActivity(sh);
        } else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            // Each page item reuses OpenUrlWithWebView, passing the URL_PASS and TITLE extras that
            // it reads to pick the page and its heading.
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/AppAboutus.php");
            sh.putExtra("TITLE", "About Us");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/AppLocateUs.php");
            sh.putExtra("TITLE", "Locate Us");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/AppFAQs.php");
            sh.putExtra("TITLE", "FAQs");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/PrivacyPolicy.php");
            sh.putExtra("TITLE", "Privacy Policy");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/tearms&conditions.php");
            sh.putExtra("TITLE", "Term & Conditions");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/RefundPolicy.php");
            sh.putExtra("TITLE", "Refund Policy");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_share_app) {
            // Any exception raised while building or starting the share chooser is caught and
            // dropped, so the click then does nothing visible.
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String sAux = "\nLet me recommend you this application\n\n";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_title));
                // The store link is built from the package name, so the shared text reads as the
                // greeting line followed by that details URL.
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } catch (Exception e) {
            }

        } else if (item.getItemId() == R.id.A37_mnu_home) {
            Intent sh = new Intent(this, WelcomeActivity.class);
            startActivity(sh);

        } else if (item.getItemId() == R.id.A37_mnu_wallet) {
            Intent sh = new Intent(this, WalletShow.class);
            startActivity(sh);

        }else if (item.getItemId() == R.id.free_courses) {
            Intent sh = new Intent(this, FreeCourses.class);
            startActivity(sh);

        } else if (item.getItemId() == R.id.premium_courses) {
            Intent sh = new Intent(this, PremiumCourses.class);
            startActivity(sh);

        }else if (item.getItemId() == R.id.A37_mnu_subscription) {
            Intent sh = new Intent(this, MySubscriptions.class);
            startActivity(sh);

        }else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            Intent sh = new Intent(this, HandWrittenNotesActivity.class);
            startActivity(sh);

        }else if (item.getItemId() == R.id.A37_mnu_formulas) {
            Intent sh = new Intent(this, FormulasActivity.class);
            startActivity(sh);

        }else if (item.getItemId() == R.id.A37_mnu_notification) {
            // Selecting this item from here starts another instance of this activity on top of the
            // current one.
            Intent sh = new Intent(this, NotificationActivity.class);
            startActivity(sh);

        }else if (item.getItemId() == R.id.A37_mnu_Login) {
            Intent sh = new Intent(this, ProfileActivity.class);
            startActivity(sh);

        }
        // False is returned in every branch, whether or not an item matched.
        return false;
    }

    //  Start JSON parsing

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

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            /**
             * Runs on a worker thread and returns the whole response body, or null on any
             * exception. Exceptions include a malformed URL, a network error, or an HTTP error
             * status, which makes getInputStream throw.
             */
            @Override
            protected String doInBackground(Void... voids) {

                /*
                 * Creating an HttpURLConnection
                 * Opening a HttpURLConnection
                 * Creating a StringBuilder object
                 * */


                try {
                    URL url = new URL(urlWebService);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                            con.getInputStream()))) {
                        String json;
                        while ((json = bufferedReader.readLine()) != null) {
                            // Each line is re-joined with a newline and the result is trimmed. For
                            // example, the lines "[" and "{...}]" become "[\n{...}]\n" and then
                            // "[\n{...}]".
                            sb.append(json + "\n");
                        }
                        return sb.toString().trim();
                    } finally {
                        // Runs after the reader is closed by try-with-resources, whether the loop
                        // returned or threw.
                        con.disconnect();
                    }
                } catch (Exception e) {
                    return null;
                }

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // nothing to show but a message when the request failed
                if (s == null) {
                    Toast.makeText(NotificationActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    loadIntoListView2(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //creating asynctask object and executing it
        GetJSON getJSON = new GetJSON();
        getJSON.execute();
    }

    /**
     * Each element must be an object with name, description and id keys; getString throws
     * JSONException for a missing key and the whole load stops. An empty array "[]" gives
     * zero-length arrays and an empty list.
     */
    private void loadIntoListView2(String json) throws JSONException {
        JSONArray Jarry = new JSONArray(json);

        arName = new String[Jarry.length()];

        ardescription = new String[Jarry.length()];

        arid = new String[Jarry.length()];

        for (int i = 0; i < Jarry.length(); i++) {
            JSONObject obj = Jarry.getJSONObject(i);
            arName[i] = obj.getString("name");

            ardescription[i] = obj.getString("description");
            arid[i] = obj.getString("id");
        }

        // Setting a new adapter replaces whatever the list showed before.
        CustAdpt adpt = new CustAdpt(NotificationActivity.this, arName, ardescription, arid);
        lst.setAdapter(adpt);
    }

    /**
     * Row adapter that binds the three parallel arrays into the activity_multi_row_notification
     * layout.
     */
    public class CustAdpt extends ArrayAdapter<String> {

        Context tcontext;

        String[] name;

        String[] description;
        String[] id;

        public CustAdpt(Context c, String[] name, String[] description, String[] id) {
            // The adapter's row count comes from the array passed here, description. The name and
            // id arrays must therefore be at least as long, which loadIntoListView2 ensures by
            // sizing all three from the same JSON length.
            super(c, R.layout.activity_multi_row_notification, R.id.Php8_row_name, description);

            this.tcontext = c;
            this.name = name;
            this.description = description;
            this.id = id;

        }

        /**
         * Inflates a row only when no recycled view is offered. The viewHolder is stored in the
         * view's tag, so later binds skip the findViewById lookups.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            viewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.activity_multi_row_notification, parent, false);
                holder = new viewHolder(convertView);

                convertView.setTag(holder);

            } else {
                holder = (viewHolder) convertView.getTag();
            }
//Bind Data with the UI Widgets

            holder.txtname.setText(name[position]);

            holder.txtdescription.setText(description[position]);

            holder.txtid.setText(id[position]);

            // The id is kept on the row layout's tag so the click handler reads it from the
            // clicked view rather than from a captured position.
            holder.ll.setTag(id[position]);

            // A fresh listener is set on every bind. On a recycled view it replaces the one left
            // from that view's previous row.
            holder.ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The cast holds because the listener is attached only to ll, which the holder
                    // looks up as a LinearLayout.
                    String idd = ((LinearLayout) v).getTag().toString();


                    Intent intent = new Intent(NotificationActivity.this, WelcomeActivity.class);
                    intent.putExtra("NotificationId", idd);
                    startActivity(intent);

                }
            });

            return convertView;
        }

        /**
         * Caches the row's views, looked up once per inflated row.
         */
        public class viewHolder {
            TextView txtname;

            TextView txtdescription;
            TextView txtid;

            LinearLayout ll;


            public viewHolder(View v) {
                ll = v.findViewById(R.id.Php8_row_ll);

                txtname = v.findViewById(R.id.Php8_row_name);


                // The description text goes into the view with id Php8_row_email.
                txtdescription = v.findViewById(R.id.Php8_row_email);
                txtid = v.findViewById(R.id.Php8_id);


            }
        }


    }


    /**
     * Opens WelcomeActivity without calling super, so this activity is not finished and stays on
     * the back stack beneath it.
     */
    @Override
    public void onBackPressed() {
        Intent si=new Intent(this,WelcomeActivity.class);
        startActivity(si);
    }
}
