/*
 * Lenient number parsing: each method returns 0, 0f or 0L when the text is null, missing from the
 * map or not a number, and logs a warning instead of throwing.
 */
package com.ixlefen.handicap.util;

import android.util.Log;

import java.util.Map;

public class StringHelper {
    private static final String TAG = "StringHelper";

    public static final Integer parseInteger(String s) {
        // Example: "12" gives 12, while "12.5" and "" give 0, because Integer.parseInt rejects
        // decimals and empty text.
        Integer i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (Exception e) {
            Log.w(TAG, "Parsing Integer exception");
        }
        return i;
    }

    public static final Float parseFloat(String s) {
        Float f = 0f;
        try {
            f = Float.parseFloat(s);
        } catch (Exception e) {
            Log.w(TAG, "Parsing Float exception");
        }
        return f;
    }

    /**
     * map.get returns null for an absent key, and parsing null fails, so a missing column and a
     * malformed one both yield 0.
     */
    public static final Integer parseInteger(Map<String, String> map, String key) {
        Integer i = 0;
        try {
            i = Integer.parseInt(map.get(key));
        } catch(Exception e) {
            Log.w(TAG, "Parsing Integer exception");
        }
        return i;
    }

    public static final Long parseLong(Map<String, String> map, String key) {
        Long l = 0L;
        try {
            l = Long.parseLong(map.get(key));
        } catch(Exception e) {
            Log.w(TAG, "Parsing Integer exception");
        }
        return l;
    }

    /**
     * Float.parseFloat accepts forms such as "3.5" or "2e1" (20.0), while "abc" yields 0f.
     */
    public static final Float parseFloat(Map<String, String> map, String key) {
        Float f = 0f;
        try {
            f = Float.parseFloat(map.get(key));
        } catch(Exception e) {
            Log.w(TAG, "Parsing Integer exception");
        }
        return f;
    }
}
