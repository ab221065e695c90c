/*
 * Tests the refer-and-earn screens: the logged-in user's referral code is shown, copied to the
 * clipboard, shared and sent to a messenger. A user without a referrer can enter one, where an
 * unknown code is refused and a known one accepted, and the referral list shows the users the code
 * brought in.
 */
package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReferTest extends ScreenTest {
    @Test
    public void referAndEarnShowsOwnCodeToCopyShareAndSend() {
        loggedIn("9000000001", "ada123");
        ReferEarnActivity refer = open(ReferEarnActivity.class);
        // The backend holds ADA1001 as this user's code.
        assertEquals("ADA1001", text(refer, R.id.ReferCode));

        press(refer, "Copy");
        assertEquals("ADA1001", refer.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied Referal Code", ShadowToast.getTextOfLatestToast());

        press(refer, "Share");
        // Share starts a chooser, so the send intent is unwrapped from its EXTRA_INTENT.
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("My Referal Code id ADA1001."));

        press(refer, "WhatsApp");
        // The messenger button opens a link whose text query parameter carries the code.
        Uri whatsApp = shadowOf(refer).getNextStartedActivity().getData();
        assertEquals("wa.me", whatsApp.getHost());
        assertTrue(whatsApp.getQueryParameter("text").contains("My Referal Code id ADA1001."));
    }

    @Test
    public void userWithoutReferrerEntersAKnownCodeAndUnknownIsRefused() {
        newUser();
        // A new user has no referrer, so the refer screen sends them to the screen where one is
        // entered.
        ReferedByActivity referredBy = open(ReferedByActivity.class, nextScreen(open(ReferEarnActivity.class), ReferedByActivity.class));
        EditText code = referredBy.findViewById(R.id.referedby);

        code.setText("NOSUCH999");
        press(referredBy, "Save");
        waitUntil("the refusal", () -> "Account Not Found".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("GRACE1002");
        press(referredBy, "Save");
        ReferEarnActivity refer = open(ReferEarnActivity.class, nextScreen(referredBy, ReferEarnActivity.class));
        assertEquals("Referal Successfully Updated", ShadowToast.getTextOfLatestToast());
        // Once accepted, the screen returns to refer-and-earn, and the new user's own code begins
        // with FS.
        assertTrue(text(refer, R.id.ReferCode).startsWith("FS"));
    }

    @Test
    public void referralListShowsTheUsersTheCodeBroughtIn() {
        loggedIn("9000000001", "ada123");
        ReferEarnActivity refer = open(ReferEarnActivity.class);
        // Waits for the code to load, since the Referrals intent carries it as its "id" extra.
        text(refer, R.id.ReferCode);
        press(refer, "Referrals");
        Intent intent = nextScreen(refer, ReferalList.class);
        assertEquals("ADA1001", intent.getStringExtra("id"));

        // The list must show both users in the backend's order.
        assertEquals(List.of("Ben Carter", "Charles Babbage"),
                rows(open(ReferalList.class, intent), R.id.Php_row_videoname));
    }
}
