/*
 * Loads the address from the "URL" intent extra into a WebView. JavaScript, pinch zoom, plugins
 * and multiple windows are turned on, and the cache is cleared first. The back button opens
 * WelcomeActivity instead of stepping back through the web pages.
 */
package com.prinera.futuristicstudyofficial;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class PopupActivity extends AppCompatActivity {
    private WebView w2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);
        Intent intent = getIntent(); // get the intent that started us
        String passurl = intent.getStringExtra("URL");
        w2 = (WebView) findViewById(R.id.webview1);
        w2.getSettings().setLoadsImagesAutomatically(true);
        w2.getSettings().setJavaScriptEnabled(true);
        w2.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Built-in zoom enables pinch gestures, and the next line hides the on-screen zoom
        // buttons.
        w2.getSettings().setBuiltInZoomControls(true);
        w2.getSettings().setDisplayZoomControls(false);
        w2.getSettings().setPluginState(WebSettings.PluginState.ON);
        w2.getSettings().setSupportMultipleWindows(true);
        w2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Passing true also removes disk-cached files, so each load fetches the page again.
        w2.clearCache(true);
        w2.loadUrl((passurl));
    }

    @Override
    public void onBackPressed() {
            Intent intent = new Intent(PopupActivity.this, WelcomeActivity.class);
            startActivity(intent);
    }
}
