/*
 * Walks the free and paid course flows end to end. Each paid test registers a user with newUser,
 * tops up that user's wallet through credit, which posts an amount to PaymentSuccess.php for the
 * mobile, then checks listings, prices, subscription toasts and the balance WalletShow displays.
 * The expected balances are the credit minus the price shown in v_cost1, and some credits are
 * chosen to sit exactly on or just under that price.
 */
package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CoursesTest extends ScreenTest {

    @Test
    public void freeCourseIsSubscribedThenOpensItsSubjects() {
        newUser();
        FreeCourses list = open(FreeCourses.class);
        assertEquals(List.of("Science", "Mathematics"), rows(list, R.id.Php8_row_name));
        // Tapping row 0 should open FreeCoursesView with course id F101 as its extra.
        Intent details = tap(list, 0, R.id.Php8_row_ll, FreeCoursesView.class);
        assertEquals("F101", details.getStringExtra("id"));

        FreeCoursesView course = open(FreeCoursesView.class, details);
        assertEquals("Science", text(course, R.id.cv_Name));
        assertEquals("Class 10 Foundation", text(course, R.id.cv_title));
        assertEquals("SUBSCRIBE", text(course, R.id.cv_subscribe));
        // Before subscribing the button reads SUBSCRIBE and the chapter container is hidden.
        assertEquals(View.GONE, course.findViewById(R.id.view_chpter).getVisibility());
        click(course, R.id.cv_subscribe);
        toast("Subscribe Successfully");

        // Subscribing restarts FreeCoursesView; the new instance shows SUBSCRIBED, hides the
        // payment details and shows the chapters.
        FreeCoursesView subscribed = open(FreeCoursesView.class, nextScreen(course, FreeCoursesView.class));
        showsSubscribed(subscribed);
        assertEquals(View.GONE, subscribed.findViewById(R.id.pay_detail).getVisibility());
        ViewGroup chapters = subscribed.findViewById(R.id.view_chpter);
        assertEquals(View.VISIBLE, chapters.getVisibility());
        // The first chapter entry opens SubjectList and stores F101 under "selectedcourse", the
        // same key MySubscriptions writes.
        chapters.getChildAt(0).performClick();
        Intent subjects = nextScreen(subscribed, SubjectList.class);
        assertEquals("F101", prefs().getString("selectedcourse", ""));
        assertEquals(List.of("Physics", "Chemistry"), rows(open(SubjectList.class, subjects), R.id.Php_row_videoname));
    }

    @Test
    public void premiumCourseIsPaidFromTheWallet() {
        // 1000 credited, and the course at index 1 charges 99 from v_cost1 while v_cost shows 499;
        // 1000 - 99 = 901.
        credit(newUser(), "1000");
        PremiumCourses list = open(PremiumCourses.class);
        assertEquals(List.of("Physics Crash Course", "Chemistry Revision", "Complete Biology"), rows(list, R.id.Php8_row_name));
        PremiumCoursesView course = open(PremiumCoursesView.class, tap(list, 1, R.id.Php8_row_ll, PremiumCoursesView.class));
        assertEquals("Chemistry Revision", text(course, R.id.cv_Name));
        assertEquals("499", text(course, R.id.v_cost));
        assertEquals("99", text(course, R.id.v_cost1));
        // The share intent's subject is the app title string.
        assertEquals("Study App", share(course).getStringExtra(Intent.EXTRA_SUBJECT));
        click(course, R.id.cv_subscribe);
        toast("Subscribe Successfully");
        nextScreen(course, PremiumCoursesView.class);
        assertEquals("901", text(open(WalletShow.class), R.id.balance));
    }

    @Test
    public void premiumCourseRefusedOnLowBalanceAndWhenAlreadySubscribed() {
        String user = newUser();
        // 998 is one short of the 999 price, so the purchase is refused and the balance stays 998;
        // adding 1 makes exactly 999, enough to pay, leaving 0.
        credit(user, "998");
        PremiumCoursesView course = open(PremiumCoursesView.class,
                new Intent(RuntimeEnvironment.getApplication(), PremiumCoursesView.class).putExtra("id", "P201"));
        assertEquals("999", text(course, R.id.v_cost1));
        click(course, R.id.cv_subscribe);
        toast("Wallet Balance is Very Low");
        assertNull(shadowOf(course).getNextStartedActivity());
        assertEquals("998", text(open(WalletShow.class), R.id.balance));

        credit(user, "1");
        click(course, R.id.cv_subscribe);
        toast("Subscribe Successfully");
        // A second press is refused as already subscribed, and the balance staying 0 shows no
        // second charge.
        click(course, R.id.cv_subscribe);
        toast("Already Subscribed");
        assertEquals("0", text(open(WalletShow.class), R.id.balance));
    }

    @Test
    public void premiumPlanIsPaidFromTheWalletAndBackShowsTheColourSlides() {
        credit(newUser(), "499");
        PremiumPlans plan = open(PremiumPlans.class);
        assertEquals("499", text(plan, R.id.v_cost));
        // v_cost1 holds the formatted price with the rupee sign and "Only".
        assertEquals("₹ 499 Only", text(plan, R.id.v_cost1));
        click(plan, R.id.cv_subscribe);
        toast("Subscribe Successfully");
        PremiumPlans subscribed = open(PremiumPlans.class, nextScreen(plan, PremiumPlans.class));
        showsSubscribed(subscribed);

        // The back control is the last child of the subscribe button's parent; clicking it opens
        // MainActivity2.
        ViewGroup page = (ViewGroup) subscribed.findViewById(R.id.cv_subscribe).getParent();
        page.getChildAt(page.getChildCount() - 1).performClick();
        MainActivity2 slides = open(MainActivity2.class, nextScreen(subscribed, MainActivity2.class));
        ViewPager pager = slides.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Jumping without smooth scroll and waiting for layout puts the page in place;
            // ViewPager keeps neighbouring pages as children too, so only the child whose left
            // edge equals scrollX is the one in view. At item 1 with page width w, scrollX is w
            // and the Red page's left is w.
            pager.setCurrentItem(i, false);
            waitUntil("slide " + i, () -> !pager.isLayoutRequested());
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    names.add(((TextView) pager.getChildAt(c).findViewById(R.id.textView)).getText().toString());
                }
            }
        }
        // The order matches the colorName list MainActivity2 builds.
        assertEquals(List.of("Blue", "Red", "Green"), names);
    }

    @Test
    public void quizIsPaidFromTheWallet() {
        // 49 credited against a quiz price of 49 in v_cost1, so the balance ends at 0.
        credit(newUser(), "49");
        Quiz list = open(Quiz.class);
        assertEquals(List.of("Physics Weekly Quiz", "Chemistry Starter Quiz"), rows(list, R.id.Php8_row_name));
        QuizDetailsView quiz = open(QuizDetailsView.class, tap(list, 0, R.id.Php8_row_ll, QuizDetailsView.class));
        assertEquals("JEE Main Mock 1", text(quiz, R.id.cv_title));
        assertEquals("99", text(quiz, R.id.v_cost));
        assertEquals("49", text(quiz, R.id.v_cost1));
        click(quiz, R.id.cv_subscribe);
        toast("Subscribe Successfully");
        QuizDetailsView subscribed = open(QuizDetailsView.class, nextScreen(quiz, QuizDetailsView.class));
        showsSubscribed(subscribed);
        assertEquals(View.GONE, subscribed.findViewById(R.id.pay_detail1).getVisibility());
        assertEquals("0", text(open(WalletShow.class), R.id.balance));
    }

    private static void credit(String mobile, String amount) {
        // The amount is sent as "finalamount" for the given mobile, as a completed payment would
        // be.
        post("PaymentSuccess.php", "mobile", mobile, "finalamount", amount);
    }

    private static void showsSubscribed(Activity screen) {
        TextView button = screen.findViewById(R.id.cv_subscribe);
        // Waits for the label instead of reading it once, so the button text may change after the
        // screen opens.
        waitUntil("SUBSCRIBED", () -> button.getText().toString().equals("SUBSCRIBED"));
    }
}
