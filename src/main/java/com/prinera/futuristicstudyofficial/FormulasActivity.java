/*
 * A full-screen screen that shows a fixed layout with two buttons, each opening a popup menu
 * (general_menu or main_menu). Clicks from both menus go to one onMenuItemClick handler, which
 * maps each item id to an action. Most actions start another activity. Several open
 * OpenUrlWithWebView with a page address and heading as extras, and one sends a text share through
 * a chooser. Back is overridden so that it goes to WelcomeActivity and closes this screen.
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
 * The activity is the listener for both popup menus, so ids from general_menu and main_menu are
 * resolved in the same handler.
 */
public class FormulasActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener{
    RequestQueue requestQueue;
    String[] arName, arEmail, arMobile, arPassword, arid;
    ListView lst;
    Image img;
    TextView txt;
    Button btn,btn2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_php_formulas_notes);
        // A_btn2 shows general_menu, anchored to the pressed button.
        btn = (Button) findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu pm=new PopupMenu(FormulasActivity.this,view);
                pm.inflate(R.menu.general_menu);
                // Routes this menu's clicks to onMenuItemClick below.
                pm.setOnMenuItemClickListener(FormulasActivity.this);
                pm.show();

            }
        });
        // A_btn shows main_menu, anchored to the pressed button.
        btn2 = (Button) findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            PopupMenu pm=new PopupMenu(FormulasActivity.this,view);
            pm.inflate(R.menu.main_menu);
            pm.setOnMenuItemClickListener(FormulasActivity.this);
            pm.show();

            }
        });
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Ids are tested in order and the first match wins; an id not listed here does nothing.
        if(item.getItemId()== R.id.A36_mnu_hs )
        {
            Intent intent = new Intent(FormulasActivity.this,HelpandSupport.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.A36_mnu_re)
        {
            Intent intent = new Intent(FormulasActivity.this,ReferEarnActivity.class);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_aboutus)
        {
            // In-app web pages receive their address under "URL_PASS" and their heading under
            // "TITLE", and every web entry below uses the same two keys.
            String link="http://app.studyportal.example/AppAboutus.php";
            String title="About Us";
            Intent intent = new Intent(FormulasActivity.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_locateus)
        {
            String link="http://app.studyportal.example/AppLocateUs.php";
            String title="Locate Us";
            Intent intent = new Intent(FormulasActivity.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_faqs)
        {
            String link="http://app.studyportal.example/AppFAQs.php";
            String title="FAQs";
            Intent intent = new Intent(FormulasActivity.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_pp)
        {
            String link="http://app.studyportal.example/PrivacyPolicy.php";
            String title="Privacy Policy";
            Intent intent = new Intent(FormulasActivity.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_tc)
        {
            String link="http://app.studyportal.example/tearms&conditions.php";
            String title="Term & Conditions";
            Intent intent = new Intent(FormulasActivity.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }
        else if(item.getItemId()== R.id.A36_mnu_rp)
        {
            String link="http://app.studyportal.example/RefundPolicy.php";
            String title="Refund Policy";
            Intent intent = new Intent(FormulasActivity.this,OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS",link);
            intent.putExtra("TITLE",title);
            startActivity(intent);
        }

        else if (item.getItemId() == R.id.A36_mnu_share_app) {
            // Any exception while building or launching the share is caught and ignored, so the
            // menu click then has no visible effect.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The subject is the app_title string resource.
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                String sAux = "\nLet me recommend you this application\n\n";
                // The shared text carries a Play Store link built from the package name.
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n";
                intent.putExtra(Intent.EXTRA_TEXT, sAux);
                // createChooser asks the user to pick the receiving app each time.
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch(Exception e) {
            }
        }
        else if (item.getItemId() == R.id.A37_mnu_home) {
            Intent intent = new Intent(FormulasActivity.this,WelcomeActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_wallet) {
            Intent intent = new Intent(FormulasActivity.this,WalletShow.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.free_courses) {
            Intent intent = new Intent(FormulasActivity.this,FreeCourses.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.premium_courses) {
            Intent intent = new Intent(FormulasActivity.this,PremiumCourses.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_subscription) {
            Intent intent = new Intent(FormulasActivity.this,MySubscriptions.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            Intent intent = new Intent(FormulasActivity.this,HandWrittenNotesActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_formulas) {
            // Selecting this entry starts FormulasActivity itself again.
            Intent intent = new Intent(FormulasActivity.this,FormulasActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_notification) {
            Intent intent = new Intent(FormulasActivity.this,NotificationActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A37_mnu_Login) {
            Intent intent = new Intent(FormulasActivity.this,ProfileActivity.class);
            startActivity(intent);
        }
        // Returns false even when an item was handled, so the click is reported as not consumed.
        return false;
    }
    @Override
    public void onBackPressed() {

        // Back opens WelcomeActivity instead of calling super, and finishes this screen.
        Intent intent = new Intent(FormulasActivity.this,WelcomeActivity.class);
        startActivity(intent);
        // finish() removes this screen so it is not left beneath the newly started
        // WelcomeActivity.
        finish();
    }
}
