/*
 * Tests the screens that show backend content. An info page picked from the home menu shows its
 * title and loads the URL it was given. When its page asks for a new window, the new window's
 * first URL is passed on to a popup screen, and this is checked for two requests in a row. The
 * notifications list shows the backend's notices, and tapping one opens home with that notice's
 * id.
 */
package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import java.util.List;

import org.junit.Test;

public class InfoPagesTest extends ScreenTest {

    @Test
    public void infoPageShowsItsTitleAndLoadsItsUrlAndNewWindowsOpenInPopup() {
        WelcomeActivity home = open(WelcomeActivity.class);
        menu(home, R.id.A_btn2, R.id.A36_mnu_faqs);
        Intent start = nextScreen(home, OpenUrlWithWebView.class);
        // Opened with the intent the menu started, so the URL_PASS and TITLE extras reach the
        // page.
        OpenUrlWithWebView page = open(OpenUrlWithWebView.class, start);
        assertEquals("FAQs", text(page, R.id.Web_Title));
        WebView web = page.findViewById(R.id.Php_WebView);
        assertEquals(start.getStringExtra("URL_PASS"), shadowOf(web).getLastLoadedUrl());

        // Acts out a page asking for a new window: the chrome client must put a WebView into the
        // transport carried by the message.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = transport;
        shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, message);
        WebView window = transport.getWebView();
        // Starting a load in the new window must hand its URL to a popup screen rather than load
        // it there.
        shadowOf(window).getWebViewClient().onPageStarted(window, "http://app.studyportal.example/AppLocateUs.php", null);
        PopupActivity popup = open(PopupActivity.class, nextScreen(page, PopupActivity.class));
        assertEquals("http://app.studyportal.example/AppLocateUs.php",
                shadowOf((WebView) popup.findViewById(R.id.webview1)).getLastLoadedUrl());

        // A second window request must get a live WebView whose URL, in the "URL" extra, reaches a
        // second popup.
        WebView.WebViewTransport second = web.new WebViewTransport();
        Message again = Message.obtain(new Handler(Looper.getMainLooper()));
        again.obj = second;
        shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, again);
        assertFalse(shadowOf(second.getWebView()).wasDestroyCalled());
        shadowOf(second.getWebView()).getWebViewClient().onPageStarted(second.getWebView(), "http://app.studyportal.example/AppFAQs.php", null);
        assertEquals("http://app.studyportal.example/AppFAQs.php", nextScreen(page, PopupActivity.class).getStringExtra("URL"));
    }

    @Test
    public void notificationsListTheBackendsNotices() {
        NotificationActivity screen = open(NotificationActivity.class);
        List<String> names = rows(screen, R.id.Php8_row_name);
        // The backend returns three notices; index 1 is the second row.
        assertEquals(3, names.size());
        assertEquals("Wallet bonus", names.get(1));
        assertEquals("Add 550 or more to your wallet and get 30% extra.", rows(screen, R.id.Php8_row_email).get(1));
        // Tapping the second row starts home with NotificationId "2".
        assertEquals("2", tap(screen, 1, R.id.Php8_row_ll, WelcomeActivity.class).getStringExtra("NotificationId"));
    }
}
