/*
 * Tests that the results list shows the logged-in user's exams and that tapping one opens its
 * details with the marks and the percentage.
 */
package com.prinera.futuristicstudyofficial;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.List;

import org.junit.Test;

public class ResultsTest extends ScreenTest {

    @Test
    public void resultsListOpensAResultsMarks() {
        loggedIn("9000000001", "ada123");
        ResultActivity results = open(ResultActivity.class);
        assertEquals(List.of("Unit Test 1", "Half Yearly Exam"), rows(results, R.id.Php8_row_name));
        // The second row's tap starts the details screen with RegId R2.
        Intent details = tap(results, 1, R.id.Php8_row_ll, ResultDetailsActivity.class);
        assertEquals("R2", details.getStringExtra("RegId"));

        ResultDetailsActivity result = open(ResultDetailsActivity.class, details);
        assertEquals("Revise organic chemistry before the finals.", text(result, R.id.message));
        assertEquals("168", text(result, R.id.obtain));
        assertEquals("250", text(result, R.id.outof));
        // 168 out of 250 gives 67.2 percent, shown with two decimals as "67.20".
        assertEquals("67.20", text(result, R.id.percentage));
    }
}
