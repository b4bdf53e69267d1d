package com.ixlefen.handicap.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixlefen.handicap.dao.HandicapDatabase.HoleTable;
import com.ixlefen.handicap.domain.Hole;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.util.HandicapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rows of the play_hole table, one row per hole played in a round.
 */
public class HolesRepository {

	private SQLiteDatabase database;

	public HolesRepository(Context context) {
		database = HandicapFactory.getDatabase(context);
	}

	/**
	 * Lets SQLite assign _ID; returns the new row id, or -1 if the insert fails.
	 */
	public long insert(Hole hole) {
		return database.insert(HoleTable.TABLE_NAME, HoleTable._ID, getValues(hole));
	}

	/**
	 * Keeps the caller's _ID, for example when restoring saved rows. An id that already exists
	 * makes the insert fail and return -1.
	 */
	public long load(Hole hole) {
		ContentValues contentValues = getValues(hole);
		contentValues.put(HoleTable._ID, hole.getId());
		return database.insert(HoleTable.TABLE_NAME, null, contentValues);
	}

	/**
	 * Returns true only if a row with this hole's id was changed.
	 */
	public boolean update(Hole hole) {
		return database.update(HoleTable.TABLE_NAME, getValues(hole), HoleTable._ID + " = ?",
				new String[] { String.valueOf(hole.getId()) }) > 0;
	}

	public void deleteByRoundId(long roundId) {
		database.delete(HoleTable.TABLE_NAME, HoleTable.ROUND_ID + " = ?",
				new String[] { String.valueOf(roundId) });
	}

	/**
	 * Returns the holes of one round, sorted by hole number, or an empty list if it has none.
	 */
	public List<Hole> findAllByRoundId(long roundId) {
		List<Hole> list = new ArrayList<Hole>();
		// Reads by position, so the *_COLUMN indexes must follow the column order in the create
		// statement.
		Cursor cursor = database.query(HoleTable.TABLE_NAME, null, HoleTable.ROUND_ID + " = ?",
				new String[] { String.valueOf(roundId) }, null, null, HoleTable.HOLE + " ASC");
		while (cursor.moveToNext()) {
			Hole hole = new Hole();
			hole.setId(cursor.getLong(HoleTable.ID_COLUMN));
			hole.setRound(new Round(cursor.getLong(HoleTable.ROUND_COLUMN)));
			hole.setHole(cursor.getInt(HoleTable.HOLE_COLUMN));
			hole.setScore(cursor.getInt(HoleTable.SCORE_COLUMN));
			hole.setPutts(cursor.getInt(HoleTable.PUTTS_COLUMN));
			hole.setFairway(cursor.getInt(HoleTable.FAIRWAY_COLUMN));
			hole.setGreen(cursor.getInt(HoleTable.GREEN_COLUMN));
			hole.setPenalty(cursor.getInt(HoleTable.PENALTY_COLUMN));
			hole.setClubType(cursor.getInt(HoleTable.CLUB_COLUMN));
			list.add(hole);
		}
		cursor.close();
		return list;
	}

	public void deleteAll() {
		database.execSQL("delete from " + HoleTable.TABLE_NAME + " ");
	}

	/**
	 * Moves the holes of the round in play, stored under Round.DEFAULT_ROUND, to the round roundId.
	 */
	public void updateDefaultRounds(long roundId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(HoleTable.ROUND_ID, roundId);
		database.update(HoleTable.TABLE_NAME, contentValues, HoleTable.ROUND_ID + " = ?",
				new String[] { String.valueOf(Round.DEFAULT_ROUND) });
	}

	private ContentValues getValues(Hole hole) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(HoleTable.ROUND_ID, hole.getRound().getId());
		contentValues.put(HoleTable.HOLE, hole.getHole());
		contentValues.put(HoleTable.SCORE, hole.getScore());
		contentValues.put(HoleTable.PUTTS, hole.getPutts());
		contentValues.put(HoleTable.FAIRWAY, hole.getFairway());
		contentValues.put(HoleTable.GREEN, hole.getGreen());
		contentValues.put(HoleTable.PENALTY, hole.getPenalty());
		contentValues.put(HoleTable.CLUB, hole.getClubType());
		return contentValues;
	}

}
