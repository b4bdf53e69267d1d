/*
 * Creates and migrates the SQLite schema behind the handicap repositories as an SQLiteOpenHelper.
 * onCreate drops and recreates all five tables from the create statements below and seeds one
 * sample golfer and one sample course. onUpgrade runs the numbered upgrade steps from the one
 * after the stored version through step 12. Each step catches and logs its own SQLException, so
 * one failed statement does not stop the steps after it. The sample course insert is public so
 * CourseRepository can run it again on demand.
 */
package com.ixlefen.handicap.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixlefen.handicap.dao.HandicapDatabase.CourseHoleTable;
import com.ixlefen.handicap.dao.HandicapDatabase.CourseTable;
import com.ixlefen.handicap.dao.HandicapDatabase.GolferTable;
import com.ixlefen.handicap.dao.HandicapDatabase.HoleTable;
import com.ixlefen.handicap.dao.HandicapDatabase.RoundTable;

public class HandicapDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Log tag for the upgrade failure messages.
	 */
	public static final String TAG = "HandicapDatabaseHelper";
	/** SQL statement to create the Golfer database table. */
	private static final String DATABASE_CREATE_GOLFER = "create table " + GolferTable.TABLE_NAME
			+ " (" + GolferTable._ID + " integer primary key, " + GolferTable.NAME + " text, "
			+ GolferTable.HANDICAP + " float, " + GolferTable.ROUNDS + " integer, "
			+ GolferTable.SCORES + " integer, " + GolferTable.FAIRWAYS + " integer, "
			+ GolferTable.GREENS + " integer, " + GolferTable.PUTTS + " integer,"
			+ GolferTable.NINE_HOLE + " float,"
			+ GolferTable.BEST + " integer, " + GolferTable.WORST + " integer, "
			+ GolferTable.PENALTY + " integer, "
			+ GolferTable.UUID + " text);";

	/** SQL statement to create the Course database table. */
	private static final String DATABASE_CREATE_COURSE = "create table " + CourseTable.TABLE_NAME
			+ " (" + CourseTable._ID + " integer primary key autoincrement, " + CourseTable.NAME
			+ " text, " + CourseTable.PAR + " integer, " + CourseTable.RATING + " float, "
			+ CourseTable.SLOPE + " integer, " + CourseTable.TEE_BOX + " text, "
			+ CourseTable.YARDS + " integer, " + CourseTable.HOLES + " integer);";

	/** SQL statement to create the Round database table. */
	private static final String DATABASE_CREATE_ROUND = "create table " + RoundTable.TABLE_NAME
			+ " (" + RoundTable._ID + " integer primary key autoincrement, " + RoundTable.COURSE_ID
			+ " integer, " + RoundTable.DATE + " text, " + RoundTable.GOLFER_ID + " integer, "
			+ RoundTable.SCORE + " integer, " + RoundTable.FAIRWAYS + " integer, "
			+ RoundTable.GREENS + " integer, " + RoundTable.PUTTS + " integer, "
			+ RoundTable.HOLES + " integer, " + RoundTable.PENALTY + " integer, "
			+ RoundTable.LDATE + " integer); ";

	/** SQL statement to create the Hole database table. */
	private static final String DATABASE_CREATE_PLAY_HOLE = "create table " + HoleTable.TABLE_NAME
			+ " (" + HoleTable._ID + " integer primary key autoincrement, " + HoleTable.ROUND_ID
			+ " integer, " + HoleTable.HOLE + " integer, " + HoleTable.SCORE + " integer, "
			+ HoleTable.PUTTS + " integer, " + HoleTable.FAIRWAY + " integer, " + HoleTable.GREEN
			+ " integer, " + HoleTable.PENALTY + " integer, " + HoleTable.CLUB + " integer); ";

	/** SQL statement to create the CourseHole database table. */
	private static final String DATABASE_CREATE_COURSE_HOLE = "create table "
			+ CourseHoleTable.TABLE_NAME + " (" + CourseHoleTable._ID
			+ " integer primary key autoincrement, " + CourseHoleTable.COURSE_ID + " integer, "
			+ CourseHoleTable.HOLE + " integer, " + CourseHoleTable.PAR + " integer, "
			+ CourseHoleTable.YARDS + " integer); ";

	/**
	 * Create a new database helper object.
	 * 
	 * @param context
	 *            the context
	 */
	public HandicapDatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		// The name and version given here decide which file is opened and whether onCreate or
		// onUpgrade runs; CourseRepository passes the HandicapDatabase constants.
		super(context, name, factory, version);
	}

	/**
	 * Creates a new database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Dropping first means onCreate starts from empty tables even if a table of the same name
		// is already present in the file.
		db.execSQL("DROP TABLE IF EXISTS " + GolferTable.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + CourseTable.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + RoundTable.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + HoleTable.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + CourseHoleTable.TABLE_NAME);

		// These statements already include every column added by the upgrade steps, so a fresh
		// database needs no upgrade.
		db.execSQL(DATABASE_CREATE_GOLFER);
		db.execSQL(DATABASE_CREATE_COURSE);
		db.execSQL(DATABASE_CREATE_ROUND);
		db.execSQL(DATABASE_CREATE_PLAY_HOLE);
		db.execSQL(DATABASE_CREATE_COURSE_HOLE);
		createSampleGolfer(db);
		createSampleCourse(db);

	}

	/**
	 * Inserts golfer 99 with only a name; every stats column is left NULL.
	 */
	private void createSampleGolfer(SQLiteDatabase db) {
		String sql = "insert into " + GolferTable.TABLE_NAME + " (" + GolferTable._ID + ","
				+ GolferTable.NAME + " ) values (99, 'PLAYER 99')";
		db.execSQL(sql);
	}

	public void createSampleCourse(SQLiteDatabase db) {
		// Values follow the column list as written, so holes gets 18 and yards gets 6533 even
		// though yards comes before holes in the table; _id is left to autoincrement.
		String sql = "insert into " + CourseTable.TABLE_NAME + " ("
				+ CourseTable.NAME + ","
				+ CourseTable.PAR + "," + CourseTable.RATING + "," + CourseTable.SLOPE + ","
				+ CourseTable.TEE_BOX + "," + CourseTable.HOLES + "," + CourseTable.YARDS
				+ ") values ('Sample Course', 72, 71.1, 136, 'White', 18, 6533)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each branch runs the steps after oldVersion in ascending order; for example, oldVersion
		// 9 runs steps 10, 11 and 12, and a version of 12 or higher matches no branch and changes
		// nothing. Adding a schema version means appending its step to every branch and adding a
		// branch for version 12.
		if (oldVersion < 6) {
			// less than 6
			update6(db);
			update7(db);
			update8(db);
			update9(db);
			update10(db);
			update11(db);
			update12(db);
		} else if (oldVersion == 6) {
			// == 6
			update7(db);
			update8(db);
			update9(db);
			update10(db);
			update11(db);
			update12(db);
		} else if (oldVersion == 7) {
			// == 7
			update8(db);
			update9(db);
			update10(db);
			update11(db);
			update12(db);
		} else if (oldVersion == 8) {
			// == 8
			update9(db);
			update10(db);
			update11(db);
			update12(db);
		} else if (oldVersion == 9) {
			// == 9
			update10(db);
			update11(db);
			update12(db);
		} else if (oldVersion == 10) {
			// == 10
			update11(db);
			update12(db);
		} else if (oldVersion == 11) {
			// == 11
			update12(db);
		}

	}

	private void update6(SQLiteDatabase db) {
		// ALTER TABLE ADD COLUMN appends the column at the end of the table, which the fixed
		// column positions in HandicapDatabase rely on.
		try {
			db.execSQL("alter table " + GolferTable.TABLE_NAME + " add column " + GolferTable.NINE_HOLE
					+ " float");
		} catch (SQLException e) {
			Log.e(TAG, "Failed to apply update 6: " + e.getMessage());
		}
	}

	private void update7(SQLiteDatabase db) {
		try {
			db.execSQL("alter table " + GolferTable.TABLE_NAME + " add column " + GolferTable.BEST
					+ " integer");
		} catch (SQLException e) {
			Log.e(TAG, "Failed to apply update 7 - best: " + e.getMessage());
		}
		// A separate try block lets worst still be added when adding best fails, for example
		// because that column already exists.
		try {
			db.execSQL("alter table " + GolferTable.TABLE_NAME + " add column " + GolferTable.WORST
					+ " integer");
		} catch (SQLException e) {
			Log.e(TAG, "Failed to apply update 7 - worst: " + e.getMessage());
		}
	}

	private void update8(SQLiteDatabase db) {
		try {
			db.execSQL("alter table " + GolferTable.TABLE_NAME + " add column " + GolferTable.PENALTY
					+ " integer");
		} catch (SQLException e) {
			Log.e(TAG, "Failed to apply update 8 - Golfer table: " + e.getMessage());
		}
		try {
			db.execSQL("alter table " + RoundTable.TABLE_NAME + " add column " + RoundTable.PENALTY
					+ " integer");
		} catch (SQLException e) {
			Log.e(TAG, "Failed to apply update 8 - round table: " + e.getMessage());
		}
	}

	private void update9(SQLiteDatabase db) {
		try {
			db.execSQL("alter table " + RoundTable.TABLE_NAME + " add column " + RoundTable.LDATE
					+ " integer");
		} catch (SQLException e) {
			Log.e(TAG, "Failed to apply update 9: " + e.getMessage());
		}
	}

	private void update10(SQLiteDatabase db) {
		// create the play_hole table
		try {
			// The create statement already contains the club column, so on a database where this
			// step creates play_hole, step 11's add column for club fails and is only logged.
			db.execSQL(DATABASE_CREATE_PLAY_HOLE);
		} catch (SQLException e) {
			Log.e(TAG, "Failed to apply update 10: " + e.getMessage());
		}
	}

	private void update11(SQLiteDatabase db) {
		// add the club column to play_hole and create the course_hole table
		try {
			db.execSQL("alter table " + HoleTable.TABLE_NAME + " add column " + HoleTable.CLUB
					+ " integer");
		} catch (SQLException e) {
			Log.e(TAG, "Failed to apply update 11: " + e.getMessage());
		}
		// Caught separately from the club column, so course_hole is still created when that column
		// already exists.
		try {
			db.execSQL(DATABASE_CREATE_COURSE_HOLE);
		} catch (SQLException e) {
			Log.e(TAG, "Failed to apply update 11: " + e.getMessage());
		}
	}

	private void update12(SQLiteDatabase db) {
		try {
			// Adds uuid at position 12, matching UUID_COLUMN.
			db.execSQL("alter table " + GolferTable.TABLE_NAME + " add column " + GolferTable.UUID
					+ " text");
		} catch (SQLException e) {
			Log.e(TAG, "Failed to apply update 8 - Golfer table: " + e.getMessage());
		}
		
		
	}

}
