/*
 * Tests the profile screens against the backend: showing a known user, opening edit and
 * change-password, saving edits, and changing the password. The password test goes through three
 * attempts on one screen and ends by logging in with the new password. The last test cuts each
 * screen off from the network and checks that its single request uses https.
 */
package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends ScreenTest {

    @Test
    public void profileShowsTheUserAndOpensEditAndChangePassword() {
        // A user whose profile the backend holds with fixed values, so every field can be compared
        // exactly.
        loggedIn("9000000001", "ada123");
        ProfileActivity profile = open(ProfileActivity.class);
        assertEquals("Ada Lovelace", text(profile, R.id.Php18_Name));
        assertEquals("9000000001", text(profile, R.id.mobile));
        assertEquals("ada@example.com", text(profile, R.id.email));
        assertEquals("1001", text(profile, R.id.regno));
        assertEquals("George Byron", text(profile, R.id.Php18_father));

        press(profile, "Change password");
        nextScreen(profile, ChangePasswordActivity.class);
        press(profile, "Edit");
        nextScreen(profile, ProfileEditActivity.class);
        // The floating edit button opens the same edit screen as the Edit button.
        click(profile, R.id.fabedit);
        nextScreen(profile, ProfileEditActivity.class);
    }

    @Test
    public void editedProfileIsSavedAndShown() {
        // A fresh user keeps the saved edit away from the fixed user that other tests read.
        newUser();
        ProfileActivity profile = open(ProfileActivity.class);
        press(profile, "Edit");
        ProfileEditActivity edit = open(ProfileEditActivity.class, nextScreen(profile, ProfileEditActivity.class));
        // "Test User" is the name newUser registers.
        assertEquals("Test User", text(edit, R.id.Php18_Name));
        type(edit, R.id.Php18_Name, "Edited User");
        type(edit, R.id.Php18_father, "New Father");
        press(edit, "Save");

        ProfileActivity after = open(ProfileActivity.class, nextScreen(edit, ProfileActivity.class));
        assertEquals("Account Successfully Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Edited User", text(after, R.id.Php18_Name));
        assertEquals("New Father", text(after, R.id.Php18_father));
    }

    @Test
    public void changePasswordChecksCurrentAndConfirmThenChanges() {
        String user = newUser();
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        View wrong = screen.findViewById(R.id.wrongpassword);
        View mismatch = screen.findViewById(R.id.missmatchpassword);

        // A wrong current password must show the wrong-password view; the answer arrives from the
        // backend, so the test waits for it.
        change(screen, "nope", "newpass1", "newpass1");
        waitUntil("wrong password shown", () -> wrong.getVisibility() == View.VISIBLE);

        // A correct current password with a differing confirmation must show the mismatch and hide
        // the earlier wrong-password view.
        change(screen, "secret1", "newpass1", "newpass2");
        waitUntil("mismatch shown", () -> mismatch.getVisibility() == View.VISIBLE && wrong.getVisibility() == View.GONE);

        change(screen, "secret1", "newpass1", "newpass1");
        nextScreen(screen, ProfileActivity.class);
        // A successful change returns to the profile and stores the new password locally.
        assertEquals("newpass1", prefs().getString("Password", ""));

        // Logging in again with the new password shows the backend took it, not only local
        // storage.
        Php_Login login = open(Php_Login.class);
        type(login, R.id.Php10_txtName, user);
        type(login, R.id.Php10_Password, "newpass1");
        press(login, "Continue");
        nextScreen(login, WelcomeActivity.class);
    }

    @Test
    public void passwordChangeAndProfileSaveGoOverTls() {
        newUser();
        ChangePasswordActivity password = open(ChangePasswordActivity.class);
        List<String> urls = offline(password);
        change(password, "secret1", "newpass1", "newpass1");
        assertTrue(sent(urls).startsWith("https://"));

        ProfileEditActivity edit = open(ProfileEditActivity.class);
        // Waiting for the name lets the screen's own load finish before the queue is swapped, so
        // sent sees only the save request.
        text(edit, R.id.Php18_Name);
        urls = offline(edit);
        press(edit, "Save");
        assertTrue(sent(urls).startsWith("https://"));
    }

    private static void change(ChangePasswordActivity screen, String current, String fresh, String confirm) {
        type(screen, R.id.Php10_Password, current);
        type(screen, R.id.New_Password, fresh);
        type(screen, R.id.New_Password_Confirm, confirm);
        press(screen, "Change");
    }
}
