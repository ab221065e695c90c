/*
 * Lists exam results for the stored user and class, and opens details for a tapped entry. onCreate
 * builds a GET query from four shared-preference values and starts a local AsyncTask. The task
 * reads the body off the UI thread, then loadIntoListView2 parses it into three parallel arrays
 * backing CustAdpt. Each row's click starts ResultDetailsActivity with that row's id.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class ResultActivity extends AppCompatActivity {

    ListView lst;
    TextView txt;
    /**
     * Parallel arrays that always share one length, where index i comes from the i-th JSON object
     * in the reply.
     */
    String[] arName,arsessionyear,arid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_result);
        lst = (ListView)findViewById(R.id.Php8_lv);
        txt = (TextView)findViewById(R.id.Php_text);

        SharedPreferences sharedPreferences = this.getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        // Each of the four values falls back to the given default when it is absent, and each is
        // URL-encoded into its own query parameter so that reserved characters cannot break the
        // query string.
        String CLASSNAME = sharedPreferences.getString("ClassName", "");
        String USERNAME = sharedPreferences.getString("UserName", "");
        String PASSWORD = sharedPreferences.getString("Password", "");
        String SESSIONYEAR = sharedPreferences.getString("sessionyear", "");
        getJSON("https://www.learnhub.example/school/Admin_Panel/Api_Folder/getResults.php?username="+Uri.encode(USERNAME)+"&password="+Uri.encode(PASSWORD)+"&classname="+Uri.encode(CLASSNAME)+"&sessionyear="+Uri.encode(SESSIONYEAR));
    }

    private void getJSON(final String urlWebService) {
        // A fresh task is built on every getJSON call, since an AsyncTask instance can be executed
        // only once.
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
                            sb.append(json + "\n");
                        }
                        return sb.toString().trim();
                    } finally {
                        con.disconnect();
                    }
                } catch (Exception e) {
                    // Any failure gives null, including an HTTP error status, which makes
                    // getInputStream throw.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // request failed, nothing to show but a message
                if (s == null) {
                    // A failed request shows this toast, while a parse failure below is only
                    // printed.
                    Toast.makeText(ResultActivity.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Parsing on the UI thread lets loadIntoListView2 set the adapter directly. A
                    // JSONException leaves the list as it was.
                    loadIntoListView2(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        GetJSON gj = new GetJSON();
        gj.execute();
    }

    private void loadIntoListView2(String json) throws JSONException {
        JSONArray jarray = new JSONArray(json);

        arName = new String[jarray.length()];
        arsessionyear = new String[jarray.length()];
        arid = new String[jarray.length()];

        // Each object must have examname, sessionyear and id, or getString throws and no adapter
        // is set. Example: [{"examname":"Term 1","sessionyear":"S","id":"4"}] gives one row.
        for (int i = 0; i < jarray.length(); i++) {
            JSONObject jo = jarray.getJSONObject(i);
            arName[i] = jo.getString("examname");
            arsessionyear[i] = jo.getString("sessionyear");
            arid[i] = jo.getString("id");
        }

        CustAdpt cAdpt = new CustAdpt(this, arName, arsessionyear, arid);
        lst.setAdapter(cAdpt);
    }

    @Override
    public void onBackPressed() {
       Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
    }

    public class CustAdpt extends ArrayAdapter<String> {
        Context tcontext;
        String[] name;
        String[] sessionyear;
        String[] id;

        public CustAdpt(Context context, String[] name, String[] sessionyear, String[] id){
            // sessionyear is the backing list, so the row count equals sessionyear.length. name
            // and id must be at least that long.
            super(context, R.layout.activity_multi_row_result,R.id.Php8_row_name,sessionyear);
            this.tcontext = context;

            this.name = name;
            this.sessionyear = sessionyear;
            this.id = id;
        }

        /**
         * Overrides ArrayAdapter.getView. A recycled row reuses the holder stored in its tag
         * instead of inflating and looking up views again.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            CustAdpt.viewHolder holder= null;
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView= inflater.inflate(R.layout.activity_multi_row_result,parent,false);
                holder = new CustAdpt.viewHolder(convertView);
                convertView.setTag(holder);
            }
            else{
                holder = (CustAdpt.viewHolder) convertView.getTag();
            }

            holder.txtname.setText(name[position]);
            holder.txtsessionyear.setText(sessionyear[position]);
            holder.txtid.setText(id[position]);
            // The id is kept in the row's tag, and the listener is re-attached on every bind, so a
            // recycled row opens the entry it currently shows. For example, id "4" starts
            // ResultDetailsActivity with RegId "4".
            holder.ll.setTag(id[position]);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    String xx = ((LinearLayout)v).getTag().toString();
                    Intent intent = new Intent(ResultActivity.this,ResultDetailsActivity.class);
                    intent.putExtra("RegId",xx);
                    startActivity(intent);
                }
            });
            return convertView;

        }
        //inner class
        public class viewHolder {
            LinearLayout ll;
            TextView txtname;

            TextView txtsessionyear;
            TextView txtid;


            public viewHolder(View v){
                ll = (LinearLayout)v.findViewById(R.id.Php8_row_ll);
                txtname = (TextView) v.findViewById(R.id.Php8_row_name);

                // txtsessionyear is bound to the view with id Php8_row_email in the row layout.
                txtsessionyear= (TextView) v.findViewById(R.id.Php8_row_email);
                txtid= (TextView) v.findViewById(R.id.Php8_id);

            }

        }

    }
}
