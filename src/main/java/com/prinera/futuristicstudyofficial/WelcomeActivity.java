/*
 * Hosts the home screen and also the static helpers the list screens share. showMenus wires the
 * two header buttons to popup menus, openMenuItem maps a picked item to either a web page or a
 * screen, and getJSON downloads a URL off the main thread and passes the text to a ListLoader. A
 * screen calls showMenus after setContentView, implements onMenuItemClick by delegating to
 * openMenuItem, and implements ListLoader so getJSON can call loadIntoListView on the UI thread.
 * The fun_ methods take a View, the signature a layout onClick handler needs, and each starts one
 * screen.
 */
package com.prinera.futuristicstudyofficial;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/**
 * Home after login: a banner slider and the way to every section, through the two header menus
 * and the buttons for the screens that no menu reaches.
 */
public class WelcomeActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(this));

        // This activity meets both bounds of showMenus: it is an Activity and a menu item
        // listener.
        showMenus(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return openMenuItem(this, item);
    }

    /**
     * Wires the header buttons A_btn2 and A_btn to show general_menu and main_menu, as every
     * screen's header does. The screens added with this one (MySubscriptions, ChapterList) share it.
     */
    static <T extends Activity & PopupMenu.OnMenuItemClickListener> void showMenus(final T activity) {
        // The intersection bound lets one argument both find the buttons and receive item clicks;
        // if the layout lacks either id, findViewById returns null and this call throws.
        activity.findViewById(R.id.A_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new PopupMenu is built on every press, anchored to the pressed button.
                PopupMenu pm = new PopupMenu(activity, view);
                pm.inflate(R.menu.general_menu);
                pm.setOnMenuItemClickListener(activity);
                pm.show();
            }
        });
        activity.findViewById(R.id.A_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu pm = new PopupMenu(activity, view);
                pm.inflate(R.menu.main_menu);
                pm.setOnMenuItemClickListener(activity);
                pm.show();
            }
        });
    }

    /**
     * Opens what an item of general_menu or main_menu names, as every screen's menus do.
     */
    static boolean openMenuItem(Activity activity, MenuItem item) {
        // Only one of link and screen is set by the chain below; the share item sets neither and
        // starts its chooser directly, and an id that matches no branch leaves both null so
        // nothing starts.
        String link = null, title = null;
        Class<?> screen = null;
        // Example: picking A36_mnu_faqs sets link and the title "FAQs", so the branch after the
        // chain starts OpenUrlWithWebView with them as "URL_PASS" and "TITLE".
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
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_title));
            // The text ends with the store listing address built from BuildConfig.APPLICATION_ID,
            // the application id of this build.
            intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n"
                    + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n");
            // createChooser lets the user pick the sending app each time, under the given title.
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
        // A page link goes to the in-app web view; a class goes straight to that screen.
        if (link != null) {
            Intent intent = new Intent(activity, OpenUrlWithWebView.class);
            intent.putExtra("URL_PASS", link);
            intent.putExtra("TITLE", title);
            activity.startActivity(intent);
        } else if (screen != null) {
            activity.startActivity(new Intent(activity, screen));
        }
        // Returns false whichever item was picked.
        return false;
    }

    /** A screen that fills its list from a downloaded JSON array. */
    interface ListLoader {
        void loadIntoListView(String json) throws JSONException;
    }

    /**
     * Downloads the URL on a background thread and, on success, hands it to the screen's list on
     * the UI thread. MySubscriptions and ChapterList share it.
     */
    static void getJSON(final String urlWebService, final ListLoader screen) {
        // The local task captures the final URL and screen parameters of this call.
        class GetJSON extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    URL url = new URL(urlWebService);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    // try-with-resources closes the reader and the finally block disconnects, even
                    // when reading fails part way.
                    try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
                        String json;
                        while ((json = bufferedReader.readLine()) != null) {
                            // Each line gets a newline back and trim drops the last one; JSON
                            // parsing is unaffected by the line breaks.
                            sb.append(json + "\n");
                        }
                        return sb.toString().trim();
                    } finally {
                        con.disconnect();
                    }
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // s is null when the download failed
                if (s == null) {
                    return;
                }
                try {
                    // A parse error is only printed, so the screen's list stays as it was.
                    screen.loadIntoListView(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // execute starts the task and returns at once; the caller gets no result, only the later
        // callback.
        new GetJSON().execute();
    }

    /**
     * Each fun_ handler starts one screen that neither header menu lists.
     */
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
