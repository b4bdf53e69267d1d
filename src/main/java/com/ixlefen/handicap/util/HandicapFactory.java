/*
 * Keeps one shared SQLiteDatabase in a static field. The database is opened on first use through
 * HandicapDatabaseHelper and opened again whenever the stored handle has been closed.
 */
package com.ixlefen.handicap.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixlefen.handicap.dao.HandicapDatabase;
import com.ixlefen.handicap.dao.HandicapDatabaseHelper;

public class HandicapFactory {

    private static SQLiteDatabase database;

    private HandicapFactory() {
    }

    /**
     * Singleton style database
     * @param context
     * @return instance of SQLiteDatabase
     */
    public static SQLiteDatabase getDatabase(Context context) {
        // A closed handle is replaced rather than returned, so a caller that used close() gets a
        // fresh connection on the next call.
        if(HandicapFactory.database == null || !HandicapFactory.database.isOpen()) {
            loadDatabase(context);
        }
        return HandicapFactory.database;
    }

    private static void loadDatabase(Context context) {
        HandicapDatabaseHelper dbHelper = new HandicapDatabaseHelper(context, HandicapDatabase.DATABASE_NAME, null,
                HandicapDatabase.DATABASE_VERSION);
        try {
            HandicapFactory.database = dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            // When opening the database for writing throws SQLiteException, a readable handle is
            // stored instead.
            HandicapFactory.database = dbHelper.getReadableDatabase();
        }
    }

    /**
     * close and isOpen use the static field directly, so getDatabase must have run at least once;
     * before that the field is null.
     */
    public static void close() {
        HandicapFactory.database.close();
    }

    public static boolean isOpen() {
        return HandicapFactory.database.isOpen();
    }
}
