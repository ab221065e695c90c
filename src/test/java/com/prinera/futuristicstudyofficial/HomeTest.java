/*
 * Drives the home screen and the screens reachable from its header menus, checking that each
 * button or menu item starts the expected activity. nextScreen takes one started intent per step,
 * so every press or menu pick is followed by exactly one check before the next. Info pages all
 * open the same web-view screen, told apart only by their URL and title extras. The app info
 * screen's version and social links are checked, and the slide show screen is checked to turn
 * pages by itself and to stop once destroyed.
 */
package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends ScreenTest {

    @Test
    public void homeShowsBannersAndOpensEverySection() {
        WelcomeActivity home = open(WelcomeActivity.class);
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertTrue(pager.getAdapter() instanceof ViewPagerAdapter);
        // Pager pages exist as child views only after the looper has run, so the banner image is
        // read only once one is there.
        waitUntil("a banner page", () -> pager.getChildCount() > 0);
        ImageView banner = pager.getChildAt(0).findViewById(R.id.imageView);
        assertNotNull(banner.getDrawable());

        // Each row pairs a button label with the screen it must start; the raw Object rows need
        // the casts below.
        Object[][] buttons = {{"Premium Plans", PremiumPlans.class}, {"Quizzes", Quiz.class},
                {"Results", ResultActivity.class}, {"App Info", AndroidAppInfo.class}};
        // Each iteration takes the intent its own press started, so a button that starts nothing
        // fails after the ten-second wait instead of matching a later one.
        for (Object[] b : buttons) {
            press(home, (String) b[0]);
            nextScreen(home, (Class<? extends Activity>) b[1]);
        }
    }

    @Test
    public void headerMenusOpenTheirScreensAndShareTheApp() {
        WelcomeActivity home = open(WelcomeActivity.class);
        // Items of the first header menu (A_btn) with the screen each must open.
        Object[][] main = {{R.id.A37_mnu_home, WelcomeActivity.class}, {R.id.A37_mnu_wallet, WalletShow.class},
                {R.id.free_courses, FreeCourses.class}, {R.id.premium_courses, PremiumCourses.class},
                {R.id.A37_mnu_subscription, MySubscriptions.class},
                {R.id.A37_mnu_handwritten, HandWrittenNotesActivity.class},
                {R.id.A37_mnu_formulas, FormulasActivity.class},
                {R.id.A37_mnu_notification, NotificationActivity.class}, {R.id.A37_mnu_Login, ProfileActivity.class}};
        for (Object[] m : main) {
            menu(home, R.id.A_btn, (Integer) m[0]);
            nextScreen(home, (Class<? extends Activity>) m[1]);
        }
        // The second header menu (A_btn2) holds help, refer, the info pages and sharing.
        menu(home, R.id.A_btn2, R.id.A36_mnu_hs);
        nextScreen(home, HelpandSupport.class);
        menu(home, R.id.A_btn2, R.id.A36_mnu_re);
        nextScreen(home, ReferEarnActivity.class);

        // Each row holds a menu item, the tail its URL must end with, and the title passed to the
        // web-view screen; only the tail is compared, so the host may change.
        Object[][] pages = {{R.id.A36_mnu_aboutus, "/AppAboutus.php", "About Us"},
                {R.id.A36_mnu_locateus, "/AppLocateUs.php", "Locate Us"}, {R.id.A36_mnu_faqs, "/AppFAQs.php", "FAQs"},
                {R.id.A36_mnu_pp, "/PrivacyPolicy.php", "Privacy Policy"},
                {R.id.A36_mnu_tc, "/tearms&conditions.php", "Term & Conditions"},
                {R.id.A36_mnu_rp, "/RefundPolicy.php", "Refund Policy"}};
        for (Object[] p : pages) {
            menu(home, R.id.A_btn2, (Integer) p[0]);
            Intent page = nextScreen(home, OpenUrlWithWebView.class);
            assertTrue(page.getStringExtra("URL_PASS").endsWith((String) p[1]));
            assertEquals(p[2], page.getStringExtra("TITLE"));
        }

        Intent share = share(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must contain the app's store listing link for this package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.prinera.futuristicstudyofficial"));
    }

    @Test
    public void appInfoReferrerAndVideoListMenusOpenTheRightScreens() {
        AndroidAppInfo info = open(AndroidAppInfo.class);
        menu(info, R.id.A_btn, R.id.A37_mnu_formulas);
        nextScreen(info, FormulasActivity.class);

        ReferedByActivity referredBy = open(ReferedByActivity.class);
        menu(referredBy, R.id.A37_btn, R.id.A37_mnu_Login);
        nextScreen(referredBy, ProfileActivity.class);

        // The info screen serves only as the Context for the intent, and the "id" extra is what
        // this screen is opened with.
        WalletView videos = open(WalletView.class, new Intent(info, WalletView.class).putExtra("id", "S1011"));
        menu(videos, R.id.A_btn2, R.id.A36_mnu_hs);
        nextScreen(videos, HelpandSupport.class);
        menu(videos, R.id.A_btn, R.id.A37_mnu_home);
        nextScreen(videos, WelcomeActivity.class);
    }

    @Test
    public void handwrittenNotesLeadToMySubscriptions() {
        HandWrittenNotesActivity notes = open(HandWrittenNotesActivity.class);
        press(notes, "Subscriptions");
        nextScreen(notes, MySubscriptions.class);
    }

    @Test
    public void formulasPageShowsItsTitleAndMenus() {
        FormulasActivity formulas = open(FormulasActivity.class);
        assertEquals("Formulas", text(formulas, R.id.Web_Title));
        menu(formulas, R.id.A_btn2, R.id.A36_mnu_faqs);
        assertEquals("FAQs", nextScreen(formulas, OpenUrlWithWebView.class).getStringExtra("TITLE"));
        menu(formulas, R.id.A_btn, R.id.A37_mnu_notification);
        nextScreen(formulas, NotificationActivity.class);
        assertEquals("Study App", share(formulas).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void appInfoShowsVersionAndSocialLinks() {
        AndroidAppInfo info = open(AndroidAppInfo.class);
        assertEquals("1.0.7.201014", text(info, R.id.mainVersionNumber));
        String[][] links = {{"Telegram", "https://t.me/example_channel"},
                {"WhatsApp", "https://chat.whatsapp.com/EXAMPLE_GROUP_INVITE"},
                {"Instagram", "https://www.instagram.com/example_user/"},
                {"Twitter", "https://twitter.com/example_user"},
                {"Facebook", "https://www.facebook.com/example.user/"}};
        for (String[] link : links) {
            press(info, link[0]);
            // These buttons start a view intent, so it is read directly and only its action and
            // data are checked.
            Intent view = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[1], view.getDataString());
        }
    }

    @Test
    public void slideShowTurnsByItself() {
        SlideTrail slides = open(SlideTrail.class);
        ViewPager pager = slides.findViewById(R.id.view_pager);
        // Passes once the pager moves from page 0 to 1 by itself, within the ten-second limit.
        waitUntil("the slide show to turn", () -> pager.getCurrentItem() >= 1);
    }

    @Test
    public void slideShowStopsWhenTheScreenIsDestroyed() throws InterruptedException {
        // A controller is kept so the screen can be taken through pause, stop and destroy.
        ActivityController<SlideTrail> screen = Robolectric.buildActivity(SlideTrail.class).setup();
        ViewPager pager = screen.get().findViewById(R.id.view_pager);
        screen.pause().stop().destroy();
        int shown = pager.getCurrentItem();
        // Waits 3.5 seconds of wall-clock time and then runs the main looper, so any page turn
        // queued during the wait runs before the page is compared.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, pager.getCurrentItem());
    }
}
