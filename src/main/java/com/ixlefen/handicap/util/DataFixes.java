/*
 * Holds three startup repairs. Each one is guarded by a flag or value in the private
 * USER_PREFERENCE file, so a repair keeps running on each call until it records that it is done.
 * DataFixTask calls them in order: round long dates, golfer UUID, backup import.
 */
package com.ixlefen.handicap.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.service.GolferService;
import com.ixlefen.handicap.service.RoundService;
import com.ixlefen.handicap.service.local.GolferServiceImpl;
import com.ixlefen.handicap.service.local.RoundServiceImpl;

import java.util.List;
import java.util.UUID;

import static com.ixlefen.handicap.util.Constants.DEFAULT_GOLFER;
import static com.ixlefen.handicap.util.Constants.PREFERENCES;
import static com.ixlefen.handicap.util.Constants.PREFERENCES_FOUND_BACKUP;
import static com.ixlefen.handicap.util.Constants.PREFERENCES_UUID;
import static com.ixlefen.handicap.util.Constants.PREFERENCE_LDATE;
import static com.ixlefen.handicap.util.Strings.AUTO_FILE_NAME;
import static com.ixlefen.handicap.util.Strings.SUCCESS;
import static com.ixlefen.handicap.util.Strings.TASK_LABEL;

public class DataFixes {

    private Context context;

    public DataFixes(Context context) {
        this.context = context;
    }

    public void updateRoundLongDate() {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if(!prefs.getBoolean(PREFERENCE_LDATE, false)) {
            RoundService roundService = new RoundServiceImpl(context);
            List<Round> rounds = roundService.findAllForLdate();
            for(Round round : rounds) {
                roundService.updateLongDate(round);
            }
            // The flag is written only after the loop has updated every round returned by
            // findAllForLdate. If an update throws, the flag stays false and the next run
            // processes the rounds again.
            prefs.edit().putBoolean(PREFERENCE_LDATE, true).commit();
        }
    }

    public void updateUuid() {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String uuid = prefs.getString(PREFERENCES_UUID, PREFERENCES_DEFAULT);
        // An absent key reads back as the NOPE sentinel, which means no UUID has been stored yet.
        // The new UUID is saved to the preferences before golfer 99 is updated with the same
        // string.
        if(PREFERENCES_DEFAULT.equals(uuid)) {
            UUID newUuid = UUID.randomUUID();
            prefs.edit().putString(PREFERENCES_UUID, newUuid.toString()).commit();
            GolferService golferService = new GolferServiceImpl(context);
            golferService.updateUuid(DEFAULT_GOLFER, newUuid.toString());
        }
    }

    public void loadBackup() {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String found = prefs.getString(PREFERENCES_FOUND_BACKUP, PREFERENCES_DEFAULT);
        // The import runs while the key still holds the sentinel.
        if(PREFERENCES_DEFAULT.equals(found)) {
            DataXmlImporter importer = new DataXmlImporter(context);
            try {
                importer.load(TASK_LABEL, AUTO_FILE_NAME);
                // SUCCESS is recorded only when load returns normally. Any exception, such as
                // FileNotFoundException for a missing backup file, is printed, and the import is
                // tried again on the next run.
                prefs.edit().putString(PREFERENCES_FOUND_BACKUP, SUCCESS).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Default passed to getString, so that a missing preference can be told apart from a stored
     * one.
     */
    private static final String PREFERENCES_DEFAULT = "NOPE";
}
