package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HelpTest extends ScreenTest {
    @Test
    public void complaintIsSent() {
        String mobile = signedUp();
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
        assertEquals("This complaint has already been sent", customToast());
        send("");
        assertEquals("Please fill in every field", customToast());
    }

    /** A new user, with the contact details that sign-up stores. */
    private static String signedUp() {
        String mobile = newUser();
        prefs().edit().putString("Mobile", mobile).putString("Email", mobile + "@example.com").commit();
        return mobile;
    }

    private static HelpandSupport send(String problem) {
        int toasts = ShadowToast.shownToastCount();
        HelpandSupport help = open(HelpandSupport.class);
        ((EditText) help.findViewById(R.id.problem)).setText(problem);
        tap(help, "Submit");
        waitUntil("the answer to the complaint", () -> ShadowToast.shownToastCount() > toasts);
        return help;
    }

    private static String customToast() {
        Toast toast = ShadowToast.getLatestToast();
        View text = ((ViewGroup) toast.getView()).getChildAt(0);
        return ((TextView) text).getText().toString();
    }

    /** Clicks the button with this label (the screens' buttons wired by android:onClick have no id). */
    private static void tap(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(v -> v instanceof Button && ((Button) v).getText().toString().equals(label))
                .findFirst().orElseThrow().performClick();
    }
}
