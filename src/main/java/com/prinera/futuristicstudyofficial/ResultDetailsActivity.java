/*
 * Shows one result record. It takes a registration id from the launching intent, plus the class,
 * user name, password and session year saved in the "FuturStudyFile" preferences, and posts them
 * as form fields through a Volley queue. When the reply's "Status" is "Success", it fills four
 * text views from the reply's "message", "obtain", "total" and "percentage" fields; any other
 * status shows a toast. onCreate must bind the views and create the queue before FillValues runs,
 * because FillValues queues the request on it and the callback writes to those views.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultDetailsActivity extends AppCompatActivity {

    RequestQueue requestQueue;
    TextView message,obtain,outof,percentage,txtName,txtEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_details__view_prog_by_id);

        message=findViewById(R.id.message);
        obtain=findViewById(R.id.obtain);
        outof=findViewById(R.id.outof);
        percentage=findViewById(R.id.percentage);

        requestQueue= Volley.newRequestQueue(this);

        FillValues();
    }

    private void FillValues() {
        // A missing "RegId" extra gives null here, and each missing preference below gives an
        // empty string; all of them are passed on unchanged as form values.
        String profileid=getIntent().getStringExtra("RegId");


        SharedPreferences prefs = getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
        String classname = prefs.getString("ClassName", "");
        String username = prefs.getString("UserName", "");
        String pwd = prefs.getString("Password", "");
        String session = prefs.getString("sessionyear", "");

        getDetailsRequest request=new getDetailsRequest(profileid,classname,username,pwd,session, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("Response",response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException if "Status" is absent, so such a reply
                    // reaches the catch below and the user sees no toast at all.
                    String success = jsonObject.getString("Status");

                    if (success.equals("Success")) {
                        // The raw reply is passed on and parsed a second time there; if any of its
                        // four keys is missing, the exception lands in the same catch and only a
                        // stack trace is printed.
                        loadIntoListView(response);

                    } else {
                        Toast.makeText(ResultDetailsActivity.this,"Something Has Happened. Please Try Again!",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        requestQueue.add(request);
    }

    private void loadIntoListView(String json) throws JSONException {
        JSONObject jsonObject=new JSONObject(json);
        message.setText(jsonObject.getString("message"));
        obtain.setText(jsonObject.getString("obtain"));
        outof.setText(jsonObject.getString("total"));
        percentage.setText(jsonObject.getString("percentage"));
    }
    public class getDetailsRequest extends StringRequest{

        private static final String REGISTER_URL = "https://www.learning-portal.example/school/Admin_Panel/Api_Folder/getResultDetailsWithId.php";
        private Map<String,String> parameters;

        public getDetailsRequest(String profileid,String classname,String username,String pwd,String year, Response.Listener<String> listener){
            // POST request whose body comes from getParams rather than from the URL; the listener
            // receives the reply body as a string.
            super(Method.POST,REGISTER_URL,listener,null);
            parameters=new HashMap<>();
            parameters.put("regid",profileid);
            parameters.put("classname",classname);
            parameters.put("username",username);
            parameters.put("password",pwd);
            parameters.put("sessionyear",year);
        }

        @Override
        protected Map<String,String> getParams() throws AuthFailureError {
            // Volley calls this while building the POST body and form-encodes the map, which the
            // constructor fills once with five fields.
            return parameters;
        }


    }
    @Override
    public void onBackPressed() {
        // Opens ResultActivity in place of the default back behaviour; this activity is not
        // finished here.
        Intent intent=new Intent(this,ResultActivity.class);
        startActivity(intent);
    }

}
