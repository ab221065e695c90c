/*
 * Tests the help-and-support complaint screen against the test backend: a new complaint is
 * accepted and the screen restarts itself with the user's mobile, while a repeated or empty
 * complaint is refused with a toast. The last test cuts the screen off from the network and checks
 * that its one request uses an https URL.
 */
package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HelpTest extends ScreenTest {
    @Test
    public void complaintIsSent() {
        String mobile = signedUp();
        // Passing the screen back lets nextScreen read the intent it started after submitting.
        HelpandSupport help = send("The video of chapter one does not play");
        Intent again = nextScreen(help, HelpandSupport.class);
        assertEquals("Message Submitted Successfully \n Thank You", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, again.getStringExtra("Mobile"));
    }

    @Test
    public void sameComplaintAgainOrAnEmptyOneIsRefused() {
        String mobile = signedUp();
        post("AddNewComplain.php", "name", "Notes do not load", "email", mobile + "@example.com", "mobile", mobile,
                "password", mobile, "course", "Physics");
        send("Notes do not load");
        toast("This complaint has already been sent");
        send("");
        toast("Please fill in every field");
    }

    @Test
    public void complaintGoesOverTls() {
        signedUp();
        HelpandSupport help = open(HelpandSupport.class);
        List<String> urls = offline(help);
        type(help, R.id.problem, "The video of chapter one does not play");
        press(help, "Submit");
        assertTrue(sent(urls).startsWith("https://"));
    }

    /** A new user, with the contact details that sign-up stores. */
    private static String signedUp() {
        String mobile = newUser();
        prefs().edit().putString("Mobile", mobile).putString("Email", mobile + "@example.com").commit();
        return mobile;
    }

    private static HelpandSupport send(String problem) {
        // Counting toasts first makes the wait below need a new toast, not one left over from an
        // earlier step.
        int toasts = ShadowToast.shownToastCount();
        HelpandSupport help = open(HelpandSupport.class);
        type(help, R.id.problem, problem);
        press(help, "Submit");
        waitUntil("the answer to the complaint", () -> ShadowToast.shownToastCount() > toasts);
        return help;
    }
}
