/*
 * Shared string keys and names. TASK_LABEL with AUTO_FILE_NAME is the pair that UpdateGolferTask
 * exports with and DataFixes imports from.
 */
package com.ixlefen.handicap.util;

public class Strings {
    public static final String ACTION = "ACTION";
    public static final String PREVIOUS = "PREVIOUS";
    public static final String NEXT = "NEXT";
    public static final String HOLE = "HOLE";
    public static final String FILTER = "FILTER";
    public static final String CARD = "CARD";
    public static final String SWITCH_HOLE = "SWITCH_HOLE";
    /**
     * DataFixes stores this value to mark the backup import as done.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String HOLE_NUMBER = "HOLE_NUMBER";
    public static final String ROUND_ID = "ROUND_ID";
    public static final String COURSE_ID = "COURSE_ID";
    public static final String COURSE_HOLE = "COURSE_HOLE";
    public static final String CURRENT_GOLFER = "currentGolfer";
    public static final String CURRENT_GOLFER_ID = "currentGolferId";

    //TASKS
    public static final String TASK_LABEL = "handicapdb";

    // EXPORT
    public static final String AUTO_FILE_NAME = "auto_export";
    public static final String FILE_NAME = "export";
}
