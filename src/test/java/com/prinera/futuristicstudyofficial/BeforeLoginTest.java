/*
 * Drives the guest-facing screens through ScreenTest's helpers and checks what each step leaves
 * behind: the next started activity and its extras, toasts, view visibility and the shared
 * preferences. Each sign-up uses a fresh mobile number from newMobile so an account made by one
 * test never collides with another's, while 9000000001 and 9000000003 are accounts the tests
 * expect to exist already. The TLS tests read the URLs collected by offline and only check their
 * scheme. The OTP test captures standard output to learn which code was sent.
 */
package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** What a guest does before logging in: landing, sign up, OTP, log in, and the pages open to guests. */
public class BeforeLoginTest extends ScreenTest {
    /**
     * Shared by every test in the run; incrementAndGet gives 1, 2, 3 and so on, so no two calls
     * repeat.
     */
    private static final AtomicInteger mobiles = new AtomicInteger();
    private static final String TERMS = "http://app.backend.example/tearms&conditions.php";

    @Test
    public void guestLandingShowsLogoSliderAndLeadsToLoginAndSignUp() {
        WelcomeActivityBeforeLogin landing = open(WelcomeActivityBeforeLogin.class);
        ViewPager slider = landing.findViewById(R.id.viewPager);
        // More than one page, and the first child is an ImageView with a drawable, so the slider
        // really holds images.
        assertTrue(slider.getAdapter().getCount() > 1);
        assertNotNull(((ImageView) slider.getChildAt(0)).getDrawable());
        press(landing, "Log in");
        nextScreen(landing, Php_Login.class);
        press(landing, "Sign up");
        nextScreen(landing, Php_SignUp.class);
    }

    @Test
    public void signUpStoresTheAccountAndAsksForTheOtp() {
        String mobile = newMobile();
        // Sign-up stores five preferences and passes the mobile as the "Mobile" extra; "UserName"
        // equals the mobile number, so the mobile serves as the login name.
        Intent next = nextScreen(signUp("Asha Rao", mobile + "@mail.example", mobile), OtpVerificationActivity.class);
        assertEquals(mobile, next.getStringExtra("Mobile"));
        assertEquals("Asha Rao", prefs().getString("Name", ""));
        assertEquals(mobile + "@mail.example", prefs().getString("Email", ""));
        assertEquals(mobile, prefs().getString("Mobile", ""));
        assertEquals(mobile, prefs().getString("UserName", ""));
        assertEquals("secret1", prefs().getString("Password", ""));
    }

    @Test
    public void signUpCatchesEmptyAndInvalidEmailOnScreen() {
        String mobile = newMobile();
        // An empty email keeps the user on the screen with the emptyemail error shown and the
        // button visible again.
        Php_SignUp screen = signUp("Asha Rao", "", mobile);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyemail).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnShow).getVisibility());

        // "asha@mail" has no dotted domain and is refused with a toast; the third fill shows that
        // capitals, a hyphen and a multi-part domain are accepted.
        fill(screen, "Asha Rao", "asha@mail", mobile);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.invalidemail).getVisibility());
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());

        fill(screen, "Asha Rao", mobile + "@Mail.Example-School.co.in", mobile);
        nextScreen(screen, OtpVerificationActivity.class);
    }

    @Test
    public void signUpAndOtpGoOverTls() {
        Php_SignUp signUp = open(Php_SignUp.class);
        List<String> urls = offline(signUp);
        fill(signUp, "Asha Rao", "asha@mail.example", newMobile());
        assertTrue(sent(urls).startsWith("https://"));

        OtpVerificationActivity otp = open(OtpVerificationActivity.class);
        urls = offline(otp);
        // Any six digits do here; only the scheme of the request is checked.
        type(otp, R.id.otp, "123456");
        press(otp, "Verify");
        assertTrue(sent(urls).startsWith("https://"));
    }

    @Test
    public void signUpRefusesKnownAccountAndHalfFilledForm() {
        // 9000000001 is an existing account, so sign-up is refused; neither this nor the
        // half-filled form below may write "Mobile".
        Php_SignUp screen = signUp("Ada Again", "ada.again@mail.example", "9000000001");
        toast("An account with these details already exists");

        fill(screen, "", "someone@mail.example", newMobile());
        toast("Please fill in every field");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnShow).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", prefs().getString("Mobile", ""));
    }

    @Test
    public void wrongOtpStaysAndTheSentOneLogsIn() {
        String mobile = newMobile();
        // Every byte written to standard output goes to both the real stream and the sms buffer,
        // with autoflush on, so the printed OTP can be read back.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                sms.write(b);
            }
        }, true));
        Intent next;
        try {
            next = nextScreen(signUp("Asha Rao", mobile + "@mail.example", mobile), OtpVerificationActivity.class);
        } finally {
            // Restored in finally so a failing sign-up cannot leave standard output redirected for
            // later tests.
            System.setOut(out);
        }
        // Expects a printed line of the form "OTP for <mobile>: <digits>"; group 1 is the code.
        Matcher sent = Pattern.compile("OTP for " + mobile + ": (\\d+)").matcher(sms.toString());
        assertTrue(sent.find());

        OtpVerificationActivity otp = open(OtpVerificationActivity.class, next);
        assertEquals(mobile, text(otp, R.id.otp_Mobile));
        // Dropping the first digit makes a code that cannot match, e.g. 482913 becomes 82913; the
        // test expects the error toast, no new screen and hasLoggedIn still false.
        type(otp, R.id.otp, sent.group(1).substring(1));
        press(otp, "Verify");
        toast("Something Has Happened. Please Try Again!");
        assertNull(shadowOf(otp).getNextStartedActivity());
        assertFalse(prefs().getBoolean("hasLoggedIn", false));

        // The full code moves on to WelcomeActivity and sets hasLoggedIn.
        type(otp, R.id.otp, sent.group(1));
        press(otp, "Verify");
        nextScreen(otp, WelcomeActivity.class);
        assertTrue(prefs().getBoolean("hasLoggedIn", false));
    }

    @Test
    public void loginStoresTheUserAndGoesHome() {
        nextScreen(logIn("9000000001", "ada123"), WelcomeActivity.class);
        assertEquals("9000000001", prefs().getString("UserName", ""));
        assertEquals("ada123", prefs().getString("Password", ""));
        assertTrue(prefs().getBoolean("hasLoggedIn", false));
    }

    @Test
    public void loginRefusesWrongPasswordAndDeletedAccount() {
        // The right user with a wrong password; 9000000003 with its own password is then expected
        // to be refused as a deleted account.
        Php_Login screen = logIn("9000000001", "ada124");
        toast("Wrong password");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnShow).getVisibility());

        type(screen, R.id.Php10_txtName, "9000000003");
        type(screen, R.id.Php10_Password, "ben123");
        click(screen, R.id.btnShow);
        toast("This account has been deleted");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(prefs().getBoolean("hasLoggedIn", false));
    }

    @Test
    public void loginGoesOverTlsAndWithoutAConnectionGivesTheButtonBack() {
        Php_Login screen = open(Php_Login.class);
        // With no connection the request still goes out over https, and the screen shows the error
        // toast, gives the button back and hides the progress bar.
        List<String> urls = offline(screen);
        type(screen, R.id.Php10_txtName, "9000000001");
        type(screen, R.id.Php10_Password, "ada123");
        click(screen, R.id.btnShow);
        assertTrue(sent(urls).startsWith("https://"));
        toast("Something Has Happened. Please Try Again!");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnShow).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pBar).getVisibility());
        assertFalse(prefs().getBoolean("hasLoggedIn", false));
    }

    @Test
    public void termsPageShowsTitleAndLoadsItsUrl() {
        OpenUrlWithWebViewBeforeLogin page = termsPage();
        assertEquals("Term & Conditions", text(page, R.id.Web_Title));
        // The shadow records the last URL the WebView was asked to load.
        assertEquals(TERMS, shadowOf((WebView) page.findViewById(R.id.Php_WebView)).getLastLoadedUrl());
    }

    @Test
    public void termsPageMenusOpenGuestPagesAndSendMembersOnlyItemsToLogin() {
        OpenUrlWithWebViewBeforeLogin page = termsPage();
        // On this guest page About Us opens another guest web page, Home goes to the guest
        // landing, and the members-only Wallet goes to login.
        menu(page, R.id.A_btn2, R.id.A36_mnu_aboutus);
        Intent about = nextScreen(page, OpenUrlWithWebViewBeforeLogin.class);
        assertEquals("http://app.learnsite.example/AppAboutus.php", about.getStringExtra("URL_PASS"));
        assertEquals("About Us", about.getStringExtra("TITLE"));
        menu(page, R.id.A_btn, R.id.A37_mnu_home);
        nextScreen(page, WelcomeActivityBeforeLogin.class);
        menu(page, R.id.A_btn, R.id.A37_mnu_wallet);
        nextScreen(page, Php_Login.class);
    }

    @Test
    public void pageWindowOpensInPopupActivity() {
        OpenUrlWithWebViewBeforeLogin page = termsPage();
        WebView web = page.findViewById(R.id.Php_WebView);
        // Builds the message the WebView would send when a page opens a new window; onCreateWindow
        // must put a WebView into its transport.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        web.getWebChromeClient().onCreateWindow(web, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        String url = "http://app.backend.example/RefundPolicy.php";
        WebView window = transport.getWebView();
        // The first page start in the new window is what gets forwarded to PopupActivity, which
        // then loads that URL in webview1.
        window.getWebViewClient().onPageStarted(window, url, null);

        PopupActivity popup = open(PopupActivity.class, nextScreen(page, PopupActivity.class));
        assertEquals(url, shadowOf((WebView) popup.findViewById(R.id.webview1)).getLastLoadedUrl());

        WebView.WebViewTransport second = web.new WebViewTransport();
        web.getWebChromeClient().onCreateWindow(web, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, second));
        // A second window request also gets a live WebView, not a destroyed one, and forwards its
        // URL as the "URL" extra.
        assertFalse(shadowOf(second.getWebView()).wasDestroyCalled());
        second.getWebView().getWebViewClient().onPageStarted(second.getWebView(), TERMS, null);
        assertEquals(TERMS, nextScreen(page, PopupActivity.class).getStringExtra("URL"));
    }

    private static String newMobile() {
        // For example the first call gives "7000000001", ten digits in all.
        return String.format("70000%05d", mobiles.incrementAndGet());
    }

    private static Php_SignUp signUp(String name, String email, String mobile) {
        Php_SignUp screen = open(Php_SignUp.class);
        fill(screen, name, email, mobile);
        return screen;
    }

    /**
     * Every sign-up uses the password "secret1", which the test at the top checks was stored.
     */
    private static void fill(Php_SignUp screen, String name, String email, String mobile) {
        type(screen, R.id.firstName, name);
        type(screen, R.id.email, email);
        type(screen, R.id.Mobile, mobile);
        type(screen, R.id.Password, "secret1");
        click(screen, R.id.btnShow);
    }

    private static Php_Login logIn(String user, String password) {
        Php_Login screen = open(Php_Login.class);
        type(screen, R.id.Php10_txtName, user);
        type(screen, R.id.Php10_Password, password);
        click(screen, R.id.btnShow);
        return screen;
    }

    /**
     * The terms page is reached from login's "Terms" button and opened with the intent login
     * started.
     */
    private static OpenUrlWithWebViewBeforeLogin termsPage() {
        Php_Login login = open(Php_Login.class);
        press(login, "Terms");
        return open(OpenUrlWithWebViewBeforeLogin.class, nextScreen(login, OpenUrlWithWebViewBeforeLogin.class));
    }
}
