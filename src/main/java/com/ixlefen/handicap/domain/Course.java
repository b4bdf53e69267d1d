package com.ixlefen.handicap.domain;

import java.io.Serializable;

/**
 * A golf course from one tee box, with the rating and slope used for handicap differentials.
 */
public class Course implements Serializable {
    private static final long serialVersionUID = -3177439108571427606L;

    private long id;

    private String name;

    private int par;

    private float rating;

    private int slope;

    private String teeBox;

    private int yards;

    private int holes;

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

    public int getPar() {
        return par;
    }

    public void setPar(int par) {
        this.par = par;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getSlope() {
        return slope;
    }

    public void setSlope(int slope) {
        this.slope = slope;
    }

    public String getTeeBox() {
        return teeBox;
    }

    public void setTeeBox(String teeBox) {
        this.teeBox = teeBox;
    }

    public int getYards() {
        return yards;
    }

    public void setYards(int yards) {
        this.yards = yards;
    }

    public int getHoles() {
        return holes;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    /**
     * What a course spinner shows: the name, or empty text for a course without one.
     */
    public String toString() {
        return name == null ? "" : name;
    }
}
