/*
 * Lets the user pick or type a wallet top-up amount, shows the amount that will be credited, and
 * starts an Instamojo payment for it. On creation the name, mobile and email fields are filled
 * from a profile POST request built from credentials stored in the "FuturStudyFile" preferences. A
 * watcher on the amount field rewrites the button label and credited amount on every edit and
 * stores the credited value as "paymentfinal". Php_UpdateProfile checks the amount against the cap
 * and calls callInstamojoPay, which registers a receiver, saves the payment details, builds the
 * listener and starts the payment. The listener stores the payment result under "paymontresponse"
 * and then opens PaymentSuccess or PaymentFailure.
 */
package com.prinera.futuristicstudyofficial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import instamojo.library.InstamojoPay;
import instamojo.library.InstapayListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletAddBalance extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    /**
     * regno holds the amount typed or preset by the buttons, getamount shows the amount to be
     * credited, and tax is always set to "0" by the watcher.
     */
    EditText txtName, mobile, email, regno, gender, dobyear, mother, txtfather,tax,getamount;
    Button btn, btn2;
    /**
     * listener is rebuilt by initListener just before each payment starts, and instamojoPay is the
     * broadcast receiver registered for the current payment, replaced on each new payment.
     */
    InstapayListener listener;
    InstamojoPay instamojoPay;
    RequestQueue requestQueue;
    Button btn108,btn516,btn926,btn1028;
    Button btnaddcash;
    TextView success, error;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView so the first layout pass already runs
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wallet_add_balance);
        txtName = (EditText) findViewById(R.id.Php18_Name);
        mobile = (EditText) findViewById(R.id.mobile);
        email = (EditText) findViewById(R.id.email);
        regno = (EditText) findViewById(R.id.regno);
        tax = (EditText) findViewById(R.id.regnot);
        getamount = (EditText) findViewById(R.id.getamount);


        btnaddcash=(Button)findViewById(R.id.btnaddcash);
        btn108 = (Button) findViewById(R.id.rate108);
        btn516 = (Button) findViewById(R.id.rate516);
        btn926 = (Button) findViewById(R.id.rate926);
        btn1028 = (Button) findViewById(R.id.rate1028);
        error = (TextView) findViewById(R.id.error);
        success = (TextView) findViewById(R.id.success1);

        regno.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String num = editable.toString();

                // An empty field is reset to "0" and selected, so the next digit typed replaces
                // it. The setText call fires this watcher again with "0", which takes the
                // below-550 branch and stores "0" as paymentfinal; because "0" is not empty, the
                // re-entry stops there.
                if (regno.getText().toString().trim().isEmpty()) {
                    regno.setText("0");
                    regno.selectAll();
                    tax.setText("0");
                    btnaddcash.setText("ADD CASH ₹ 0");
                    getamount.setText("0");
                    error.setVisibility(View.GONE);
                } else {

                    if (Integer.parseInt(regno.getText().toString()) >=550) {

                        // Amounts of 550 or more get 30% extra
                        float getpercent = (30 * Float.valueOf(editable.toString()) / 100);
                        float getpercentcal = getpercent + Float.valueOf(editable.toString());

                        String paymentamt = String.valueOf(getpercentcal);

                        tax.setText("0");
                        btnaddcash.setText("ADD CASH ₹ "+num);
                        getamount.setText("₹ "+paymentamt);
                        //To Set Values in sharedpref for further used
                        SharedPreferences.Editor editor1 = getSharedPreferences("FuturStudyFile",MODE_PRIVATE).edit();
                        editor1.putString("paymentfinal",paymentamt);
                        editor1.commit();
                    }else {
                        tax.setText("0");
                        btnaddcash.setText("ADD CASH ₹ "+num);
                        getamount.setText(num);
                        //To Set Values in sharedpref for further used
                        SharedPreferences.Editor editor = getSharedPreferences("FuturStudyFile",MODE_PRIVATE).edit();
                        editor.putString("paymentfinal",num);
                        editor.commit();

                    }
                }
            }

        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button goes to WalletShow without starting any payment.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addcash = new Intent(WalletAddBalance.this, WalletShow.class);
                startActivity(addcash);

            }
        });

        //for buttons added cash
        btn108.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                regno.setText("200");
            }
        });

        btn516.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                regno.setText("600");
            }
        });
        btn926.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                regno.setText("1100");
            }
        });
        btn1028.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                regno.setText("1500");
            }
        });

        btn = (Button) findViewById(R.id.A_btn2);
        // Both popup menus send their clicks to onMenuItemClick, which handles items from
        // general_menu and main_menu alike.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu pop = new PopupMenu(WalletAddBalance.this, v);
                pop.inflate(R.menu.general_menu);
                pop.setOnMenuItemClickListener(WalletAddBalance.this);
                pop.show();
            }
        });
        btn2 = (Button) findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu pop = new PopupMenu(WalletAddBalance.this, v);
                pop.inflate(R.menu.main_menu);
                pop.setOnMenuItemClickListener(WalletAddBalance.this);
                pop.show();
            }
        });

        // The queue must exist before FillValues runs, because FillValues adds its profile request
        // to it at once.
        requestQueue = Volley.newRequestQueue(this);
        FillValues();
    }

    /**
     * Matches the clicked item id against each known menu id and starts the matching screen. The
     * web pages open in OpenUrlWithWebView, which receives the page address as "URL_PASS" and the
     * heading as "TITLE".
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.A36_mnu_hs) {
            Intent i = new Intent(WalletAddBalance.this, HelpandSupport.class);
            startActivity(i);
        }else if (item.getItemId() == R.id.A36_mnu_re) {
            Intent i = new Intent(WalletAddBalance.this, ReferEarnActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            Intent i = new Intent(WalletAddBalance.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.studyportal.example/AppAboutus.php");
            i.putExtra("TITLE", "About Us");
            startActivity(i);
        }  else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent i = new Intent(WalletAddBalance.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.studyportal.example/AppLocateUs.php");
            i.putExtra("TITLE", "Locate Us");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent i = new Intent(WalletAddBalance.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.studyportal.example/AppFAQs.php");
            i.putExtra("TITLE", "FAQs");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent i = new Intent(WalletAddBalance.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.studyportal.example/PrivacyPolicy.php");
            i.putExtra("TITLE", "Privacy Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent i = new Intent(WalletAddBalance.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.studyportal.example/tearms&conditions.php");
            i.putExtra("TITLE", "Term & Conditions");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent i = new Intent(WalletAddBalance.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS", "http://app.studyportal.example/RefundPolicy.php");
            i.putExtra("TITLE", "Refund Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_share_app) {
            // Any exception from building the share text or starting the chooser is caught and
            // dropped, so a failed share leaves the user on this screen.
            try {


                Intent ShareIntent = new Intent(Intent.ACTION_SEND);
                ShareIntent.setType("text/plain");
                String ShareSub = getString(R.string.app_title);
                ShareIntent.putExtra(Intent.EXTRA_SUBJECT, ShareSub);
                String ShareBody = "\nLet me recommend you this application\n\n";
                ShareBody = ShareBody + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial";
                ShareIntent.putExtra(Intent.EXTRA_TEXT, ShareBody + "\n\n");
                startActivity(Intent.createChooser(ShareIntent, "choose one"));
            } catch (Exception e) {
            }
        } else if (item.getItemId() == R.id.A37_mnu_home) {
            Intent i = new Intent(WalletAddBalance.this, WelcomeActivity.class);
            startActivity(i);
        } else if (item.getItemId() == R.id.A37_mnu_wallet) {
            Intent i = new Intent(WalletAddBalance.this, WalletShow.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.free_courses) {
            Intent i = new Intent(WalletAddBalance.this, FreeCourses.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.premium_courses) {
            Intent i = new Intent(WalletAddBalance.this, PremiumCourses.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_subscription) {
            Intent i = new Intent(WalletAddBalance.this, MySubscriptions.class);
            startActivity(i);
        } else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            Intent i = new Intent(WalletAddBalance.this, HandWrittenNotesActivity.class);
            startActivity(i);
        } else if (item.getItemId() == R.id.A37_mnu_formulas) {
            Intent i = new Intent(WalletAddBalance.this, FormulasActivity.class);
            startActivity(i);
        } else if (item.getItemId() == R.id.A37_mnu_notification) {
            Intent i = new Intent(WalletAddBalance.this, NotificationActivity.class);
            startActivity(i);
        } else if (item.getItemId() == R.id.A37_mnu_Login) {
            Intent i = new Intent(WalletAddBalance.this, ProfileActivity.class);
            startActivity(i);
        }
        // false is returned for every item, including ones that started an activity.
        return false;
    }

    /**
     * Missing preference keys default to "", so the request is still sent with empty fields when
     * no login data is stored.
     */
    private void FillValues()
    { SharedPreferences sharedPreferences =getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        String classname = sharedPreferences.getString("ClassName", "");
        String username = sharedPreferences.getString("UserName", "");
        String password = sharedPreferences.getString("Password", "");
        String sessionyear = sharedPreferences.getString("sessionyear", "");

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response", response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // A reply with no "Status" key makes getString throw, and that JSONException
                    // is caught below and only printed. Any status other than "Success" shows a
                    // retry toast instead.
                    boolean success = jsonResponse.getString("Status").equals("Success");
                    if (success) {
                        loadIntoListView(response);
                    } else {
                        Toast.makeText(WalletAddBalance.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        getDetailsRequest getdetailsrequest = new getDetailsRequest(username, password,classname,sessionyear,listener);
        requestQueue.add(getdetailsrequest);
    }

    /**
     * Parses the reply again and copies three fields into the form; the email box takes the
     * "username" value. If a key is missing, getString throws, and any fields already set keep
     * their new text.
     */
    private void loadIntoListView(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        txtName.setText(jsonObject.getString("name"));
        mobile.setText(jsonObject.getString("mobile"));
        email.setText(jsonObject.getString("username"));
    }

    /**
     * Sends the stored credentials as a form-encoded POST; Volley reads the body from getParams,
     * which returns the map filled in the constructor.
     */
    public class getDetailsRequest extends StringRequest {
        private static final String REGISTER_URL = "https://www.studyportal.example/FuturisticStudy/Api_Folder/getProfilebyId.php";
        private Map<String, String> parameters;

        public getDetailsRequest(String username,String password, String classname, String sessionyear,Response.Listener<String> listener) {
            super(Request.Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("username", username);
            parameters.put("password", password);
            parameters.put("classname", classname);
            parameters.put("sessionyear", sessionyear);
        }
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }

    // Onclick Payment method works
    public void Php_UpdateProfile(View view) {

        String amount = regno.getText().toString();
        String name = (txtName.getText().toString());
        String email = (this.email.getText().toString());
        String phone = (mobile.getText().toString());

        if(Integer.parseInt(regno.getText().toString()) <=5000) {
            callInstamojoPay(email, phone, amount, "Add Cash In Wallet.", name);
        }
        else
        {
            error.setText("Failed: Max  ₹5000 allowed.");
            error.setVisibility(View.VISIBLE);
        }
    }

    private void callInstamojoPay(String email, String phone, String amount, String purpose, String buyername1) {
        final Activity activity = this;
        // Unregistering the previous receiver first means repeated payment taps keep only one
        // InstamojoPay receiver registered at a time.
        if (instamojoPay != null) unregisterReceiver(instamojoPay);
        instamojoPay = new InstamojoPay();
        IntentFilter filter = new IntentFilter("ai.devsupport.instamojo");
        registerReceiver(instamojoPay, filter);
        // The payment request asks for both an SMS and an email receipt. The same details are
        // saved under "payment…" keys so other screens can read what was paid.
        JSONObject pay = new JSONObject();
        try {
            pay.put("email", email);
            pay.put("phone", phone);
            pay.put("purpose", purpose);
            pay.put("amount", amount);
            pay.put("name", buyername1);
            pay.put("send_sms", true);
            pay.put("send_email", true);

            //To Values in sharedpref for further used
            SharedPreferences.Editor editor = getSharedPreferences("FuturStudyFile",MODE_PRIVATE).edit();
            editor.putString("paymentemail",email);
            editor.putString("paymentphone",phone);
            editor.putString("paymentpurpose",purpose);
            editor.putString("paymentamount",amount);
            editor.putString("paymentbuyer",buyername1);
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initListener must run before start, because start receives the listener field, which is
        // still null until the first payment.
        initListener();
        instamojoPay.start(activity, pay, listener);
    }
    private void initListener() {
        // A new listener is built for each payment, and its callbacks go back to this activity's
        // views and preferences.
        listener = new InstapayListener() {
            @Override
            public void onSuccess(String response) {
                // On success the raw response is shown as a long toast, saved under
                // "paymontresponse", and then PaymentSuccess is opened.
                Toast.makeText(getApplicationContext(), response, Toast
                        .LENGTH_LONG).show();

                //Save response in sharedpref
                SharedPreferences.Editor editor = getSharedPreferences("FuturStudyFile", MODE_PRIVATE).edit();
                editor.putString("paymontresponse", response);
                editor.commit();
                Intent up = new Intent(WalletAddBalance.this, PaymentSuccess.class);
                startActivity(up);

            }

            @Override
            public void onFailure(int code, final String reason) {
                // Only this exact reason text is shown inline and keeps the user here to change
                // the amount. Every other failure reason is saved under "paymontresponse" and then
                // opens PaymentFailure.
                if(reason.equals("Invalid Amount - Amount needs to be greater than Rs. 10")){
                    error.setText("Failed: "+reason);
                    error.setVisibility(View.VISIBLE);

                }else {
                    //Save response in sharedpref
                    SharedPreferences.Editor editor = getSharedPreferences("FuturStudyFile", MODE_PRIVATE).edit();
                    editor.putString("paymontresponse", reason);
                    editor.commit();

                    Intent up = new Intent(WalletAddBalance.this, PaymentFailure.class);
                    startActivity(up);
                }
            }
        };

    }

    /**
     * super is not called, so back does not finish this activity; it starts WalletShow on top of
     * it instead.
     */
    @Override
    public void onBackPressed() {
        Intent up = new Intent(WalletAddBalance.this, WalletShow.class);
        startActivity(up);
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered only once a payment has started, so the null check skips
        // unregistering when no payment was ever made.
        if (instamojoPay != null) unregisterReceiver(instamojoPay);
        super.onDestroy();
    }
}
