/*
 * Full-screen screen for handwritten notes that mainly acts as a hub for getting to other screens.
 * onCreate sets the full-screen flag, loads the layout and wires two buttons, each opening its own
 * popup menu. Both popups send their clicks to onMenuItemClick, which starts the activity or web
 * page that matches the item. A layout-bound handler opens the subscriptions screen, and Back goes
 * to WelcomeActivity and closes this screen rather than returning to the previous one.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Intent;
import android.media.Image;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

/**
 * Acts as the listener for both popup menus, so all menu routing happens in onMenuItemClick.
 */
public class HandWrittenNotesActivity  extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener
{
    TextView txt;
    ListView lst;
    Button btn, btn2;
    RequestQueue requestQueue;
    String []arid,arName,arEmail,arMobile,arPassword;
    Image img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is shown without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_php_handwritten_notes);

        txt = findViewById(R.id.Web_Title);

        // This button opens general_menu, which holds the help, refer, info-page and share items.
        btn = (Button) findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(HandWrittenNotesActivity.this, v);
                popup.inflate(R.menu.general_menu);
                popup.setOnMenuItemClickListener(HandWrittenNotesActivity.this);
                popup.show();
            }
        });
        // This button opens main_menu, which holds the navigation items.
        btn2 = (Button) findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(HandWrittenNotesActivity.this, v);
                popup.inflate(R.menu.main_menu);

                // Routes this popup's clicks to the same handler as the other button's popup.
                popup.setOnMenuItemClickListener(HandWrittenNotesActivity.this);
                popup.show();
            }
        });
    }
    /**
     * Compares the item id with the ids from both menus in turn; the first match starts its
     * target, and an id that matches nothing does nothing.
     */
    public boolean onMenuItemClick(MenuItem item){
        if (item.getItemId() == R.id.A36_mnu_hs) {
            startActivity(new Intent(HandWrittenNotesActivity.this, HelpandSupport.class));
        }
        else if (item.getItemId() == R.id.A36_mnu_re) {
            startActivity(new Intent(HandWrittenNotesActivity.this, ReferEarnActivity.class));
        }
        else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            // Each info page opens OpenUrlWithWebView with URL_PASS for the address and TITLE for
            // the heading shown there.
            Intent intent = new Intent(HandWrittenNotesActivity.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/AppAboutus.php");
            intent.putExtra("TITLE", "About Us");
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent intent = new Intent(HandWrittenNotesActivity.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/AppLocateUs.php");
            intent.putExtra("TITLE", "Locate Us");
            startActivity(intent);


        }
        else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent intent = new Intent(HandWrittenNotesActivity.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/AppFAQs.php");
            intent.putExtra("TITLE", "FAQs");
            startActivity(intent);


        }
        else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent intent = new Intent(HandWrittenNotesActivity.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/PrivacyPolicy.php");
            intent.putExtra("TITLE", "Privacy Policy");
            startActivity(intent);


        }
        else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent intent = new Intent(HandWrittenNotesActivity.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/tearms&conditions.php");
            intent.putExtra("TITLE", "Term & Conditions");
            startActivity(intent);


        }
        else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent intent = new Intent(HandWrittenNotesActivity.this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", "http://app.studyportal.example/RefundPolicy.php");
            intent.putExtra("TITLE", "Refund Policy");
            startActivity(intent);


        }
        else if (item.getItemId() == R.id.A36_mnu_share_app) {
            // Any exception while building or launching the share intent is caught and dropped,
            // with no message to the user.
            try {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                // The subject line comes from the app_title string resource.
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                String sAux = "\nLet me recommend you this application\n\n";
                // The shared text has a store listing link built from the package name.
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n";
                i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                // The chooser lets the user pick which app receives the plain-text share.
                startActivity(Intent.createChooser(i, "choose one"));
            } catch(Exception e) {
            }
        }
        else if (item.getItemId() == R.id.A37_mnu_home) {
            startActivity(new Intent(HandWrittenNotesActivity.this, WelcomeActivity.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_wallet) {
            startActivity(new Intent(HandWrittenNotesActivity.this, WalletShow.class));
        }
        else if (item.getItemId() == R.id.free_courses) {
            startActivity(new Intent(HandWrittenNotesActivity.this, FreeCourses.class));
        }
        else if (item.getItemId() == R.id.premium_courses) {
            startActivity(new Intent(HandWrittenNotesActivity.this, PremiumCourses.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_subscription) {
            startActivity(new Intent(HandWrittenNotesActivity.this, MySubscriptions.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            // Choosing handwritten notes from here starts a new copy of this same activity on top
            // of the current one.
            startActivity(new Intent(HandWrittenNotesActivity.this, HandWrittenNotesActivity.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_formulas) {
            startActivity(new Intent(HandWrittenNotesActivity.this, FormulasActivity.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_notification) {
            startActivity(new Intent(HandWrittenNotesActivity.this, NotificationActivity.class));
        }
        else if (item.getItemId() == R.id.A37_mnu_Login) {
            startActivity(new Intent(HandWrittenNotesActivity.this, ProfileActivity.class));
        }
        // Returns false whichever branch ran.
        return false;
    }

    /**
     * Has the public View-argument signature that a layout onClick attribute needs; it opens
     * MySubscriptions.
     */
    public void Fun_My_Subscription(View view) {
        startActivity(new Intent(HandWrittenNotesActivity.this, MySubscriptions.class));

    }

    @Override
    public void onBackPressed() {
            startActivity(new Intent(HandWrittenNotesActivity.this, WelcomeActivity.class));
            finish();
    }

}
