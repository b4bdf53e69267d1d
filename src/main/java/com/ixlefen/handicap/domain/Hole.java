/*
 * Records what happened on one hole of a round: score, putts, fairway and green flags, penalty and
 * club type code, linked to its Round and to a CourseHole. The display methods turn the numeric
 * fields into short strings, and reset copies a second hole's recorded values into this one. The
 * Round reference is required by toString, so a hole built with the no-arg constructor needs
 * setRound before it is printed.
 */
package com.ixlefen.handicap.domain;

import java.io.Serializable;

public class Hole implements Serializable {
    private static final long serialVersionUID = -440675842393633484L;

    private long id;

    private Round round;

    private int hole;

    private int score;

    private int putts;

    private int fairway;

    private int green;

    private int penalty;

    /**
     * Stored as a plain int, to be read with ClubType.fromCode, where any unknown code maps to
     * DRIVER.
     */
    private int clubType;

    private CourseHole courseHole;

    public Hole() {

    }

    /**
     * Creates a placeholder Round carrying only the id, so the hole can point to its round without
     * loading the full round.
     */
    public Hole(int roundId,int hole) {
        this.hole = hole;
        round = new Round();
        round.setId(roundId);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Round getRound() {
        return round;
    }

    public void setRound(Round round) {
        this.round = round;
    }

    public int getHole() {
        return hole;
    }

    public void setHole(int hole) {
        this.hole = hole;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPutts() {
        return putts;
    }

    public void setPutts(int putts) {
        this.putts = putts;
    }

    public int getFairway() {
        return fairway;
    }

    public void setFairway(int fairway) {
        this.fairway = fairway;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getPenalty() {
        return penalty;
    }

    public void setPenalty(int penalty) {
        this.penalty = penalty;
    }

    public String displayHole() {
        return String.valueOf(hole);
    }

    public String displayScore() {
        return String.valueOf(score);
    }

    public String displayPutts() {
        return String.valueOf(putts);
    }

    /**
     * Any non-zero value shows "Y" and only 0 shows "N"; a stored 2 displays as "Y".
     */
    public String displayFairway() {
        String tmp = "Y";
        if (fairway == 0) {
            tmp = "N";
        }
        return tmp;
    }

    public String displayGreen() {
        String tmp = "Y";
        if (green == 0) {
            tmp = "N";
        }
        return tmp;
    }

    /**
     * Reads round.getId(), so round must be non-null here.
     */
    public String toString() {
        return "hole:" + hole + " score:" + score + " fairway:" + fairway + " green:" + green + " id:" +id + " roundId:" + round.getId() ;
    }

    /**
     * Copies every recorded value except the hole number and courseHole, which stay as they were
     * on this object; the Round reference is shared with h, not copied.
     */
    public void reset(Hole h) {
        id = h.getId();
        round = h.getRound();
        score = h.getScore();
        putts = h.getPutts();
        fairway = h.getFairway();
        green = h.getGreen();
        penalty = h.getPenalty();
        clubType = h.getClubType();
    }

    public void setClubType(int clubType) {
        this.clubType = clubType;
    }

    public int getClubType() {
        return clubType;
    }

    public void setCourseHole(CourseHole courseHole) {
        this.courseHole = courseHole;
    }

    public CourseHole getCourseHole() {
        return courseHole;
    }

}
