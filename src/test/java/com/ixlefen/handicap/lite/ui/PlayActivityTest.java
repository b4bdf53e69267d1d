/*
 * Plays rounds through PlayActivity and its hole screens, opening the dashboard before each test
 * and closing the database after. Hole screens are built from the intents PlayActivity starts, and
 * their results are handed back through onActivityResult by hand. Until a round is posted, the
 * helper checks that each hole belongs to Round.DEFAULT_ROUND. The tests cover the card totals,
 * posting to RoundDetailActivity, taking up or dropping an unfinished round, and cancelling a
 * post.
 */
package com.ixlefen.handicap.lite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.Hole;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.service.RoundService;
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

/** Job 10: a round played hole by hole from the dashboard's Play button, then posted. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /**
     * Every test starts play from this one dashboard, so calling play() again opens a new
     * PlayActivity on the same stored data.
     */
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
     * The click handler is called directly with a null view, and PlayActivity is then built from
     * the intent it recorded.
     */
    private PlayActivity play() {
        dashboard.onPlayRoundClick(null);
        return Robolectric.buildActivity(PlayActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /** The hole screen that play started, checked to hold the hole number of the round in play. */
    private static HoleDetailActivity hole(PlayActivity play, int number) {
        Intent i = shadowOf(play).getNextStartedActivity();
        // The "HOLE_NUMBER" extra carries a whole serialized Hole, which holds both its number and
        // its round.
        Hole hole = (Hole) i.getSerializableExtra("HOLE_NUMBER");
        assertEquals(number, hole.getHole());
        assertEquals(Round.DEFAULT_ROUND, hole.getRound().getId());
        return Robolectric.buildActivity(HoleDetailActivity.class, i).setup().get();
    }

    /** Sets the score with plus and minus, clicks the other views, leaves by the last one. */
    private static void enter(PlayActivity play, HoleDetailActivity hole, int score, int... clicks) {
        // Presses plus score + 1 times and minus once, so the minus button runs on every hole
        // while the net change is score. For example, score 3 gives four presses of plus and one
        // of minus, and score 0 gives one of each.
        for (int s = 0; s <= score; s++) {
            hole.findViewById(R.id.plusScore).performClick();
        }
        hole.findViewById(R.id.minusScore).performClick();
        for (int id : clicks) {
            hole.findViewById(id).performClick();
        }
        // Robolectric does not deliver the hole screen's result on its own, so it is passed to
        // PlayActivity here with request code 0.
        play.onActivityResult(0, shadowOf(hole).getResultCode(), shadowOf(hole).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void playHolesThenPost() {
        PlayActivity play = play();
        play.findViewById(R.id.play_hole).performClick();
        HoleDetailActivity first = hole(play, 1);
        // A box ticked before the menu is built again stays ticked.
        first.findViewById(R.id.holesCheckFairways).performClick();
        first.invalidateOptionsMenu();
        // Idling the main looper lets the rebuilt menu run before the score is entered.
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving hole 1 by previous goes round to hole 18, which the next call checks.
        enter(play, first, 3, R.id.plusPutt, R.id.plusPutt, R.id.previousButton);
        // Leaving hole 18 by next goes back to hole 1.
        enter(play, hole(play, 18), 4, R.id.plusPutt, R.id.holesCheckGreens, R.id.nextButton);
        HoleDetailActivity again = hole(play, 1);
        assertEquals("3", text(again, R.id.scoreDisplay));
        // A score of 0 means one plus and one minus, so hole 1 keeps its 3.
        enter(play, again, 0, R.id.nextButton);
        enter(play, hole(play, 2), 4, R.id.plusPutt, R.id.plusPutt, R.id.holesCheckFairways, R.id.holesCheckGreens,
                R.id.plusPenalty, R.id.plusPenalty, R.id.minusPenalty, R.id.nextButton);
        // Leaving by the card button starts no further hole, which the next assertion checks.
        enter(play, hole(play, 3), 5, R.id.plusPutt, R.id.plusPutt, R.id.minusPutt, R.id.cardButton);
        assertNull(shadowOf(play).getNextStartedActivity());
        // Scores 3 + 4 + 4 + 5 = 16. Putts are 2 + 1 + 2 + 1 = 6. Fairways were ticked on holes 1
        // and 2, and greens on holes 18 and 2. The front nine is holes 1 to 3, 3 + 4 + 5 = 12, and
        // the back nine is hole 18 alone, 4.
        assertEquals("16 6 2 2 12 4", text(play, R.id.card_score_trl) + " " + text(play, R.id.card_putts_trl) + " "
                + text(play, R.id.card_fairway_trl) + " " + text(play, R.id.card_green_trl) + " "
                + text(play, R.id.card_front9_trl) + " " + text(play, R.id.card_back9_trl));

        play.onPostClick(null);
        Intent post = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, post.getAction());
        assertEquals(99999L, post.getLongExtra("ROUND_ID", -1));
        RoundDetailActivity detail = Robolectric.buildActivity(RoundDetailActivity.class, post).setup().get();
        // The penalty of 1 comes from hole 2's two plus presses and one minus press.
        assertEquals("16 6 1", text(detail, R.id.scoreEditText) + " " + text(detail, R.id.puttsEditText) + " "
                + text(detail, R.id.penaltyEditText));
        detail.findViewById(R.id.okButton).performClick();
        // Idling lets the save finish before the rounds list reads the store.
        shadowOf(Looper.getMainLooper()).idle();

        dashboard.findViewById(R.id.home_btn_view_round).performClick();
        Activity list = Robolectric.buildActivity(RoundsActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.recentRoundListView);
        assertEquals(1, rows.getAdapter().getCount());
        Round round = (Round) rows.getAdapter().getItem(0);
        assertEquals(16, round.getScore());
        RoundService rounds = new RoundServiceImpl(play);
        // Posting moved all four holes from DEFAULT_ROUND onto the saved round.
        assertEquals(4, rounds.findHolesByRoundId(round.getId()).size());
        assertTrue(rounds.findHolesByRoundId(Round.DEFAULT_ROUND).isEmpty());
        // one 18 hole round of 16 on the sample course (71.1 / 136): (16 - 71.1) * 113 / 136 = -45.8; * 0.96 = -43.968, cut to -43.9
        assertEquals(-43.9f, new GolferServiceImpl(play).getGolfer(99).getHandicap(), 0.001f);
    }

    @Test
    public void unfinishedRoundIsTakenUpOrDropped() {
        PlayActivity first = play();
        first.findViewById(R.id.play_hole).performClick();
        // Hole 1 is scored 5 and hole 2 is started but never left, so the round stays unfinished.
        enter(first, hole(first, 1), 5, R.id.nextButton);
        hole(first, 2);

        // Opening play again finds the holes under DEFAULT_ROUND and asks whether to take the
        // round up.
        PlayActivity yes = play();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(yes.getString(R.string.pr_recover_msg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking it up restores the card from the stored hole, and play resumes at hole 2.
        assertEquals("5", text(yes, R.id.card_score_trl));
        hole(yes, 2);

        PlayActivity no = play();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining clears the card and removes the stored holes of the unfinished round.
        assertEquals("0", text(no, R.id.card_score_trl));
        assertTrue(new RoundServiceImpl(no).findHolesByRoundId(Round.DEFAULT_ROUND).isEmpty());
    }

    @Test
    public void unfinishedRoundIsTakenUpOnItsOwnCourse() {
        // A 9-hole course is added so the course spinner has a choice besides the sample course.
        Course aspen = new Course();
        aspen.setName("Aspen Nine");
        aspen.setHoles(9);
        new CourseServiceImpl(dashboard).create(aspen);
        PlayActivity first = play();
        ((Spinner) first.findViewById(R.id.play_spinner_golf_courses)).setSelection(1);
        first.findViewById(R.id.play_hole).performClick();
        enter(first, hole(first, 1), 5, R.id.previousButton);
        // Reaching hole 18 shows the round was played on an 18-hole course, not on the 9-hole
        // Aspen Nine.
        enter(first, hole(first, 18), 4, R.id.cardButton);

        PlayActivity yes = play();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        hole(yes, 1);
        // After the round is taken up, the spinner must hold the course the holes were played on.
        Course course = (Course) ((Spinner) yes.findViewById(R.id.play_spinner_golf_courses)).getSelectedItem();
        assertEquals("Sample Course", course.getName());
    }

    @Test
    public void postThenCancelLeavesNoRoundButKeepsItsHoles() {
        PlayActivity play = play();
        play.findViewById(R.id.play_hole).performClick();
        enter(play, hole(play, 1), 5, R.id.cardButton);
        play.onPostClick(null);
        RoundDetailActivity detail = Robolectric.buildActivity(RoundDetailActivity.class,
                shadowOf(play).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.cancelButton).performClick();
        // The cancelled detail screen's result is handed back to play by hand.
        play.onActivityResult(0, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        RoundService rounds = new RoundServiceImpl(play);
        // Golfer 99 has no saved round, yet the hole stays under DEFAULT_ROUND so the round can
        // still be taken up.
        assertTrue(rounds.findAllDisplay(99).isEmpty());
        assertEquals(1, rounds.findHolesByRoundId(Round.DEFAULT_ROUND).size());
    }
}
