package com.ixlefen.handicap.domain;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class represents a Round of golf played by a Golfer
 */
public class Round implements Serializable {

    private static final long serialVersionUID = 4284449786862046200L;

    /**
     * Sentinel id value for a round.
     */
    public static final int DEFAULT_ROUND = 99999;

    /**
     * id is the id of the round
     */
    private long id;

    /**
     * score is the score of the round
     */
    private int score;

    /**
     * date is the date the round was played, in this format: MM-dd-yyyy
     */
    private String date;

    /**
     * course is the course that the round was played
     */
    private Course course;

    /**
     * golfer is the golfer completing the round
     */
    private Golfer golfer;

    private int fairways;

    private int greens;

    private int putts;

    private int holes;

    private int penalties;

    public Round() {

    }

    public Round(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public Golfer getGolfer() {
        return golfer;
    }

    public void setGolfer(Golfer golfer) {
        this.golfer = golfer;
    }

    public int getFairways() {
        return fairways;
    }

    public void setFairways(int fairways) {
        this.fairways = fairways;
    }

    public int getGreens() {
        return greens;
    }

    public void setGreens(int greens) {
        this.greens = greens;
    }

    public int getPutts() {
        return putts;
    }

    public void setPutts(int putts) {
        this.putts = putts;
    }

    public int getHoles() {
        return holes;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    public int getPenalties() {
        return penalties;
    }

    public void setPenalties(int penalties) {
        this.penalties = penalties;
    }

    /**
     * Falls back to the current time when date is null or unparseable, since getPostDt does.
     */
    public long getLongDate() {
        return getPostDt().getTime();
    }
    // no-op: the long date is always derived from date
    public void setLongDate(long dateTime) {
    }

    /**
     * Parses date as MM-dd-yyyy, e.g. "07-04-2012"; a null or malformed date yields the current
     * time with the parse error swallowed.
     */
    public Date getPostDt() {
        Date postDt = new Date();
        try {
            if (date != null) {
                // A new formatter per call, because SimpleDateFormat is not thread-safe.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                postDt = sdf.parse(date);
            }
        } catch (ParseException pe) {

        }
        return postDt;
    }

    /**
     * Throws NullPointerException when course is null.
     */
    public String toString() {
        return course.getId() + " " + date + " " + score + " " + holes;
    }
    /**
     * Overload that stores a Date in the same MM-dd-yyyy text form that getPostDt parses.
     */
    public void setDate(Date dateValue) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        date = sdf.format(dateValue);
    }
}
