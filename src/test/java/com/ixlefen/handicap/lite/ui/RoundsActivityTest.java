/*
 * Stores rounds out of date order, opens the golfer's rounds list from the dashboard, and checks
 * the list's order, tap to edit, and each filter setting. open() leaves the activity and its list
 * in fields that rows() and filter() then read. filter() opens RoundFilterActivity from the menu,
 * sets its four spinners, presses a button and hands the result back by hand before reading the
 * scores.
 */
package com.ixlefen.handicap.lite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.service.local.CourseServiceImpl;
import com.ixlefen.handicap.service.local.RoundServiceImpl;
import com.ixlefen.handicap.util.HandicapFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 2 and 3: the golfer's rounds list, opened from the dashboard, and its filter. */
@RunWith(RobolectricTestRunner.class)
public class RoundsActivityTest {
    /**
     * Both fields are set by open() and stay null until it runs.
     */
    private RoundsActivity rounds;
    private ListView list;

    @After
    public void closeDatabase() {
        HandicapFactory.close();
    }

    /** Saves rounds out of date order (one of another golfer), then opens the list from the dashboard. */
    private long[] open() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Course beach = new Course();
        beach.setName("Beach");
        // A second course is added so the course filter has two courses to choose from, while the
        // other rounds point at course 1 by id.
        long beachId = new CourseServiceImpl(dashboard).create(beach);
        long[] ids = new long[7];
        // Each row is golfer, course id, date, holes and score. The last row belongs to golfer 7
        // and must never appear in golfer 99's list.
        Object[][] data = { { 99, 1L, "08-01-2012", 18, 85 }, { 99, 1L, "05-01-2011", 18, 90 },
                { 99, beachId, "10-01-2013", 18, 86 }, { 99, 1L, "06-01-2012", 18, 88 },
                { 99, 1L, "09-01-2012", 9, 44 }, { 99, beachId, "07-01-2012", 9, 45 },
                { 7, 1L, "11-01-2013", 18, 70 } };
        for (int i = 0; i < data.length; i++) {
            Round r = new Round();
            r.setGolfer(new Golfer((Integer) data[i][0]));
            // The course carries only its id; the names in the list come from the stored course
            // with that id.
            r.setCourse(new Course());
            r.getCourse().setId((Long) data[i][1]);
            r.setDate((String) data[i][2]);
            r.setHoles((Integer) data[i][3]);
            r.setScore((Integer) data[i][4]);
            ids[i] = new RoundServiceImpl(dashboard).create(r);
        }
        dashboard.findViewById(R.id.home_btn_view_round).performClick();
        rounds = Robolectric.buildActivity(RoundsActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        list = rounds.findViewById(R.id.recentRoundListView);
        return ids;
    }

    /** Each row's date, course and score, or its score alone. */
    private String rows(boolean full) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            for (int id : full ? new int[] { R.id.date_item, R.id.courseName_item, R.id.score_item } : new int[] { R.id.score_item }) {
                s.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
        }
        // Trimming drops the space left after the last row.
        return s.toString().trim();
    }

    @Test
    public void listsGolfersRoundsNewestFirstAndTapOpensOne() {
        long[] ids = open();
        // Golfer 7's 70 is missing, and the other six rounds run newest first regardless of save
        // order.
        assertEquals("10-01-2013 Beach 86 09-01-2012 Sample Course 44 08-01-2012 Sample Course 85 "
                + "07-01-2012 Beach 45 06-01-2012 Sample Course 88 05-01-2011 Sample Course 90", rows(true));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent edit = shadowOf(rounds).getNextStartedActivity();
        assertEquals(RoundDetailActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // Row 1 is the 09-01-2012 round, which was saved fifth, so its id is ids[4].
        assertEquals(ids[4], edit.getLongExtra("ROUND_ID", -1));
    }

    /** Opens the filter from the menu, picks the spinner positions, presses a button and hands the result back. */
    private String filter(int button, int... positions) {
        rounds.onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        RoundFilterActivity f = Robolectric.buildActivity(RoundFilterActivity.class, shadowOf(rounds).getNextStartedActivity()).setup().get();
        int[] spinners = { R.id.rf_courseSpinner, R.id.rf_yearSpinner, R.id.rf_holesSpinner, R.id.rf_limitSpinner };
        // positions needs at least four entries, in the order course, year, holes, limit.
        for (int i = 0; i < 4; i++) {
            ((Spinner) f.findViewById(spinners[i])).setSelection(positions[i]);
        }
        f.findViewById(button).performClick();
        rounds.onActivityResult(0, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        return rows(false);
    }

    @Test
    public void filterNarrowsByCourseYearHolesAndLimitAndClearShowsAll() {
        open();
        // Course position 1 leaves only the two Beach rounds.
        assertEquals("86 45", filter(R.id.applyButton, 1, 0, 0, 0));
        // Year position 5 keeps the four 2012 rounds.
        assertEquals("44 85 45 88", filter(R.id.applyButton, 0, 5, 0, 0));
        // Holes position 2 keeps the 9-hole rounds and position 1 the 18-hole ones.
        assertEquals("44 45", filter(R.id.applyButton, 0, 0, 2, 0));
        assertEquals("86 85 88 90", filter(R.id.applyButton, 0, 0, 1, 0));
        // Limit position 1 keeps the five newest rounds.
        assertEquals("86 44 85 45 88", filter(R.id.applyButton, 0, 0, 0, 1));
        // Conditions combine: Sample Course, 2012 and 18 holes together leave 85 and 88.
        assertEquals("85 88", filter(R.id.applyButton, 2, 5, 1, 0));
        // Clear ignores the spinner picks and brings back all six rounds.
        assertEquals("86 44 85 45 88 90", filter(R.id.clearButton, 1, 5, 2, 1));
    }
}
