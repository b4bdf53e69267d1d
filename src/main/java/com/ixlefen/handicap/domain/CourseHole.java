/*
 * Plain value holder for one hole of a course, linked to its course by the courseId number rather
 * than by a Course object, and Serializable so it can be put in an intent extra.
 */
package com.ixlefen.handicap.domain;

import java.io.Serializable;

/**
 * The par and yardage of one hole of a course.
 */
public class CourseHole implements Serializable {
    private static final long serialVersionUID = 5530826014978413342L;

    /**
     * PlayActivity treats an id of 0 or less as no stored hole for that course number, and then
     * leaves the played hole without par and yards.
     */
    private long id;

    private long courseId;

    private int hole;

    private int par;

    private int yardage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getHole() {
        return hole;
    }

    public void setHole(int hole) {
        this.hole = hole;
    }

    public int getPar() {
        return par;
    }

    public void setPar(int par) {
        this.par = par;
    }

    public int getYardage() {
        return yardage;
    }

    public void setYardage(int yardage) {
        this.yardage = yardage;
    }
}
