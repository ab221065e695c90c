/*
 * Lists the signed-in user's wallet transactions and opens a receipt for a tapped row. The stored
 * user name is URL-encoded into a GET address, and an `AsyncTask` downloads the response text off
 * the main thread. On the main thread, `loadIntoListView2` splits the JSON array into six parallel
 * arrays, and `CustAdpt` binds them row by row, choosing the sign and colour of each amount.
 * Tapping a row saves its id to preferences and also passes it as an extra to
 * `PaymentSuccessReceipt`. The two popup menus share one handler, just as on the balance screen.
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

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletSummery extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    ListView lst;
    TextView t1;
    Button btn,btn2;
    /**
     * Parallel arrays indexed by list position. `loadIntoListView2` fills all six from the same
     * JSON element, so they always have equal length.
     */
    String[] arid, arcurrentdate,arcurrenttime, aramt_in,aramt_out,arvalid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before `setContentView`, so the layout is drawn without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.walletsummerybase);
        lst = (ListView) findViewById(R.id.Php8_lv);
        SharedPreferences sp = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        // Despite the variable name, this holds the stored "UserName" value. `Uri.encode` escapes
        // it for the query, so "a b" becomes "a%20b".
        String subjectid = sp.getString("UserName", "");
        String url="https://www.studyportal.example/FuturisticStudy/Api_Folder/WalletBalanceSummary.php?user="+Uri.encode(subjectid);
        // The download runs in the background, so the list stays empty until the task completes
        // and sets the adapter.
        getJSON(url);

        btn = (Button)findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(WalletSummery.this, v);
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(WalletSummery.this);
                popupMenu.show();
            }
        });
        btn2 = (Button)findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(WalletSummery.this, v);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(WalletSummery.this);
                popupMenu.show();
            }
        });
    }
    /**
     * Dispatches on the item id exactly as the balance screen does. An unmatched id does nothing,
     * and every path returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.A36_mnu_hs) {
            Intent i=new Intent(WalletSummery.this,HelpandSupport.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_re) {
            Intent i=new Intent(WalletSummery.this,ReferEarnActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            Intent i=new Intent(WalletSummery.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.studyportal.example/AppAboutus.php");
            i.putExtra("TITLE","About Us");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent i=new Intent(WalletSummery.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.studyportal.example/AppLocateUs.php");
            i.putExtra("TITLE","Locate Us");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent i=new Intent(WalletSummery.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.studyportal.example/AppFAQs.php");
            i.putExtra("TITLE","FAQs");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent i=new Intent(WalletSummery.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.studyportal.example/PrivacyPolicy.php");
            i.putExtra("TITLE","Privacy Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent i=new Intent(WalletSummery.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.studyportal.example/tearms&conditions.php");
            i.putExtra("TITLE","Term & Conditions");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent i=new Intent(WalletSummery.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.studyportal.example/RefundPolicy.php");
            i.putExtra("TITLE","Refund Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_share_app) {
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

        else if (item.getItemId() == R.id.A37_mnu_home) {
            Intent i=new Intent(WalletSummery.this,WelcomeActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_wallet) {
            Intent i=new Intent(WalletSummery.this,WalletShow.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.free_courses) {
            Intent i=new Intent(WalletSummery.this,FreeCourses.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.premium_courses) {
            Intent i=new Intent(WalletSummery.this,PremiumCourses.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_subscription) {
            Intent i=new Intent(WalletSummery.this,MySubscriptions.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            Intent i=new Intent(WalletSummery.this,HandWrittenNotesActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_formulas) {
            Intent i=new Intent(WalletSummery.this,FormulasActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_notification) {
            Intent i=new Intent(WalletSummery.this,NotificationActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_Login) {
            Intent i=new Intent(WalletSummery.this,ProfileActivity.class);
            startActivity(i);
        }
        return false;
    }

    /**
     * The address is final so the local task class can capture it. Each call creates and runs a
     * new task.
     */
    private void getJSON(final String urlWebService) {
        class GetJSON extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    URL url = new URL(urlWebService);
                    // No method is set, so the connection makes a plain GET request.
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    // try-with-resources closes the reader, and the `finally` block disconnects
                    // even when reading throws.
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {

                        String json;
                        while ((json = bufferedReader.readLine()) != null) {
                            // Each line is rejoined with a newline and the result is trimmed. For
                            // example, "[\n{…}\n]\n" loses its trailing newline before it is
                            // parsed.
                            sb.append(json + "\n");
                        }
                        return sb.toString().trim();
                    } finally {
                        con.disconnect();
                    }
                } catch (Exception e) {
                    // Any failure returns null. This includes a bad URL, no network, or an HTTP
                    // error status, because `getInputStream` throws for 4xx and 5xx responses.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // request failed; nothing to show
                if (s == null) {
                    return;
                }
                try {
                    // A parse failure is only printed. In that case the adapter is never set, and
                    // the list shows whatever it showed before.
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
     * Expects a top-level JSON array in which every element has all six string keys. A missing key
     * throws partway through, so the arrays are left part-filled. An empty array produces
     * zero-length arrays and an empty list.
     */
    private void loadIntoListView2(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);

        arcurrentdate = new String[jsonArray.length()];
        aramt_out = new String[jsonArray.length()];
        arcurrenttime = new String[jsonArray.length()];
        aramt_in= new String[jsonArray.length()];
        arvalid= new String[jsonArray.length()];
        arid=new String[jsonArray.length()];

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            arcurrentdate[i] = obj.getString("currentdate");
            arcurrenttime[i] = obj.getString("currenttime");
            aramt_in[i] = obj.getString("amt_in");
            aramt_out[i] = obj.getString("amt_out");
            arvalid[i]= obj.getString("valid");
            arid[i] = obj.getString("id");
        }

        // The constructor takes id before valid, which differs from the field order. Swapping
        // these two arguments would colour rows by id.
        CustAdpt adapter = new CustAdpt(this, arcurrentdate, arcurrenttime, aramt_in,aramt_out,arid,arvalid);
        lst.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        // Back returns to the balance screen and attaches the stored "SubjectCode" under the extra
        // key "id". It does not call super, so this activity stays in the back stack.
        Intent i = new Intent(WalletSummery.this, WalletShow.class);
        SharedPreferences sp = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        i.putExtra("id",sp.getString("SubjectCode", ""));
        startActivity(i);
    }
    /**
     * The row count comes from the id array handed to super. The other arrays are read at the same
     * positions, so each must be at least that long.
     */
    public class CustAdpt extends ArrayAdapter<String> {

        Context tcontext;
        String[] currentdate;
        String[] currenttime;
        String[] amt_in;
        String[] amt_out;
        String[] valid,id;

        public CustAdpt(Context context, String[] currentdate,String[] currenttime,String[] amt_in,String[] amt_out,String[] id, String[] valid) {
            // The row layout and text-view id given to super are not used for binding, because
            // `getView` is overridden and fills every view itself.
            super(context, R.layout.activity_wallet_summery_multi_row, R.id.Php8_row_name, id);
            this.tcontext = context;
            this.currentdate = currentdate;
            this.currenttime = currenttime;
            this.amt_in = amt_in;
            this.amt_out = amt_out;
            this.valid = valid;
            this.id = id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder holder = null;
            // A row is inflated only when there is no recycled view. Its child views are looked up
            // once, kept in a holder and stored in the tag, and later reuse reads them back from
            // the tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.activity_wallet_summery_multi_row,
                        parent, false);
                holder = new viewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            holder.txtcurrentdate.setText(currentdate[position]);
            holder.txtcurrenttime.setText(currenttime[position]);
            String amtin=amt_in[position];
            String validdata=valid[position];
            // An empty `amt_in` means a debit, shown as "- ₹" plus `amt_out`; otherwise the row is
            // a credit, shown as "+ ₹" plus `amt_in`. An empty `valid` makes either case red.
            // Otherwise debits are blue-grey and credits are green. For example, in "", out "50",
            // valid "1" gives a blue-grey "- ₹50"; in "100", valid "" gives a red "+ ₹100".
            if(amtin.isEmpty()){
                if(validdata.isEmpty())
                {
                    // The colour is reset on every bind, because a recycled row still carries the
                    // colour of the row it last showed.
                    holder.txtamt.setTextColor(getResources().getColor(R.color._color_lib_red_500));
                    String rs="- ₹";
                    holder.txtamt.setText(rs+ this.amt_out[position]);
                }
                else{
                    holder.txtamt.setTextColor(getResources().getColor(R.color._color_lib_blue_grey_700));
                    String rs="- ₹";
                    holder.txtamt.setText(rs+ this.amt_out[position]);
                }
            }
            else{
                if(validdata.isEmpty())
                {
                    holder.txtamt.setTextColor(getResources().getColor(R.color._color_lib_red_500));
                    String rs="+ ₹";
                    holder.txtamt.setText(rs+ this.amt_in[position]);
                }
                else{
                    holder.txtamt.setTextColor(getResources().getColor(R.color._color_lib_green_500));
                    String rs="+ ₹";
                    holder.txtamt.setText(rs+ this.amt_in[position]);
                }
            }
            holder.txtid.setText(id[position]);
            // The id is stored on the row container so the click listener can read it back from
            // the clicked view instead of relying on the captured position.
            holder.ll.setTag(id[position]);

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout sliderCategoryName = ((LinearLayout) v);
                    // The tag is reassigned on each bind, so a recycled row always yields the id
                    // of the transaction it currently shows.
                    String id = sliderCategoryName.getTag().toString();
                    Intent i = new Intent(WalletSummery.this, PaymentSuccessReceipt.class);
                    i.putExtra("id",id);
                    SharedPreferences sp = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // `commit` writes synchronously, so "receiptid" is saved before the receipt
                    // screen starts. The same id also travels as the "id" extra.
                    editor.putString("receiptid",id);
                    editor.commit();
                    startActivity(i);
                }
            });
            return convertView;
        }

        /**
         * Caches the five child views of one row so scrolling does not repeat `findViewById`
         * lookups.
         */
        public class viewHolder {
            LinearLayout ll;
            TextView txtcurrentdate;
            TextView txtcurrenttime;
            TextView txtamt,txtid;

            public viewHolder(View v) {
                ll = (LinearLayout) v.findViewById(R.id.Php_row_ll);
                txtcurrentdate = (TextView) v.findViewById(R.id.datenote);
                txtcurrenttime = (TextView) v.findViewById(R.id.timenote);
                txtamt = (TextView) v.findViewById(R.id.amt);
                txtid = (TextView) v.findViewById(R.id.Php_id);
            }
        }
    }
}
