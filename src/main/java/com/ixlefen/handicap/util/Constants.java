/*
 * Keys for the app's private preferences file, plus the fixed golfer id 99 that DataFixes gives a
 * newly generated UUID.
 */
package com.ixlefen.handicap.util;

public class Constants {
    public static final int DEFAULT_GOLFER = 99;
    public static final String PREFERENCES = "USER_PREFERENCE";
    public static final String PREFERENCE_LDATE = "handicap.ldate.updated";
    public static final String PREFERENCES_UUID = "handicap.uuid";
    public static final String PREFERENCES_FOUND_BACKUP = "handicap.backup.found";
    public static final String PREFERENCES_PLAY_COURSE = "handicap.play.course";
}
