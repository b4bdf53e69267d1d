/*
 * Carries optional criteria for selecting rounds: a course id, a year, a hole count and a result
 * limit. Each value may be null to mean no constraint; the class stores them unchanged and only
 * reads them back.
 */
package com.ixlefen.handicap.domain;

import java.io.Serializable;

public class RoundFilter implements Serializable {
    private static final long serialVersionUID = 694464789655189069L;

    private Long courseId;

    private Integer year;

    private Integer holes;

    private Integer limit;

    public RoundFilter(Long course,Integer year,Integer holes,Integer limit) {
        this.courseId = course;
        this.year = year;
        this.holes = holes;
        this.limit = limit;
    }
    public Long getCourse() {
        return courseId;
    }

    public Integer getYear() {
        return year;
    }

    public Integer getHoles() {
        return holes;
    }
    @Override
    public String toString() {
        // The limit is left out of this text.
        return "[RoundFilter " + courseId + "|" + year + "|" + holes + "]";
    }
    public Integer getLimit() {
        return limit;
    }

}
