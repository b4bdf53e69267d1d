/*
 * Checks RoundDetailActivity through adding, listing, editing, sharing and deleting a round,
 * opened from the dashboard and from the rounds list. After each save or delete, the golfer record
 * read back through GolferServiceImpl must show the recomputed totals. A second test checks that
 * with no courses stored, both share and OK raise an alert and store nothing. Async tasks run
 * inline, and the main looper is idled after each save so the store is updated before the
 * assertions.
 */
package com.ixlefen.handicap.lite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.service.local.CourseServiceImpl;
import com.ixlefen.handicap.service.local.GolferServiceImpl;
import com.ixlefen.handicap.service.local.RoundServiceImpl;
import com.ixlefen.handicap.util.HandicapFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 4: add, list, edit, share and delete a round; each save or delete recomputes the golfer. */
@RunWith(RobolectricTestRunner.class)
public class RoundDetailActivityTest {

    private DashboardActivity dashboard;

    @Before
    public void openDashboard() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @After
    public void closeDatabase() {
        HandicapFactory.close();
    }

    /**
     * Building from the captured intent gives the activity the action and extras of a real launch,
     * such as ACTION_EDIT with the round id.
     */
    private RoundDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(RoundDetailActivity.class, intent).setup().get();
    }

    private void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Builds the first row through the adapter and joins its date, course and score with "|", so
     * one string compares all three.
     */
    private String row(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.date_item)).getText() + "|"
                + ((TextView) row.findViewById(R.id.courseName_item)).getText() + "|"
                + ((TextView) row.findViewById(R.id.score_item)).getText();
    }

    /**
     * Joins handicap, rounds, total scores, fairways, greens, putts, penalty, best and worst with
     * spaces, so one assertion checks the whole record.
     */
    private String golfer() {
        Golfer g = new GolferServiceImpl(dashboard).getGolfer(99);
        return g.getHandicap() + " " + g.getRounds() + " " + g.getScores() + " " + g.getFairways() + " "
                + g.getGreens() + " " + g.getPutts() + " " + g.getPenalty() + " " + g.getBest() + " " + g.getWorst();
    }

    @Test
    public void addListEditShareAndDeleteRound() {
        dashboard.findViewById(R.id.home_btn_add_round).performClick();
        RoundDetailActivity add = open(shadowOf(dashboard).getNextStartedActivity());
        type(add, R.id.scoreEditText, "90");
        type(add, R.id.puttsEditText, "33");
        type(add, R.id.fairwaysEditText, "7");
        type(add, R.id.greensEditText, "5");
        type(add, R.id.penaltyEditText, "2");
        // The date is read back from the screen, not set, and then reused in the expected share
        // text and list row.
        String date = ((TextView) add.findViewById(R.id.pickDate)).getText().toString();

        add.findViewById(R.id.shareButton).performClick();
        // Share starts a chooser that wraps the send intent, so the text is read from the intent
        // in EXTRA_INTENT.
        Intent chooser = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("On " + date + " I played Sample Course and scored 90.",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        add.findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
        // (90 - 71.1) * 113 / 136 = 15.7; best 1 of 1; 15.7 * 0.96 = 15.072 -> 15.0
        assertEquals("15.0 1 90 7 5 33 2 90 90", golfer());

        dashboard.findViewById(R.id.home_btn_view_round).performClick();
        RoundsActivity rounds = Robolectric.buildActivity(RoundsActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ListView list = rounds.findViewById(R.id.recentRoundListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(date + "|Sample Course|90", row(list));

        list.performItemClick(null, 0, 0);
        Intent editIntent = shadowOf(rounds).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, editIntent.getAction());
        RoundDetailActivity edit = open(editIntent);
        assertEquals("33", ((TextView) edit.findViewById(R.id.puttsEditText)).getText().toString());
        type(edit, R.id.scoreEditText, "85");
        edit.findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit's OK result is handed to the rounds list by hand before its rows are checked.
        shadowOf(rounds).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(date + "|Sample Course|85", row(list));
        // (85 - 71.1) * 113 / 136 = 11.5; 11.5 * 0.96 = 11.04 -> 11.0
        assertEquals("11.0 1 85 7 5 33 2 85 85", golfer());

        list.performItemClick(null, 0, 0);
        editIntent = shadowOf(rounds).getNextStartedActivity();
        RoundDetailActivity delete = open(editIntent);
        delete.findViewById(R.id.deleteButton).performClick();
        // Delete asks for confirmation first, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.isFinishing());
        shadowOf(rounds).receiveResult(editIntent, Activity.RESULT_OK, editIntent);
        assertEquals(0, list.getAdapter().getCount());
        // With no rounds left, every count is zero, best shows 999 and worst shows 0.
        assertEquals("0.0 0 0 0 0 0 0 999 0", golfer());
    }

    @Test
    public void saveOrShareWithoutCourseAlertsAndSavesNothing() {
        // Removes every course, including the sample one, so the round has no course to refer to.
        new CourseServiceImpl(dashboard).deleteAll();
        dashboard.findViewById(R.id.home_btn_add_round).performClick();
        RoundDetailActivity add = open(shadowOf(dashboard).getNextStartedActivity());
        type(add, R.id.scoreEditText, "90");
        add.findViewById(R.id.shareButton).performClick();
        // With no course, share starts no activity and shows the alert instead.
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals(add.getString(R.string.alertNoCourses),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Dismissing this alert means the showing alert checked after OK must be a new one raised
        // by the save.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        add.findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(add.getString(R.string.alertNoCourses), shadowOf(alert).getMessage().toString());
        assertFalse(add.isFinishing());
        // Nothing was stored, so no round with id 1 exists.
        assertNull(new RoundServiceImpl(dashboard).getRound(1));
    }
}
