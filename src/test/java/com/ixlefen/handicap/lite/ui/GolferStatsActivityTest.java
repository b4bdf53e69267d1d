/*
 * Stores four rounds whose dates are out of order: three for golfer 99 and one for golfer 7. It
 * then walks dashboard, golfer screen and stats screen and clicks the six stats buttons in turn.
 * Each click must start BarChartActivity with the expected title, series names and both series,
 * checked as one string in which a missing second series prints as null. The Score Vs Putts intent
 * is kept and built into the chart screen to check its title and shown text.
 */
package com.ixlefen.handicap.lite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.graph.BarChartActivity;
import com.ixlefen.handicap.service.RoundService;
import com.ixlefen.handicap.service.local.CourseServiceImpl;
import com.ixlefen.handicap.service.local.RoundServiceImpl;
import com.ixlefen.handicap.util.HandicapFactory;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowView;

/** Job 9: each stats button charts the golfer's own rounds, oldest first. */
@RunWith(RobolectricTestRunner.class)
public class GolferStatsActivityTest {

    @After
    public void closeDatabase() {
        // Closes the shared database after the test.
        HandicapFactory.close();
    }

    /**
     * Clicks the button and builds the screen that click started.
     */
    private static Activity follow(Activity from, int button, Class<? extends Activity> to) {
        from.findViewById(button).performClick();
        return Robolectric.buildActivity(to, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * v holds score, putts, fairways and greens in that order; every round goes on the first
     * stored course.
     */
    private static void save(RoundService s, long golfer, String date, int holes, int... v) {
        Round r = new Round();
        r.setCourse(new CourseServiceImpl(RuntimeEnvironment.getApplication()).findAll().get(0));
        r.setGolfer(new Golfer(golfer));
        r.setDate(date);
        r.setHoles(holes);
        r.setScore(v[0]);
        r.setPutts(v[1]);
        r.setFairways(v[2]);
        r.setGreens(v[3]);
        s.create(r);
    }

    @Test
    public void eachButtonChartsTheGolfersRounds() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RoundService rounds = new RoundServiceImpl(RuntimeEnvironment.getApplication());
        // Saved out of date order, so series in the order 45, 85, 90 show the charts sort oldest
        // first. The 70 of golfer 7 must appear in no series.
        save(rounds, 99, "03-10-2024", 18, 90, 33, 7, 5);
        save(rounds, 99, "01-05-2024", 9, 45, 16, 3, 2);
        save(rounds, 7, "02-01-2024", 18, 70, 25, 1, 1);
        save(rounds, 99, "02-20-2024", 18, 85, 30, 9, 8);

        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Activity golfer = follow(dashboard, R.id.home_btn_view_golfer, GolferDetailActivity.class);
        Activity stats = follow(golfer, R.id.statsButton, GolferStatsActivity.class);

        // Fairways & Greens keeps the same date order: 3, 9, 7 are the fairways of the 45, 85 and
        // 90 rounds, and 2, 8, 5 their greens.
        String[] expected = {
                "All Rounds[Scores][45.0, 85.0, 90.0]null",
                "Handicap Rounds[Scores][85.0]null",
                "Putting Trend[Putts][16.0, 30.0, 33.0]null",
                "Score Vs Putts[Score, Putts][45.0, 85.0, 90.0][16.0, 30.0, 33.0]",
                "Fairways & Greens[Fairways, Greens][3.0, 9.0, 7.0][2.0, 8.0, 5.0]",
                "All 18 Hole Rounds[Scores][85.0, 90.0]null" };
        // The buttons are the children of the first view in the content frame, in the same order
        // as expected.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) stats.findViewById(android.R.id.content)).getChildAt(0);
        Intent chart = null;
        for (int b = 0; b < expected.length; b++) {
            buttons.getChildAt(b).performClick();
            // Takes and removes the intent, so each loop pass sees only its own click.
            Intent i = shadowOf(stats).getNextStartedActivity();
            assertEquals(BarChartActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(expected[b], i.getStringExtra(BarChartActivity.TITLE)
                    + Arrays.toString(i.getStringArrayExtra(BarChartActivity.NAMES))
                    + Arrays.toString(i.getDoubleArrayExtra(BarChartActivity.SERIES + 0))
                    + Arrays.toString(i.getDoubleArrayExtra(BarChartActivity.SERIES + 1)));
            // Index 3 is the Score Vs Putts chart, kept to build the chart screen below.
            if (b == 3) {
                chart = i;
            }
        }

        Activity screen = Robolectric.buildActivity(BarChartActivity.class, chart).setup().get();
        assertEquals("Score Vs Putts", screen.getTitle().toString());
        // innerText joins the text of every view under content, so each series must show its name
        // followed by its values.
        String shown = ShadowView.innerText(screen.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Score: 45.0 85.0 90.0") && shown.contains("Putts: 16.0 30.0 33.0"));
    }
}
