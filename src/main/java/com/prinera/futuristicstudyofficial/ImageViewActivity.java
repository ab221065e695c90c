/*
 * Shows the title and five images of the single entry chosen in ImageList. onCreate binds the
 * views and creates a Volley queue, then FillValues posts the id from the launching intent to the
 * server as regid. When the reply's Status is Success, loadIntoListView writes the title and five
 * image URLs into the views. The five loaders then read each URL back out of its EditText and hand
 * it to Picasso for the matching ImageView. The header buttons and onMenuItemClick repeat
 * ImageList's navigation menus.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    TextView title;
    /**
     * Hold the image URLs from the response, and the loaders read them back from here, so these
     * fields carry data from parsing to image loading.
     */
    EditText image1, image2,image3,image4,image5;
    ImageView imageview1,imageview2,imageview3,imageview4,imageview5;

    RequestQueue requestQueue;
    Button btn, btn2;
    /**
     * Subject code read at creation and used only when going back to ImageList.
     */
    String cl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview_prog_by_id);
        title = findViewById(R.id.message);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);

        imageview1 = findViewById(R.id.imageview1);
        imageview2 = findViewById(R.id.imageview2);
        imageview3 = findViewById(R.id.imageview3);
        imageview4 = findViewById(R.id.imageview4);
        imageview5 = findViewById(R.id.imageview5);

        SharedPreferences obj = getSharedPreferences("euroSchoolFile", Context.MODE_PRIVATE);
        // Defaults to an empty string when the key is absent.
        cl = obj.getString("SubjectCode", "");

        // The queue must exist before FillValues adds its request on the next line.
        requestQueue = Volley.newRequestQueue(this);
        FillValues();

        btn = (Button) findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ImageViewActivity.this, v);
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(ImageViewActivity.this);
                popupMenu.show();
            }
        });

        btn2 = (Button) findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ImageViewActivity.this, v);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(ImageViewActivity.this);
                popupMenu.show();
            }
        });

    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Same chain as in ImageList: items from both popup menus arrive here, and an unmatched id
        // does nothing.
        if (item.getItemId() == R.id.A36_mnu_hs)
            startActivity(new Intent(this, HelpandSupport.class));
        else if (item.getItemId() == R.id.A36_mnu_re)
            startActivity(new Intent(this, ReferEarnActivity.class));
        else if (item.getItemId() == R.id.A36_mnu_aboutus) {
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
            // Failures while building or starting the share chooser are caught so that this item
            // cannot crash the screen.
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
        return false;
    }

    /**
     * mini_logo shows while the image loads and stays if loading fails, and both callbacks are
     * empty, so neither outcome triggers anything further. The other four loaders differ only in
     * the target ImageView.
     */
    private void LoadImageFromUrl1(String url1) {
        Picasso.with(this).load(url1).placeholder(R.drawable.mini_logo).error(R.drawable.mini_logo).into(imageview1, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError() {
            }
        });
    }

    private void LoadImageFromUrl2(String url2) {
        Picasso.with(this).load(url2).placeholder(R.drawable.mini_logo).error(R.drawable.mini_logo).into(imageview2, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void LoadImageFromUrl3(String url3) {
        Picasso.with(this).load(url3).placeholder(R.drawable.mini_logo).error(R.drawable.mini_logo).into(imageview3, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void LoadImageFromUrl4(String url4) {
        Picasso.with(this).load(url4).placeholder(R.drawable.mini_logo).error(R.drawable.mini_logo).into(imageview4, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void LoadImageFromUrl5(String url5) {
        Picasso.with(this).load(url5).placeholder(R.drawable.mini_logo).error(R.drawable.mini_logo).into(imageview5, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
    }
    /**
     * Depends on the "id" extra that ImageList's row click puts into the intent.
     */
    private void FillValues() {
        Intent intent = getIntent();
        String regid = intent.getStringExtra("id");
        Response.Listener<String> responseListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The raw body is logged before parsing, so it is visible even when parsing fails.
                // Volley delivers this callback on the main thread, so views can be updated
                // directly.
                Log.i("Response", response);

                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // getString throws if Status is absent, and the JSONException is caught below,
                    // so then neither the toast nor any image appears.
                    String message = jsonResponse.getString("Status");
                    if (message.equals("Success")) {
                        // Must run before the loaders because they read the URLs from the
                        // EditTexts it fills. A missing image key throws partway, which leaves
                        // some fields set and skips all five loads.
                        loadIntoListView(response);
                        LoadImageFromUrl1(image1.getText().toString());
                        LoadImageFromUrl2(image2.getText().toString());
                        LoadImageFromUrl3(image3.getText().toString());
                        LoadImageFromUrl4(image4.getText().toString());
                        LoadImageFromUrl5(image5.getText().toString());
                    }else{
                        Toast.makeText(ImageViewActivity.this, "Something Has Happened. Please Try Again!",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        getDetailsRequest getDetailsRequest = new getDetailsRequest(regid, responseListener);
        requestQueue.add(getDetailsRequest);
    }

    /**
     * POST request whose form body carries a single regid field, and Volley calls getParams to
     * build that body.
     */
    public class getDetailsRequest extends StringRequest {
        private static final String REGISTER_URL = "https://www.learnhub.example/FuturisticStudy/Api_Folder/getImageById.php";
        private Map<String, String> parameters;

        public getDetailsRequest(String flag, Response.Listener<String> listener) {
            // The error listener is null, so a failed request reaches no code in this class and
            // nothing on screen changes.
            super(Method.POST, REGISTER_URL, listener, null);
            parameters = new HashMap<>();
            parameters.put("regid", flag);
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return parameters;
        }
    }


    /**
     * Expects one JSON object with title and image1 to image5. For example,
     * {"Status":"Success","title":"T","image1":"u1",...} puts T in the title and u1 in image1,
     * which LoadImageFromUrl1 then loads.
     */
    private void loadIntoListView(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        title.setText(jsonObject.getString("title"));
        image1.setText(jsonObject.getString("image1"));

        image2.setText(jsonObject.getString("image2"));
        image3.setText(jsonObject.getString("image3"));
        image4.setText(jsonObject.getString("image4"));
        image5.setText(jsonObject.getString("image5"));
   }
    @Override
    public void onBackPressed() {
        // Neither super nor finish is called, so this screen stays in the back stack below the new
        // ImageList.
        Intent intent = new Intent(this, ImageList.class);
        intent.putExtra("SubjectCode",cl);
        startActivity(intent);
    }
}
