/*
 * Holds one golfer's identity and a set of summary figures (handicap, round count, score, fairway,
 * green and putt totals, nine-hole value, best and worst, penalty) as a serializable bean with
 * plain getters and setters. Nothing here computes or checks these values: each setter stores its
 * argument as given, and any consistency between the figures depends on the code that fills them
 * in.
 */
package com.ixlefen.handicap.domain;

import java.io.Serializable;

public class Golfer implements Serializable {
    /**
     * Changing this value makes previously serialized Golfer data unreadable by this class.
     */
    private static final long serialVersionUID = 224517156163607285L;

    private long id;

    private String name;
    private float handicap;
    private int rounds;
    /**
     * The scores, fairways, greens and putts fields are long while rounds is an int, so these
     * totals can exceed the int range without overflowing.
     */
    private long scores;
    private long fairways;
    private long greens;
    private long putts;
    private float nineHole;
    private int best;
    private int worst;
    private String uuid;
    private int penalty;

    /**
     * Leaves every field at its Java default: id, counts and figures are zero, and name and uuid
     * are null.
     */
    public Golfer() {}

    /**
     * Sets only the id; every other field stays at its default until a setter is called.
     */
    public Golfer(long golferId) {
        this.id = golferId;
    }

    public int getPenalty() {
        return penalty;
    }

    public void setPenalty(int penalty) {
        this.penalty = penalty;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public float getHandicap() {
        return handicap;
    }

    public void setHandicap(float handicap) {
        this.handicap = handicap;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public long getScores() {
        return scores;
    }

    public void setScores(long scores) {
        this.scores = scores;
    }

    public long getFairways() {
        return fairways;
    }

    public void setFairways(long fairways) {
        this.fairways = fairways;
    }

    public long getGreens() {
        return greens;
    }

    public void setGreens(long greens) {
        this.greens = greens;
    }

    public long getPutts() {
        return putts;
    }

    public void setPutts(long putts) {
        this.putts = putts;
    }
    public float getNineHole() {
        return nineHole;
    }
    public void setNineHole(float nineHole) {
        this.nineHole = nineHole;
    }
    public int getBest() {
        return best;
    }
    public void setBest(int best) {
        this.best = best;
    }
    public int getWorst() {
        return worst;
    }
    public void setWorst(int worst) {
        this.worst = worst;
    }
    public String getUuid() {
        return uuid;
    }
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
