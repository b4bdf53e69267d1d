/*
 * Tests RoundServiceImpl against the Robolectric application's database: filtering, limiting and
 * ordering a golfer's rounds, moving holes from the default round onto a saved round, and the
 * start-up fix for rounds that lack a long date. Before each test, saveRounds stores three rounds
 * of golfer 99 on two courses and one round of golfer 7; the database is closed after.
 */
package com.ixlefen.handicap.service.local;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.domain.Hole;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.domain.RoundFilter;
import com.ixlefen.handicap.util.DataFixes;
import com.ixlefen.handicap.util.HandicapFactory;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The round and hole storage rules that the rounds list, filter, stats, play and start-up rest on. */
@RunWith(RobolectricTestRunner.class)
public class RoundServiceImplTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private RoundServiceImpl service;
    /**
     * Ids of golfer 99's rounds in save order, while their dates run r1 oldest, then r3, then r2.
     */
    private long r1, r2, r3;

    @After
    public void closeDatabase() {
        HandicapFactory.close();
    }

    private long save(long golferId, long courseId, String date, int holes) {
        Round round = new Round();
        Course course = new Course();
        course.setId(courseId);
        round.setCourse(course);
        round.setGolfer(new Golfer(golferId));
        round.setDate(date);
        round.setHoles(holes);
        // Score is five per hole, for example 90 for 18 holes.
        round.setScore(holes * 5);
        return service.create(round);
    }

    /** Dates as RoundDetailActivity writes them, saved out of date order. */
    @Before
    public void saveRounds() {
        service = new RoundServiceImpl(context);
        Course other = new Course();
        other.setName("Other");
        // The second course's name starts with "O", while course 1 starts with "S", which is what
        // ids() prints.
        long course2 = new CourseServiceImpl(context).create(other);
        r1 = save(99, 1, "6-1-2011", 18);
        r2 = save(99, course2, "7-1-2012", 9);
        r3 = save(99, 1, "5-1-2012", 18);
        // Golfer 7's round must never show up in golfer 99's results.
        save(7, 1, "8-1-2012", 18);
    }

    private static String ids(List<Round> rounds) {
        StringBuilder s = new StringBuilder();
        for (Round round : rounds) {
            // Each round prints as its id followed by the first letter of its course name, such as
            // "3S".
            s.append(round.getId()).append(round.getCourse().getName().charAt(0)).append(' ');
        }
        return s.toString().trim();
    }

    private String display(Long course, Integer year, Integer holes, Integer limit) {
        return ids(service.findDisplay(99, new RoundFilter(course, year, holes, limit)));
    }

    @Test
    public void filtersLimitAndOrders() {
        // A null filter lists newest first: r2 (7-1-2012), r3 (5-1-2012), then r1 (6-1-2011).
        assertEquals(r2 + "O " + r3 + "S " + r1 + "S", display(null, null, null, null));
        // Zeros in every field give the same result as no filter.
        assertEquals(ids(service.findAllDisplay(99)), display(0L, 0, 0, 0));
        assertEquals(r2 + "O", display(2L, 0, 0, 0));
        assertEquals(r1 + "S", display(0L, 2011, 0, 0));
        assertEquals(r3 + "S " + r1 + "S", display(0L, 0, 18, 0));
        // A limit of 2 keeps the two newest rounds.
        assertEquals(r2 + "O " + r3 + "S", display(0L, 0, 0, 2));
        assertEquals(r3 + "S", display(1L, 2012, 18, 0));
        // findForStats returns rounds oldest first, the reverse of the display order.
        assertEquals(r1 + "S " + r3 + "S " + r2 + "O", ids(service.findForStats(99, new RoundFilter(0L, 0, 0, 0))));
        assertEquals(r3 + "S " + r2 + "O", ids(service.findForStats(99, new RoundFilter(0L, 2012, 0, 0))));
    }

    @Test
    public void defaultRoundHolesMoveToSavedRound() {
        // Hole 2 is saved before hole 1 so the assertions can check that holes come back sorted by
        // number.
        service.saveHole(new Hole(Round.DEFAULT_ROUND, 2));
        service.saveHole(new Hole(Round.DEFAULT_ROUND, 1));
        service.saveHole(new Hole((int) r2, 1));
        // Only DEFAULT_ROUND holes move to r1; the hole already on r2 stays there.
        service.updateDefaultRounds(r1);
        assertEquals(0, service.findHolesByRoundId(Round.DEFAULT_ROUND).size());
        List<Hole> holes = service.findHolesByRoundId(r1);
        assertEquals(2, holes.size());
        assertEquals(1, holes.get(0).getHole());
        assertEquals(r1, holes.get(1).getRound().getId());
        assertEquals(1, service.findHolesByRoundId(r2).size());
    }

    @Test
    public void startUpFixGivesOldRoundsTheirLongDate() {
        // A round stored before the ldate column existed sorts last until the fix runs.
        HandicapFactory.getDatabase(context).execSQL("update round set ldate = null where _id = ?", new Object[] { r3 });
        List<Round> old = service.findAllForLdate();
        assertEquals(1, old.size());
        assertEquals(r3, old.get(0).getId());
        // After the fix, no round lacks a long date, and r3 is back in date order.
        new DataFixes(context).updateRoundLongDate();
        assertEquals(0, service.findAllForLdate().size());
        assertEquals(r2 + "O " + r3 + "S " + r1 + "S", display(0L, 0, 0, 0));
    }
}
