package com.prinera.futuristicstudyofficial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

/**
 * Home after login: a banner slider and the way to every section, through the two header menus
 * and the buttons for the screens that no menu reaches.
 */
public class WelcomeActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    ViewPager viewPager;
    Button btn, btn2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(this));

        btn = (Button) findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu pm = new PopupMenu(WelcomeActivity.this, view);
                pm.inflate(R.menu.general_menu);
                pm.setOnMenuItemClickListener(WelcomeActivity.this);
                pm.show();
            }
        });
        btn2 = (Button) findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu pm = new PopupMenu(WelcomeActivity.this, view);
                pm.inflate(R.menu.main_menu);
                pm.setOnMenuItemClickListener(WelcomeActivity.this);
                pm.show();
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return openMenuItem(this, item);
    }

    /**
     * Opens what an item of general_menu or main_menu names, as every screen's menus do. The
     * screens added with this one (MySubscriptions, ChapterList) share it.
     */
    static boolean openMenuItem(Activity activity, MenuItem item) {
        String link = null, title = null;
        Class<?> screen = null;
        if (item.getItemId() == R.id.A36_mnu_hs) {
            screen = HelpandSupport.class;
        } else if (item.getItemId() == R.id.A36_mnu_re) {
            screen = ReferEarnActivity.class;
        } else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            link = "http://app.studyportal.example/AppAboutus.php";
            title = "About Us";
        } else if (item.getItemId() == R.id.A36_mnu_locateus) {
            link = "http://app.studyportal.example/AppLocateUs.php";
            title = "Locate Us";
        } else if (item.getItemId() == R.id.A36_mnu_faqs) {
            link = "http://app.studyportal.example/AppFAQs.php";
            title = "FAQs";
        } else if (item.getItemId() == R.id.A36_mnu_pp) {
            link = "http://app.studyportal.example/PrivacyPolicy.php";
            title = "Privacy Policy";
        } else if (item.getItemId() == R.id.A36_mnu_tc) {
            link = "http://app.studyportal.example/tearms&conditions.php";
            title = "Term & Conditions";
        } else if (item.getItemId() == R.id.A36_mnu_rp) {
            link = "http://app.studyportal.example/RefundPolicy.php";
            title = "Refund Policy";
        } else if (item.getItemId() == R.id.A36_mnu_share_app) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "@String/app_title");
            intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n"
                    + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n");
            activity.startActivity(Intent.createChooser(intent, "choose one"));
        } else if (item.getItemId() == R.id.A37_mnu_home) {
            screen = WelcomeActivity.class;
        } else if (item.getItemId() == R.id.A37_mnu_wallet) {
            screen = WalletShow.class;
        } else if (item.getItemId() == R.id.free_courses) {
            screen = FreeCourses.class;
        } else if (item.getItemId() == R.id.premium_courses) {
            screen = PremiumCourses.class;
        } else if (item.getItemId() == R.id.A37_mnu_subscription) {
            screen = MySubscriptions.class;
        } else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            screen = HandWrittenNotesActivity.class;
        } else if (item.getItemId() == R.id.A37_mnu_formulas) {
            screen = FormulasActivity.class;
        } else if (item.getItemId() == R.id.A37_mnu_notification) {
            screen = NotificationActivity.class;
        } else if (item.getItemId() == R.id.A37_mnu_Login) {
            screen = ProfileActivity.class;
        }
        if (link != null) {
            Intent intent = new Intent(activity, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", link);
            intent.putExtra("TITLE", title);
            activity.startActivity(intent);
        } else if (screen != null) {
            activity.startActivity(new Intent(activity, screen));
        }
        return false;
    }

    public void fun_premium_plans(View view) {
        startActivity(new Intent(WelcomeActivity.this, PremiumPlans.class));
    }

    public void fun_quiz(View view) {
        startActivity(new Intent(WelcomeActivity.this, Quiz.class));
    }

    public void fun_results(View view) {
        startActivity(new Intent(WelcomeActivity.this, ResultActivity.class));
    }

    public void fun_app_info(View view) {
        startActivity(new Intent(WelcomeActivity.this, AndroidAppInfo.class));
    }
}
