/*
 * Orders rounds by date, score or a rating-adjusted score, in ascending or descending order, as
 * chosen when the comparator is built. Each compare call reads only the two rounds passed in, so
 * one instance can be reused across sorts. Date ordering uses Round.getPostDt, which gives the
 * current time for a missing or unparsable date, so such rounds sort as if played now.
 */
package com.ixlefen.handicap.domain;

import java.util.Comparator;

public class RoundComparator implements Comparator<Round> {

    public static final int ROUND_DATE = 1;
    public static final int ROUND_SCORE = 2;
    public static final int ROUND_RATING = 3;

    public static final int ASCENDING = 1;
    public static final int DESCENDING = 2;

    /**
     * Any value other than ROUND_DATE, ROUND_SCORE or ROUND_RATING leaves compare returning 0 for
     * every pair, so a sort keeps the input order.
     */
    private int sortField = 0;

    /**
     * Only ASCENDING is checked; any other value, including 0, gives descending order.
     */
    private int sortOrder = 0;

    /**
     * Defaults to oldest round first.
     */
    public RoundComparator(){
        this(ROUND_DATE,ASCENDING);
    }

    public RoundComparator(int field,int order) {
        sortField = field;
        sortOrder = order;
    }

    @Override
    public int compare(Round round1, Round round2) {
        int result = 0;
        // Null arguments compare as equal rather than throwing.
        if (round1 != null && round2 != null) {
            switch (sortField) {
                case ROUND_DATE : {
                    if (sortOrder == ASCENDING) {
                        if (round1.getPostDt().before(round2.getPostDt())) {
                            result = -1;
                        } else if (round1.getPostDt().after(round2.getPostDt())) {
                            result = 1;
                        } else if (round1.getId() < round2.getId()) {
                            result = -1;
                        } else if (round1.getId() > round2.getId()) {
                            result = 1;
                        } else {
                            result = 0;
                        }
                    } else {
                        if (round1.getPostDt().before(round2.getPostDt())) {
                            result = 1;
                        } else if (round1.getPostDt().after(round2.getPostDt())) {
                            result = -1;
                        } else if (round1.getId() < round2.getId()) {
                            result = 1;
                        } else if (round1.getId() > round2.getId()) {
                            result = -1;
                        } else {
                            result = 0;
                        }
                    }
                    break;
                }
                case ROUND_SCORE: {
                    if (sortOrder == ASCENDING) {
                        if (round1.getScore() < round2.getScore()) {
                            result = -1;
                        } else if (round1.getScore() > round2.getScore()) {
                            result = 1;
                        } else {
                            result = 0;
                        }
                    } else {
                        if (round1.getScore() < round2.getScore()) {
                            result = 1;
                        } else if (round1.getScore() > round2.getScore()) {
                            result = -1;
                        } else {
                            result = 0;
                        }
                    }
                    break;
                }
                // Both rounds must have a course, because getCourse() is dereferenced without a
                // check.
                case ROUND_RATING : {
                    // Scales the score's distance from the course rating by the slope, so the same
                    // score ranks better on a harder, higher-rated course.
                    double mh1 = (round1.getScore() - round1.getCourse().getRating()) / round1.getCourse().getSlope();
                    double mh2 = (round2.getScore() - round2.getCourse().getRating()) / round2.getCourse().getSlope();
                    if (sortOrder == ASCENDING) {
                        if (mh1 < mh2) {
                            result = -1;
                        } else if (mh1 > mh2) {
                            result = 1;
                        } else {
                            result = 0;
                        }
                    } else {
                        if (mh1 < mh2) {
                            result = 1;
                        } else if (mh1 > mh2) {
                            result = -1;
                        } else {
                            result = 0;
                        }
                    }
                    break;
                }
            }
        }
        return result;
    }
}
