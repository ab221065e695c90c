/*
 * Shows an info screen in full screen with the app's version name, two popup-menu buttons and five
 * handlers that each open a fixed external web page. onCreate loads the layout, fills the version
 * label, then wires each button to inflate its own menu resource. Both menus report to the single
 * onMenuItemClick on this activity, which maps item ids to screens to start. Most items start
 * another activity directly, several open a shared web-view screen with a page address and title
 * passed as extras, and one sends a plain-text share.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.Image;
import android.net.Uri;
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

public class AndroidAppInfo extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener
{
    TextView txt;
    ListView lst;
    Button btn2,btn;
    RequestQueue requestQueue;
    String[] arid,arName,arMobile,arEmail,arPassword;
    Image img;

    /**
     * Label that shows the package's version name; it is found in onCreate and filled once by
     * setVersionText.
     */
    private TextView mVersionNumber;

    /**
     * The fullscreen flag is set on the window before the layout is inflated, and mVersionNumber
     * must be found before setVersionText runs, because that method writes into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //For FullScreen Activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_android_app_info);

        mVersionNumber = findViewById(R.id.mainVersionNumber);
        setVersionText();
        // The button with id A_btn2 is stored in btn and opens general_menu, while A_btn goes into
        // btn2 and opens main_menu; a new PopupMenu anchored to the tapped view is built on every
        // click.
        btn = (Button) findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(AndroidAppInfo.this,view);
                popup.inflate(R.menu.general_menu);
                // Passing the activity as the listener sends taps from both menus into
                // onMenuItemClick, so an item id from either menu resource needs a branch there to
                // have any effect.
                popup.setOnMenuItemClickListener(AndroidAppInfo.this);
                popup.show();
            }
        });
        btn2 = (Button)findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(AndroidAppInfo.this,view);
                popup.inflate(R.menu.main_menu);
                popup.setOnMenuItemClickListener(AndroidAppInfo.this);
                popup.show();
            }
        });
    }

    /**
     * Looks up this app's own PackageInfo by its package name with flags 0 and copies its
     * versionName into the label.
     */
    private void setVersionText() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        }catch (Exception e){

        }
        String version = pInfo.versionName;
        mVersionNumber.setText(version);
    }

    /**
     * Each fun_ method builds an ACTION_VIEW intent for one fixed web address and starts it, so
     * the system picks the app that handles the link; the public (View) signature is the form an
     * android:onClick layout attribute needs.
     */
    public void fun_teligram(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
        startActivity(intent);
    }

    public void fun_whatsapp(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.whatsapp.com/EXAMPLE_GROUP_INVITE"));
        startActivity(intent);
    }

    public void fun_instagram(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_user/"));
        startActivity(intent);
    }

    public void fun_twitter(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_user"));
        startActivity(intent);
    }

    public void fun_facebook(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.user/"));
        startActivity(intent);
    }

    /**
     * Compares the tapped item's id against each known id in turn and starts the matching screen
     * with a fresh intent; an id with no branch does nothing. It returns false whatever item was
     * tapped.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if (item.getItemId() == R.id.A36_mnu_hs) {
            Intent intent = new Intent(this, HelpandSupport.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_re) {
            Intent intent = new Intent(this, ReferEarnActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            // This item and the page items after it reuse OpenUrlWithWebView, passing the page
            // address under the extra key URL_PASS and the screen title under TITLE.
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/AppAboutus.php");
            intent.putExtra("TITLE","About Us");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/AppLocateUs.php");
            intent.putExtra("TITLE","Locate Us");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/AppFAQs.php");
            intent.putExtra("TITLE","FAQs");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/PrivacyPolicy.php");
            intent.putExtra("TITLE","Privacy Policy");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/tearms&conditions.php");
            intent.putExtra("TITLE","Term & Conditions");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent intent = new Intent(this, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS","http://app.learnhub.example/RefundPolicy.php");
            intent.putExtra("TITLE","Refund Policy");
            startActivity(intent);
        } else if (item.getItemId() == R.id.A36_mnu_share_app) {//Share App
            // Builds a text/plain ACTION_SEND intent whose subject is the app_title string and
            // whose body is a short recommendation line followed by the store page address for
            // BuildConfig.APPLICATION_ID, then wraps it in a chooser so the user picks the target
            // app; any exception here is dropped.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareBodyText = "\nLet me recommend you this application\n\n";
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_title));
                intent.putExtra(Intent.EXTRA_TEXT, shareBodyText+"https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID+"\n\n");
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception ignored) {
            }
        } else if (item.getItemId() == R.id.A37_mnu_home) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_wallet) {
            Intent intent = new Intent(this, WalletShow.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.free_courses) {
            Intent intent = new Intent(this, FreeCourses.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.premium_courses) {
            Intent intent = new Intent(this, PremiumCourses.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_subscription) {
            Intent intent = new Intent(this, MySubscriptions.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            Intent intent = new Intent(this, HandWrittenNotesActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_formulas) {
            Intent intent = new Intent(this, FormulasActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.A37_mnu_notification) {
            Intent intent = new Intent(this, NotificationActivity.class);
            startActivity(intent);
        } else if (item.getItemId()== R.id.A37_mnu_Login){
            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
        }
        return false;
    }

    /**
     * Starts WelcomeActivity instead of calling the superclass method, so back does not finish
     * this activity and it stays on the back stack under the new screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,WelcomeActivity.class);
        startActivity(intent);
    }
}
