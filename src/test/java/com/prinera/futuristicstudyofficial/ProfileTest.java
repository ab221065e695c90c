package com.prinera.futuristicstudyofficial;

import static com.prinera.futuristicstudyofficial.HomeTest.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends ScreenTest {

    @Test
    public void profileShowsTheUserAndOpensEditAndChangePassword() {
        loggedIn("9000000001", "ada123");
        ProfileActivity profile = open(ProfileActivity.class);
        assertEquals("Ada Lovelace", text(profile, R.id.Php18_Name));
        assertEquals("9000000001", text(profile, R.id.mobile));
        assertEquals("ada@example.com", text(profile, R.id.email));
        assertEquals("1001", text(profile, R.id.regno));
        assertEquals("George Byron", text(profile, R.id.Php18_father));

        tap(profile, "Fun_ChangePassword");
        nextScreen(profile, ChangePasswordActivity.class);
        tap(profile, "Fun_Edit_Profile");
        nextScreen(profile, ProfileEditActivity.class);
        click(profile, R.id.fabedit);
        nextScreen(profile, ProfileEditActivity.class);
    }

    @Test
    public void editedProfileIsSavedAndShown() {
        newUser();
        ProfileActivity profile = open(ProfileActivity.class);
        tap(profile, "Fun_Edit_Profile");
        ProfileEditActivity edit = open(ProfileEditActivity.class, nextScreen(profile, ProfileEditActivity.class));
        assertEquals("Test User", text(edit, R.id.Php18_Name));
        ((EditText) edit.findViewById(R.id.Php18_Name)).setText("Edited User");
        ((EditText) edit.findViewById(R.id.Php18_father)).setText("New Father");
        tap(edit, "Php_UpdateProfile");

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

        change(screen, "nope", "newpass1", "newpass1");
        waitUntil("wrong password shown", () -> wrong.getVisibility() == View.VISIBLE);

        change(screen, "secret1", "newpass1", "newpass2");
        waitUntil("mismatch shown", () -> mismatch.getVisibility() == View.VISIBLE && wrong.getVisibility() == View.GONE);

        change(screen, "secret1", "newpass1", "newpass1");
        nextScreen(screen, ProfileActivity.class);
        assertEquals("newpass1", prefs().getString("Password", ""));

        Php_Login login = open(Php_Login.class);
        ((EditText) login.findViewById(R.id.Php10_txtName)).setText(user);
        ((EditText) login.findViewById(R.id.Php10_Password)).setText("newpass1");
        tap(login, "Php10_Fun_Continue");
        nextScreen(login, WelcomeActivity.class);
    }

    private static void change(ChangePasswordActivity screen, String current, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.Php10_Password)).setText(current);
        ((EditText) screen.findViewById(R.id.New_Password)).setText(fresh);
        ((EditText) screen.findViewById(R.id.New_Password_Confirm)).setText(confirm);
        tap(screen, "Fun_ChangePassword");
    }
}
