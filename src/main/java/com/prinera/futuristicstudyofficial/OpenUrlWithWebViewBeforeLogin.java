/*
 * Shows a web page passed in by intent inside a WebView, under a title also taken from the intent,
 * and offers two popup menus that lead to login, home, sharing, or more pages opened in this same
 * activity. onCreate sets up the WebView and shows a blocking progress dialog that the
 * page-finished callback dismisses. Any window a script opens goes to PopupActivity through a
 * throwaway WebView. Both menu buttons use the activity as their click listener, so
 * onMenuItemClick handles items from both menus, and MyBrowser keeps in-page navigation inside the
 * WebView that raised it.
 */
package com.prinera.futuristicstudyofficial;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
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

public class OpenUrlWithWebViewBeforeLogin extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener{

    /**
     * Assigned and set up only when the activity has an intent, and stays null otherwise.
     */
    WebView w1;
    Button btn,btn2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_php__view_prog_by_id_before_login);
        TextView txt=(TextView)findViewById(R.id.Web_Title);
        String data,title;

        Intent i=getIntent();
        // Without an intent the WebView is never assigned or loaded, and only the two menu buttons
        // below get wired up.
        if(i!=null)
        {
            // onMenuItemClick below fills both extras when it reopens this activity for another
            // page.
            data=i.getStringExtra("URL_PASS");
            title=i.getStringExtra("TITLE");
            txt.setText(title);

            w1=(WebView)findViewById(R.id.Php_WebView);

            // The dialog is indeterminate and is shown before any load starts. Only onPageFinished
            // in the client set below dismisses it, so it stays up until a page finishes loading.
            final ProgressDialog pd = ProgressDialog.show(OpenUrlWithWebViewBeforeLogin.this, "", "Load \u0939\u094b \u0930\u0939\u093e \u0939\u0948, \u0915\u0943\u092a\u094d\u092f\u093e \u0907\u0902\u0924\u091c\u093e\u0930 \u0915\u0930\u0947\u0902...", true);


            w1.getSettings().setLoadsImagesAutomatically(true);
            w1.getSettings().setJavaScriptEnabled(true);
            w1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            w1.getSettings().setBuiltInZoomControls(true);
            w1.getSettings().setDisplayZoomControls(false);
            w1.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Multiple-window support, together with letting scripts open windows on their own,
            // routes a page's new-window requests to onCreateWindow below instead of loading them
            // in place.
            w1.getSettings().setSupportMultipleWindows(true);
            w1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // Passing true also clears cached disk files, so each open of this screen fetches its
            // resources again.
            w1.clearCache(true);

            // The per-WebView third-party cookie setting exists only from Lollipop (API 21)
            // onward. Older versions get the global accept-cookie switch instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Enable 3rd Party Cookies.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(w1, true);
            }
            else {
                CookieManager.getInstance().setAcceptCookie(true);
            }


            // Extends MyBrowser so in-page links still load in this WebView, and adds dismissal of
            // the progress dialog once a page finishes.
            w1.setWebViewClient(new MyBrowser() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });

            String summary = "&lt;html&gt;&lt;body&gt;'%23' is the percent code for \u2018#\u2018 &lt;/body&gt;&lt;/html&gt;";
            final String mimeType = "text/html";
            final String encoding = "base64";
            // The HTML is encoded here and loadData is told its encoding is "base64", so the
            // WebView decodes it itself. The loadUrl call further down then starts a new load in
            // the same WebView.
            final String encodedHtml = Base64.encodeToString(summary.getBytes(), Base64.NO_PADDING);
            w1.loadData(encodedHtml, mimeType, encoding);

            w1.setWebChromeClient(new WebChromeClient() {


                // Gives the WebView a fresh WebView that is never added to a layout, passed
                // through the WebViewTransport carried in resultMsg. Returning true tells the
                // WebView that a window was supplied.
                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog,
                                              boolean isUserGesture, Message resultMsg) {

                    // Each popup window is routed through a new hidden WebView and opened in PopupActivity
                    final WebView newView = new WebView(OpenUrlWithWebViewBeforeLogin.this);
                    newView.setWebViewClient(new MyBrowser() {
                        // Runs when the new window starts its first load, which is the point at
                        // which its URL is known. The URL goes out under the "URL" extra, and the
                        // helper view is then destroyed.
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {

                            Intent i = new Intent(OpenUrlWithWebViewBeforeLogin.this, PopupActivity.class);
                            i.putExtra("URL", url);
                            startActivity(i);

                            newView.destroy();
                        }
                    });

                    WebView.WebViewTransport transport =
                            (WebView.WebViewTransport) resultMsg.obj;
                    // The transport must be filled and the message sent back before the new view
                    // receives its URL and starts loading.
                    transport.setWebView(newView);
                    resultMsg.sendToTarget();
                    return true;
                }
            });

            // Loads the URL from the intent in place of the inline HTML loaded above.
            w1.loadUrl(data);




        }

        // Both buttons open a PopupMenu anchored on the tapped view and differ only in the menu
        // resource they inflate.
        btn=(Button)findViewById(R.id.A_btn2);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(OpenUrlWithWebViewBeforeLogin.this, view);
                popupMenu.inflate(R.menu.general_menu);
                popupMenu.setOnMenuItemClickListener(OpenUrlWithWebViewBeforeLogin.this);
                popupMenu.show();

            }
        });

        btn2 = (Button) findViewById(R.id.A_btn);
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(OpenUrlWithWebViewBeforeLogin.this, view);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(OpenUrlWithWebViewBeforeLogin.this);
                popupMenu.show();

            }
        });
    }
    /**
     * Dispatches on item id across the items of both menus. About us, FAQs, privacy policy and
     * terms reopen this activity with a page URL and title. Share opens a send chooser, home opens
     * WelcomeActivityBeforeLogin, and every other matched item opens Php_Login. Unmatched ids do
     * nothing, and false is returned for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.A36_mnu_hs)
        {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A36_mnu_re)
        {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.A36_mnu_aboutus)
        {
            // Starts this same activity again, and its onCreate reads the page URL and title from
            // these extras.
            Intent i = new Intent(OpenUrlWithWebViewBeforeLogin.this, OpenUrlWithWebViewBeforeLogin.class);
            i.putExtra("URL_PASS","http://app.learnsite.example/AppAboutus.php");
            i.putExtra("TITLE","About Us");
            startActivity(i);

        }
        else if (item.getItemId() == R.id.A36_mnu_locateus)
        {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.A36_mnu_faqs)
        {
            Intent i = new Intent(OpenUrlWithWebViewBeforeLogin.this, OpenUrlWithWebViewBeforeLogin.class);
            i.putExtra("URL_PASS","http://app.learnsite.example/AppFAQs.php");
            i.putExtra("TITLE","FAQs");
            startActivity(i);
        }
        else if (item.getItemId()== R.id.A36_mnu_pp)
        {
            Intent i = new Intent(OpenUrlWithWebViewBeforeLogin.this, OpenUrlWithWebViewBeforeLogin.class);
            i.putExtra("URL_PASS","http://app.learnsite.example/PrivacyPolicy.php");
            i.putExtra("TITLE","Privacy Policy");
            startActivity(i);
        }
        else if (item.getItemId()== R.id.A36_mnu_tc)
        {
            Intent i = new Intent(OpenUrlWithWebViewBeforeLogin.this, OpenUrlWithWebViewBeforeLogin.class);
            i.putExtra("URL_PASS","http://app.learnsite.example/tearms&conditions.php");
            i.putExtra("TITLE","Term & Conditions");
            startActivity(i);
        }
        else if (item.getItemId()== R.id.A36_mnu_rp) {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.A36_mnu_share_app)
        {
            // The share text is the recommendation line followed by a store link built from the
            // package name. Any exception thrown while building or starting the chooser is caught
            // and dropped.
            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT,  getString(R.string.app_title));
                String sAux = "\nLet me recommend you this application\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" +  "com.prinera.futuristicstudyofficial" + "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            }
            catch(Exception ex)
            {
            }
        }
        else if (item.getItemId()== R.id.A37_mnu_home)
        {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, WelcomeActivityBeforeLogin.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.A37_mnu_wallet) {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.free_courses) {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.premium_courses) {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.A37_mnu_subscription) {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.A37_mnu_handwritten) {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.A37_mnu_formulas) {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.A37_mnu_notification) {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        else if (item.getItemId()== R.id.A37_mnu_Login) {
            Intent intent = new Intent(OpenUrlWithWebViewBeforeLogin.this, Php_Login.class);
            startActivity(intent);
        }
        return false;
    }


    /**
     * Opens WelcomeActivityBeforeLogin without calling super, so a back press does not finish this
     * activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(OpenUrlWithWebViewBeforeLogin.this, WelcomeActivityBeforeLogin.class);
        startActivity(intent);
    }

    /**
     * Returning true after loadUrl keeps each navigation in the WebView that raised it, so links
     * are not handed off to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
