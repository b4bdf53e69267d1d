/*
 * Saves three rounds for golfer 99 on course 1 and recomputes his handicap. It then opens the
 * golfer screen from the dashboard and checks its ten stat fields as one space-joined string.
 * Last, it renames him through the update button. Rounds go straight through RoundServiceImpl, so
 * the screen shows only what it reads from the store.
 */
package com.ixlefen.handicap.lite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.service.UpdateGolferService;
import com.ixlefen.handicap.service.local.GolferServiceImpl;
import com.ixlefen.handicap.service.local.RoundServiceImpl;
import com.ixlefen.handicap.util.HandicapFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 8: the golfer screen shows the averages and handicaps of the saved rounds, and renames. */
@RunWith(RobolectricTestRunner.class)
public class GolferDetailActivityTest {

    @After
    public void closeDatabase() {
        // Closes the shared database after the test.
        HandicapFactory.close();
    }

    /**
     * Only the course id 1 is set on the Course; the golfer is 99 and every round has the same
     * date.
     */
    private static Round round(int holes, int score, int fairways, int greens, int putts, int penalty) {
        Round r = new Round();
        Course c = new Course();
        c.setId(1);
        r.setCourse(c);
        r.setGolfer(new Golfer(99));
        r.setDate("6-1-2012");
        r.setHoles(holes);
        r.setScore(score);
        r.setFairways(fairways);
        r.setGreens(greens);
        r.setPutts(putts);
        r.setPenalties(penalty);
        return r;
    }

    @Test
    public void showsAveragesAndHandicapsAndRenames() {
        // AsyncTasks run inline, so the dashboard's loads finish inside setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RoundServiceImpl rounds = new RoundServiceImpl(dashboard);
        rounds.create(round(18, 90, 7, 5, 33, 2));
        rounds.create(round(18, 85, 8, 6, 31, 1));
        rounds.create(round(9, 45, 4, 2, 16, 0));
        // Recomputes golfer 99's handicap from the three rounds just saved, before the screen is
        // opened.
        new UpdateGolferService(dashboard).updateHandicap(99);

        dashboard.findViewById(R.id.home_btn_view_golfer).performClick();
        // Builds the screen from the intent the golfer button started.
        GolferDetailActivity golfer = Robolectric.buildActivity(GolferDetailActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        StringBuilder shown = new StringBuilder();
        // The field order here is the order of the values in the expected string below.
        for (int id : new int[] { R.id.golferRounds, R.id.golferScore, R.id.golferFairways, R.id.golferGreens,
                R.id.golferPutts, R.id.golferPenalties, R.id.golferHandicap, R.id.golferNineHole,
                R.id.golferBest, R.id.golferWorst }) {
            shown.append(((TextView) golfer.findViewById(id)).getText()).append(' ');
        }
        // A 9-hole round counts once in rounds but twice in each total: 265/3, 23/3, 15/3, 96/3, 3/3.
        // Handicap: best 1 of two 18-hole rounds, (85 - 71.1) * 113 / 136 = 11.5 * 0.96 -> 11.0.
        // Nine-hole: (45 - 71.1 / 2) * 113 / 136 = 7.9 * 0.96 -> 7.5. Best and worst of 18-hole rounds.
        assertEquals("3 88.3 7.7 5.0 32.0 1.0 11.0 7.5 85 90 ", shown.toString());

        ((TextView) golfer.findViewById(R.id.golferName)).setText("Ann Smith");
        // Update saves the typed name and finishes the screen; the store is then read back for the
        // new name.
        golfer.findViewById(R.id.updateButton).performClick();
        assertTrue(golfer.isFinishing());
        assertEquals("Ann Smith", new GolferServiceImpl(dashboard).getGolfer(99).getName());
    }
}
