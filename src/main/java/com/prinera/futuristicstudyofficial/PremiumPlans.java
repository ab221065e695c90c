/*
 * Shows the premium subscription price and lets the signed-in user subscribe to it. onCreate binds
 * the views, builds one Volley queue and calls FillValues, which posts the stored user name to a
 * check endpoint. A "Success" reply fills the cost and the subscribe-button text, and a
 * "SUBSCRIBED" reply also disables the button. fun_subscribe reads the cost back from txtcost and
 * posts it to a payment endpoint, and the reply status picks a toast, a reload of this screen or
 * the wallet top-up screen. Both requests use requestQueue and the "FuturStudyFile" preferences,
 * so the cost that fun_subscribe sends is whatever FillValues last wrote.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class PremiumPlans extends AppCompatActivity {

    Button btn;
    Button btn2;
    Button cost1;
    LinearLayout pay;
    Button txtsubscribe;
    LinearLayout pay1;
    LinearLayout viewchapter;
    TextView txtName,txtEmail,txtcost, txtid,txtdesc,txtoffercost;

    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording, and blanks this window in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_premium_plans);

        txtcost = (TextView) findViewById(R.id.v_cost);
        txtsubscribe =  (Button) findViewById(R.id.cv_subscribe);
        cost1 =  (Button) findViewById(R.id.v_cost1);

        // The queue has to exist before FillValues runs, because FillValues enqueues its request
        // at once.
        requestQueue = Volley.newRequestQueue(this);

        FillValues();
    }

    private void FillValues()
    {
        SharedPreferences prf= getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
        // With no stored user the default "" is posted as the user, and the request is still sent.
        String user = prf.getString("UserName", "");
        // The first argument goes out as "regid" and the second as "user".
        getDetailsRequest getDetailsRequest = new getDetailsRequest("Premium Subscription", user, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String Status = jsonObject.getString("Status");
                    // This reply uses the key "Status" with a capital S, while the payment reply
                    // read in fun_subscribe uses "status".
                    if (Status.equals("Success")) {
                        loadIntoListView(response);
                        String ssheets= jsonObject.getString("subscribe");
                        // loadIntoListView has just written this same "subscribe" value into the
                        // button, so a subscribed user sees "SUBSCRIBED" on a button that no
                        // longer takes taps.
                        if (ssheets.equals("SUBSCRIBED"))
                        {
                            txtsubscribe.setClickable(false);
                            txtsubscribe.setBackgroundColor(getResources().getColor(R.color._color_lib_blue_500));
                        }
                    } else {
                        Toast.makeText(PremiumPlans.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {

                    // A parse failure is only logged, and the views keep their layout text.
                    e.printStackTrace();

                }
            }
        });
        requestQueue.add(getDetailsRequest);
    }

    private void loadIntoListView(String json) throws JSONException
    {
        JSONObject js = new JSONObject(json);
        txtcost.setText(js.getString("cost"));
        txtsubscribe.setText(js.getString("subscribe"));

        // The cost is read back from the view, so "499" becomes "₹ 499 Only".
        String cost = txtcost.getText().toString();
        cost1.setText("₹ "+cost+" Only");
    }

    /**
     * Sends a form POST. No error listener is passed, so only successful responses reach the
     * listener.
     */
    public class getDetailsRequest extends StringRequest
    {
        private static final String REGISTER_URL = "https://learnhub.example/FuturisticStudy/Api_Folder/checkPremium.php";
        private Map<String, String> parameters;

        public getDetailsRequest( String id,String name, Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("regid", id);
            parameters.put("user", name);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Volley calls this to build the form body from the map filled in the constructor.
            return parameters;
        }

    }

    /**
     * Starts MainActivity2 without finishing this screen, so it stays on the back stack.
     */
    public void backtosummery(View view)
    {
        Intent i = new Intent(PremiumPlans.this, MainActivity2.class);
        startActivity(i);
    }

    public void fun_subscribe(View view)
    {
        // The amount comes from the displayed text and not from a stored value. If FillValues has
        // not succeeded yet, the layout's own text is sent.
        String cost = txtcost.getText().toString();
        SharedPreferences prf= getSharedPreferences("FuturStudyFile", MODE_PRIVATE);
        String user = prf.getString("UserName", "");

        // The same literal fills id, name and email, and the constructor posts id as "courseid".
        ProfileUpdateRequest addDetailRequest= new ProfileUpdateRequest(
                "Premium Subscription",
                "Premium Subscription",
                "Premium Subscription",
                user,
                cost,
                new Response.Listener<String>()

                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response",response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if(status.equals("subscribe")) {
                                Toast.makeText(PremiumPlans.this, "Subscribe Successfully", Toast.LENGTH_SHORT).show();
                                // Relaunching this screen runs FillValues again, so the button
                                // picks up its subscribed state. The current instance is not
                                // finished.
                                Intent intent =new Intent(PremiumPlans.this,PremiumPlans.class).putExtra("id","Premium Subscription");
                                startActivity(intent);
                            }
                            else if (status.equals("username_Not_Valid"))
                            {
                                Toast.makeText(PremiumPlans.this, "Username Not Valid", Toast.LENGTH_SHORT).show();
                            }

                            else if (status.equals("invalid"))
                            {
                                // The server status "invalid" is shown to the user as an existing
                                // subscription.
                                Toast.makeText(PremiumPlans.this, "Already Subscribed", Toast.LENGTH_SHORT).show();
                            }

                            else if (status.equals("Low_Balance"))
                            {
                                Toast.makeText(PremiumPlans.this, "Wallet Balance is Very Low", Toast.LENGTH_SHORT).show();
                                // A low balance sends the user to the wallet top-up screen after
                                // the toast.
                                Intent intent =new Intent(PremiumPlans.this,WalletAddBalance.class);
                                startActivity(intent);
                            }
                            else {
                                Toast.makeText(PremiumPlans.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                    }
                }
        );


        requestQueue.add(addDetailRequest);
    }

    /**
     * Posts name, email, courseid, user and cost to the payment endpoint. Like getDetailsRequest,
     * it passes no error listener.
     */
    public class ProfileUpdateRequest extends StringRequest {
        private static final String REGISTER_URL = "https://learnhub.example/FuturisticStudy/Api_Folder/checkPremiumPayment.php";

        private Map<String, String> parameters;

        public ProfileUpdateRequest(String id,String name,String email, String user,String cost,
                                    Response.Listener<String> listener) {
            super(Method.POST, REGISTER_URL, listener, null);

            parameters = new HashMap<>();
            parameters.put("name", name);
            parameters.put("email", email);
            parameters.put("courseid", id);
            parameters.put("user", user);
            parameters.put("cost", cost);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }

    }
}
