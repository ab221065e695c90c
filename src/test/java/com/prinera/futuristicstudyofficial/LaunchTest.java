/*
 * Checks where the splash screen leads: login for a new user, OTP verification once a mobile is
 * stored, and home once hasLoggedIn is also set.
 */
package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;

public class LaunchTest extends ScreenTest {
    @Test
    public void newUserLandsOnLoginAfterSplash() {
        splashGoesTo(Php_Login.class);
    }

    @Test
    public void signedUpUserLandsOnOtpAndLoggedInUserOnHome() {
        // A stored mobile without hasLoggedIn sends the user to OTP verification.
        prefs().edit().putString("Mobile", "9000000009").commit();
        splashGoesTo(OtpVerificationActivity.class);
        prefs().edit().putBoolean("hasLoggedIn", true).commit();
        splashGoesTo(WelcomeActivity.class);
    }

    private static void splashGoesTo(Class<? extends Activity> expected) {
        UnderConstruction splash = open(UnderConstruction.class);
        // Advances the looper clock by one second so the splash's delayed start runs, then
        // requires the splash to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        nextScreen(splash, expected);
        assertTrue(splash.isFinishing());
    }
}
