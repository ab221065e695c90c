package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the screen tests: starts the backend stand-in, opens screens as the app does, and lets
 * the main looper run until the stand-in has answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    private static final AtomicInteger users = new AtomicInteger();

    @Before
    public void startBackend() {
        backend.Backend.start();
    }

    /** Opens a screen with the intent that starts it, through onCreate, onStart and onResume. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen that the activity started, waiting for it; fails unless it is the expected one. */
    protected static Intent nextScreen(Activity from, Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        waitUntil("a screen started from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits until the view's text is filled and returns it. */
    protected static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        waitUntil("text of " + screen.getResources().getResourceEntryName(id), () -> view.getText().length() > 0);
        return view.getText().toString();
    }

    /** Clicks a header button that shows a popup menu, then the menu's item. */
    protected static void menu(Activity screen, int button, int item) {
        screen.findViewById(button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
    }

    /** Clicks the button with this label (the buttons that carry an android:onClick have no id). */
    protected static void press(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(v -> v instanceof Button && ((Button) v).getText().toString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + label)).performClick();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits for a toast with this text, a plain one or a custom view whose first child says it. */
    protected static void toast(String expected) {
        waitUntil("toast " + expected, () -> {
            Toast toast = ShadowToast.getLatestToast();
            if (toast == null) {
                return false;
            }
            View view = toast.getView();
            CharSequence shown = view instanceof ViewGroup
                    ? ((TextView) ((ViewGroup) view).getChildAt(0)).getText() : ShadowToast.getTextOfLatestToast();
            return expected.contentEquals(shown);
        });
    }

    /** The list of the screen, laid out once the stand-in has filled it. */
    protected static ListView list(Activity screen) {
        ListView list = screen.findViewById(R.id.Php8_lv);
        waitUntil("rows", () -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        shadowOf(list).populateItems();
        return list;
    }

    /** The texts of one view in every row. */
    protected static List<String> rows(Activity screen, int id) {
        ListView list = list(screen);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Clicks the view of a row that carries the listener and returns the screen started. */
    protected static Intent tap(Activity screen, int position, int id, Class<? extends Activity> next) {
        list(screen).getChildAt(position).findViewById(id).performClick();
        return nextScreen(screen, next);
    }

    /** Picks "share app" in the screen's general menu and returns the shared intent. */
    protected static Intent share(Activity screen) {
        menu(screen, R.id.A_btn2, R.id.A36_mnu_share_app);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Gives the screen's Volley queue a network that is down: each request fails as with no
     * connection. Returns the URLs that the screen asked for.
     */
    protected static List<String> offline(Activity screen) {
        List<String> urls = new CopyOnWriteArrayList<>();
        RequestQueue queue = new RequestQueue(new NoCache(), request -> {
            urls.add(request.getUrl());
            throw new NoConnectionError();
        });
        queue.start();
        try {
            Field field = screen.getClass().getDeclaredField("requestQueue");
            field.setAccessible(true);
            field.set(screen, queue);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return urls;
    }

    /** Waits for the one request that the screen sent and returns its URL. */
    protected static String sent(List<String> urls) {
        waitUntil("a request", () -> !urls.isEmpty());
        assertEquals(1, urls.size());
        return urls.get(0);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FuturStudyFile", Context.MODE_PRIVATE);
    }

    /** Stores what login stores, as Php_Login does on success. */
    protected static void loggedIn(String userName, String password) {
        prefs().edit().putString("UserName", userName).putString("Password", password).putBoolean("hasLoggedIn", true).commit();
    }

    /**
     * Registers a new user with the stand-in (the form that sign-up sends) and logs them in;
     * returns the user name, a mobile number that no other test uses (each test run starts a new
     * stand-in). The password is "secret1".
     */
    protected static String newUser() {
        String mobile = String.format("80000%05d", users.incrementAndGet());
        post("AddNewRegistration.php", "name", "Test User", "email", mobile + "@example.com", "mobile", mobile,
                "password", "secret1");
        loggedIn(mobile, "secret1");
        return mobile;
    }

    /** Sends a form to a script of the stand-in, as the screens do, and returns its answer. */
    protected static String post(String script, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8)).append('&');
            }
            HttpURLConnection con = (HttpURLConnection) new URL("http://backend.example/" + script).openConnection();
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
