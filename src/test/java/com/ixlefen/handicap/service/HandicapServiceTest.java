package com.ixlefen.handicap.service;

import static org.junit.Assert.assertEquals;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.Round;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Job 13: the USGA handicap rules on rounds built in memory. */
public class HandicapServiceTest {

    private static final HandicapService SERVICE = HandicapService.getInstance();

    private static Round round(String date, int score, int holes, int courseHoles, float rating, int slope) {
        Course course = new Course();
        course.setHoles(courseHoles);
        course.setRating(rating);
        course.setSlope(slope);
        Round round = new Round();
        round.setCourse(course);
        round.setDate(date);
        round.setScore(score);
        round.setHoles(holes);
        return round;
    }

    /** 18-hole rounds on a course of rating 72 and slope 113, so each differential is score - 72. */
    private static List<Round> rounds(int... scores) {
        List<Round> list = new ArrayList<Round>();
        for (int i = 0; i < scores.length; i++) {
            list.add(round("1-" + (i + 1) + "-2010", scores[i], 18, 18, 72f, 113));
        }
        return list;
    }

    private static double usga(List<Round> rounds) {
        return SERVICE.calculateUsgaHandicap(rounds).doubleValue();
    }

    @Test
    public void differentialAndBestOfTable() {
        // (88 - 70.5) * 113 / 125 = 15.82 -> 15.8; 15.8 * 0.96 = 15.168 -> 15.1, cut after the tenths
        assertEquals(15.1, usga(Collections.singletonList(round("1-1-2010", 88, 18, 18, 70.5f, 125))), 0);
        // 6 rounds: best 1 (80 -> 8.0); 8.0 * 0.96 = 7.68 -> 7.6
        assertEquals(7.6, usga(rounds(85, 80, 81, 82, 83, 84)), 0);
        // 7 rounds: best 2 (8.0 + 9.0) / 2 = 8.5; 8.5 * 0.96 = 8.16 -> 8.1
        assertEquals(8.1, usga(rounds(85, 80, 81, 82, 83, 84, 86)), 0);
        // 21 rounds: the oldest (72, differential 0) falls outside the last 20 by date; best 10 of
        // 80..99 is 8..17, average 12.5; 12.5 * 0.96 = 12.0
        List<Round> list = rounds(99, 98, 97, 96, 95, 94, 93, 92, 91, 90, 89, 88, 87, 86, 85, 84, 83, 82, 81, 80);
        list.add(round("1-1-2000", 72, 18, 18, 72f, 113));
        assertEquals(12.0, usga(list), 0);
    }

    @Test
    public void nineHoleRoundsAndNoRounds() {
        List<Round> nine = Collections.singletonList(round("1-1-2010", 45, 9, 18, 72f, 113));
        // Only 18-hole rounds on 18-hole courses count toward the USGA handicap.
        assertEquals(0.0, usga(nine), 0);
        // A 9-hole round on an 18-hole course: rating halved to 36; (45 - 36) = 9.0 * 0.96 -> 8.6
        assertEquals(8.6, SERVICE.calculate9HoleHandicap(nine).doubleValue(), 0);
        // On a 9-hole course the rating stays: (40 - 36) = 4.0 * 0.96 -> 3.8
        assertEquals(3.8, SERVICE.calculate9HoleHandicap(
                Collections.singletonList(round("1-1-2010", 40, 9, 9, 36f, 113))).doubleValue(), 0);
        // Two 9-hole rounds sharing one course object, worked out twice: the course keeps its
        // rating, and the best, (45 - 36) * 0.96, gives 8.6 each time.
        Round second = round("1-2-2010", 47, 9, 18, 72f, 113);
        second.setCourse(nine.get(0).getCourse());
        List<Round> shared = Arrays.asList(nine.get(0), second);
        assertEquals(8.6, SERVICE.calculate9HoleHandicap(shared).doubleValue(), 0);
        assertEquals(8.6, SERVICE.calculate9HoleHandicap(shared).doubleValue(), 0);
        assertEquals(72f, second.getCourse().getRating(), 0);
        assertEquals(0.0, usga(new ArrayList<Round>()), 0);
        assertEquals(0.0, SERVICE.calculate9HoleHandicap(rounds()).doubleValue(), 0);
        assertEquals(0.0, SERVICE.calculate9HoleHandicap(rounds(90)).doubleValue(), 0);
    }
}
