/*
 * Shows the signed-in user's wallet balance and links out to the other wallet and app screens. The
 * user name comes from the "FuturStudyFile" preferences, and it is used in two places: it is
 * posted to the balance endpoint through a Volley queue, and it is written into a prefilled chat
 * message opened by one floating button. When the response arrives, it is parsed and the "balance"
 * value is put in the balance text view. Both popup menus send their item clicks to the single
 * handler `onMenuItemClick`. Pressing back starts the welcome screen.
 */
package com.prinera.futuristicstudyofficial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the menu-item listener for both popup menus, so every menu choice on this screen goes
 * through `onMenuItemClick`.
 */
public class WalletShow extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    private static final int FILECHOOSER_RESULTCODE = 2888;
    WebView w1;
    TextView txtbalance;
    final Activity activity = this;
    /**
     * Created in `onCreate` before `FillValues` runs; it stays null until then.
     */
    RequestQueue requestQueue;
    Button btn,btn2;
    public Uri imageUri;
    private ValueCallback<Uri> mUploadMessage;
    private Uri mCapturedImageURI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_show);
        txtbalance = (TextView)findViewById(R.id.balance);
        SharedPreferences sp = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        // Falls back to an empty string when no user name is stored. It is final so the click
        // listener below can capture it.
        final String user =sp.getString("UserName", "") ;
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Puts the user name into the message so the recipient can tell which account to
                // credit.
                String msg = "Please Add Balance To My Futuristic Study Account.\n My Login User Name is "+user+".\n\n स्क्रीनशॉट इस सन्देश के पश्चात भेज रहा/रही हूँ |\n\n Thank You.";
                String encoded = null;
                try {
                    // URL-encoding keeps spaces, newlines and non-ASCII text intact in the query
                    // string. UTF-8 is a charset Java must support, so in practice the catch is
                    // not reached.
                    encoded = URLEncoder.encode(msg, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = "https://wa.me/910000000000?text=" + encoded;
                // An `ACTION_VIEW` intent with the link as data lets the system choose an app that
                // can open the link.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        FloatingActionButton fab1 = (FloatingActionButton) findViewById(R.id.fab1);
        fab1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(WalletShow.this, WalletAddBalance.class);
                startActivity(i);
            }
        });
        // The queue must exist before `FillValues`, because `FillValues` adds its request to it
        // straight away.
        requestQueue = Volley.newRequestQueue(this);
        // The request is asynchronous, so the balance view keeps its layout text until a
        // successful response arrives.
        FillValues();
        btn = (Button)findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two buttons differ only in which menu they inflate (`general_menu` here,
                // `main_menu` below). Both route clicks back to this activity.
                PopupMenu popupMenu = new PopupMenu(WalletShow.this, v);
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(WalletShow.this);
                popupMenu.show();
            }
        });
        btn2 = (Button)findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(WalletShow.this, v);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(WalletShow.this);
                popupMenu.show();
            }
        });
    }
    /**
     * Takes a View so it matches the click-handler signature. Opens the same add-balance screen as
     * the second floating button.
     */
    public void addbalance(View view) {
        Intent i = new Intent(WalletShow.this, WalletAddBalance.class);
        startActivity(i);
    }
    public void recentsummery(View view) {
        Intent i = new Intent(WalletShow.this, WalletSummery.class);
        startActivity(i);
    }

    public void referearn(View view) {
        Intent i = new Intent(WalletShow.this, ReferEarnActivity.class);
        startActivity(i);
    }

    /**
     * Matches the item id against each known menu entry and starts the matching screen. An id with
     * no match does nothing. It returns false for every item, including the ones it handles.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.A36_mnu_hs) {
            Intent i=new Intent(WalletShow.this,HelpandSupport.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_re) {
            Intent i=new Intent(WalletShow.this,ReferEarnActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            Intent i=new Intent(WalletShow.this, OpenUrlWithWebView.class);
            // The web-view screen receives the page address under the key "URL_PASS" and the title
            // under the key "TITLE".
            i.putExtra("URL_PASS","http://app.studyportal.example/AppAboutus.php");
            i.putExtra("TITLE","About Us");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent i=new Intent(WalletShow.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.studyportal.example/AppLocateUs.php");
            i.putExtra("TITLE","Locate Us");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent i=new Intent(WalletShow.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.studyportal.example/AppFAQs.php");
            i.putExtra("TITLE","FAQs");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent i=new Intent(WalletShow.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.studyportal.example/PrivacyPolicy.php");
            i.putExtra("TITLE","Privacy Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent i=new Intent(WalletShow.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.studyportal.example/tearms&conditions.php");
            i.putExtra("TITLE","Term & Conditions");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent i=new Intent(WalletShow.this, OpenUrlWithWebView.class);
            i.putExtra("URL_PASS","http://app.studyportal.example/RefundPolicy.php");
            i.putExtra("TITLE","Refund Policy");
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A36_mnu_share_app) {
            // Any exception while building or launching the share chooser is swallowed, so a
            // failure just leaves the tap with no effect.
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
            Intent i=new Intent(WalletShow.this,WelcomeActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_wallet) {
            // Starts a fresh instance of this same screen, which sends a new balance request.
            Intent i=new Intent(WalletShow.this,WalletShow.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.free_courses) {
            Intent i=new Intent(WalletShow.this,FreeCourses.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.premium_courses) {
            Intent i=new Intent(WalletShow.this,PremiumCourses.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_subscription) {
            Intent i=new Intent(WalletShow.this,MySubscriptions.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            Intent i=new Intent(WalletShow.this,HandWrittenNotesActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_formulas) {
            Intent i=new Intent(WalletShow.this,FormulasActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_notification) {
            Intent i=new Intent(WalletShow.this,NotificationActivity.class);
            startActivity(i);
        }
        else if (item.getItemId() == R.id.A37_mnu_Login) {
            Intent i=new Intent(WalletShow.this,ProfileActivity.class);
            startActivity(i);
        }
        return false;
    }

    /**
     * Reads the stored user name, builds a listener that checks the response status, and queues a
     * POST request. Volley delivers the response on the main thread, so the listener can update
     * views directly.
     */
    private void FillValues() {
        SharedPreferences sp = getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
        final String user = sp.getString("UserName", "");


        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response",response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // `getString` throws if "Status" is missing or the body is not JSON. That
                    // exception is caught below and only printed, so no message is shown.
                    String Status = jsonResponse.getString("Status");
                    if (Status.equals("Success")) {
                        // Passes the raw response string on, and `loadIntoListView` parses it a
                        // second time.
                        loadIntoListView(response);
                    } else {

                        // Any status other than exactly "Success" gets the same generic toast as a
                        // network error.
                        Toast.makeText(WalletShow.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        getDetailsRequest getDetailsRequest = new getDetailsRequest(user, responseListener);
        requestQueue.add(getDetailsRequest);
    }

    /**
     * An inner class rather than a static one, so its error listener can reach the activity
     * through `WalletShow.this` to show a toast.
     */
    public class getDetailsRequest extends StringRequest {
        private static final String REGISTER_URL = "https://studyportal.example/FuturisticStudy/Api_Folder/WalletBalance.php";
        private Map<String, String> parameters;

        public getDetailsRequest(String user, Response.Listener<String> listener) {
            super(Request.Method.POST, REGISTER_URL, listener, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(WalletShow.this, "Something Has Happened. Please Try Again!", Toast.LENGTH_SHORT).show();
                }
            });
            parameters = new HashMap<>();
            // The user name is the only form field. An empty stored name is sent as an empty
            // value.
            parameters.put("user", user);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Volley calls this to build the POST form body. For example, a user "alice" gives the
            // body "user=alice".
            return parameters;
        }
    }

    /**
     * Reads "balance" as a string and shows it as is. For example,
     * {"Status":"Success","balance":"150"} shows 150. A missing key throws, and the exception
     * propagates to the catch in `onResponse`.
     */
    private void loadIntoListView(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        String balance= jsonObj.getString("balance");
        txtbalance.setText(balance);
    }
    /**
     * Starts the welcome screen instead of calling super, so this activity is not finished and
     * stays in the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(WalletShow.this,WelcomeActivity.class);
        startActivity(i);
    }
}
