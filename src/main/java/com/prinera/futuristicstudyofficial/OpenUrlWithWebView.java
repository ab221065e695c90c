/*
 * Shows a web page whose address and heading come from the starting intent's URL_PASS and TITLE
 * extras. A progress dialog stays up until a page finishes loading. Links open in the same view
 * through MyBrowser. A window the page asks to open is caught in a separate WebView, and the URL
 * of its first page load is passed to PopupActivity. The popup menus and onMenuItemClick switch
 * match those of NotificationActivity. Back steps through the WebView's history first, then opens
 * WelcomeActivity and finishes.
 */
package com.prinera.futuristicstudyofficial;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OpenUrlWithWebView extends AppCompatActivity implements
        PopupMenu.OnMenuItemClickListener {

    /**
     * Assigned in onCreate only inside the branch taken when the launching intent is non-null;
     * onBackPressed reads it.
     */
    WebView w1;
    Button btn,btn2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_php__view_prog_by_id);

        final TextView title = findViewById(R.id.Web_Title);

        btn = findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(OpenUrlWithWebView.this,view);
                //inflating menu from xml resource
                popup.inflate(R.menu.general_menu);
                //adding click listener
                popup.setOnMenuItemClickListener(OpenUrlWithWebView.this);
                //displaying the popup
                popup.show();
            }
        });

        btn2 = findViewById(R.id.A_btn);

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(OpenUrlWithWebView.this,view);
                //inflating menu from xml resource
                popup.inflate(R.menu.main_menu);
                //adding click listener
                popup.setOnMenuItemClickListener(OpenUrlWithWebView.this);
                //displaying the popup
                popup.show();
            }
        });

        Intent I = getIntent();
        if(I!=null) {
            // Null when the extra is absent; loadUrl below receives it as is.
            String url = I.getStringExtra("URL_PASS");
            title.setText(I.getStringExtra("TITLE"));
            //intialize
            w1 = findViewById(R.id.Php_WebView);
            // Indeterminate dialog shown before loading starts. It is closed by the onPageFinished
            // handler below.
            final ProgressDialog pd = ProgressDialog.show(this, "",
                    "Load हो रहा है, कृप्या इंतजार करें...", true);
            w1.getSettings().setLoadsImagesAutomatically(true);
            w1.getSettings().setJavaScriptEnabled(true);
            w1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            w1.getSettings().setBuiltInZoomControls(true);
            w1.getSettings().setDisplayZoomControls(false);
            w1.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Multiple-window support must be on, together with JavaScript window opening, for
            // window.open calls to reach onCreateWindow below.
            w1.getSettings().setSupportMultipleWindows(true);
            w1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Drops cached resources, including those on disk, so each visit loads the page from
            // the network.
            w1.clearCache(true);

            // Per-view third-party cookie control exists only from Lollipop on. Older versions get
            // the global accept-cookie switch instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                CookieManager.getInstance().setAcceptThirdPartyCookies(w1, true);

            else CookieManager.getInstance().setAcceptCookie(true);
            w1.setWebViewClient(new MyBrowser() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    // onPageFinished fires for every page loaded. The isShowing check means only
                    // the first call dismisses the dialog and later calls do nothing.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });

            w1.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {

                    // each new window loads in a hidden view of its own and is handed on to PopupActivity
                    final WebView newView = new WebView(OpenUrlWithWebView.this);

                    newView.setWebViewClient(new MyBrowser() {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            Intent i = new Intent(OpenUrlWithWebView.this, PopupActivity.class);

                            i.putExtra("URL", url);

                            startActivity(i);

                            // Only the address is used. The view is destroyed right after the
                            // intent is started, so the window is never loaded here.
                            newView.destroy();

                        }
                    });

                    // The new view is passed back through the message's transport. Sending it and
                    // returning true tells the WebView that a window was created.
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newView);
                    resultMsg.sendToTarget();
                    return true;
                }
            });

            // Loading starts only after both clients are set, so the first page's finish reaches
            // the dialog-dismissing handler.
            w1.loadUrl(url);
        }
    }

    /**
     * Loads every navigated URL in the same view and returns true, so the WebView does not hand
     * the URL to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.A36_mnu_hs) {
            Intent intn = new Intent(this, HelpandSupport.class);
            startActivity(intn);
        } else if (item.getItemId() == R.id.A36_mnu_re) {
            Intent sh = new Intent(this, ReferEarnActivity.class);
            startActivity(sh);
        } else if (item.getItemId() == R.id.A36_mnu_aboutus) {
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/AppAboutus.php");
            sh.putExtra("TITLE", "About Us");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_locateus) {
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/AppLocateUs.php");
            sh.putExtra("TITLE", "Locate Us");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_faqs) {
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/AppFAQs.php");
            sh.putExtra("TITLE", "FAQs");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_pp) {
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/PrivacyPolicy.php");
            sh.putExtra("TITLE", "Privacy Policy");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_tc) {
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/tearms&conditions.php");
            sh.putExtra("TITLE", "Term & Conditions");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_rp) {
            Intent sh = new Intent(this, OpenUrlWithWebView.class);
            sh.putExtra("URL_PASS", "http://app.study-app.example/RefundPolicy.php");
            sh.putExtra("TITLE", "Refund Policy");
            startActivity(sh);

        } else if (item.getItemId() == R.id.A36_mnu_share_app) {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String sAux = "\nLet me recommend you this application\n\n";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_title));
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.prinera.futuristicstudyofficial" + "\n\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } catch (Exception e) {
            }

        } else if (item.getItemId() == R.id.A37_mnu_home) {
            Intent sh = new Intent(this, WelcomeActivity.class);
            startActivity(sh);

        } else if (item.getItemId() == R.id.A37_mnu_wallet) {
            Intent sh = new Intent(this, WalletShow.class);
            startActivity(sh);
        }else if (item.getItemId() == R.id.free_courses) {
            Intent sh = new Intent(this, FreeCourses.class);
            startActivity(sh);

        } else if (item.getItemId() == R.id.premium_courses) {
            Intent sh = new Intent(this, PremiumCourses.class);
            startActivity(sh);

        }else if (item.getItemId() == R.id.A37_mnu_subscription) {
            Intent sh = new Intent(this, MySubscriptions.class);
            startActivity(sh);
        }else if (item.getItemId() == R.id.A37_mnu_handwritten) {
            Intent sh = new Intent(this, HandWrittenNotesActivity.class);
            startActivity(sh);
        }else if (item.getItemId() == R.id.A37_mnu_formulas) {
            Intent sh = new Intent(this, FormulasActivity.class);
            startActivity(sh);
        }else if (item.getItemId() == R.id.A37_mnu_notification) {
            Intent sh = new Intent(this, NotificationActivity.class);
            startActivity(sh);

        }else if (item.getItemId() == R.id.A37_mnu_Login) {
            Intent sh = new Intent(this, ProfileActivity.class);
            startActivity(sh);

        }
        // False is returned for every item, matched or not.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Walks back through pages visited in this WebView before leaving the activity.
        if (w1.canGoBack()) {
            w1.goBack();
            return;
        }
        // With no history left, opens WelcomeActivity and then finishes this activity, so it is
        // removed rather than left underneath.
        Intent si=new Intent(this,WelcomeActivity.class);
        startActivity(si);
        finish();
    }
}
