package com.ixlefen.handicap.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixlefen.handicap.dao.HandicapDatabase.GolferTable;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.util.HandicapFactory;

/**
 * Reads and writes rows of the golfer table.
 */
public class GolferRepository {

	private SQLiteDatabase database;

	public GolferRepository(Context context) {
		database = HandicapFactory.getDatabase(context);
	}

	/**
	 * Returns true only if a row with this id was removed.
	 */
	public boolean delete(int id) {
		return database.delete(GolferTable.TABLE_NAME, GolferTable._ID + "=" + id, null) > 0;
	}

	/**
	 * Add a new golfer row using the name and handicap of the given golfer.
	 * 
	 * @param golfer
	 * @return the row id of the new row, or -1 on error
	 */
	public long insert(Golfer golfer) {
		// Create a new row of values to insert.
		ContentValues newGolferValues = new ContentValues();
		// Assign values for each row.
		newGolferValues.put(GolferTable.HANDICAP, golfer.getHandicap());
		// Only the name and handicap are written here; the other statistics columns stay null
		// until update or updateStats sets them.
		newGolferValues.put(GolferTable.NAME, golfer.getName());

		// Insert the row.
		return database.insert(GolferTable.TABLE_NAME, GolferTable._ID, newGolferValues);
	}

	/**
	 * A missing row throws SQLException instead of returning null.
	 */
	public Golfer getGolfer(long rowIndex)
			throws SQLException {
		Cursor result = database.query(true, GolferTable.TABLE_NAME, new String[] {}, 
				GolferTable._ID + "=" + rowIndex, null, null, null, null, null);

		if ((result.getCount() == 0) || (!result.moveToFirst())) {
			result.close();
			throw new SQLException("No to do item found for row: : " + rowIndex);
		}
		Golfer golfer = new Golfer();
		// Reads by position. The order must match the create statement and the order in which
		// onUpgrade appends columns: nine_hole at 8, best 9, worst 10, penalty 11, uuid 12.
		golfer.setId(result.getLong(GolferTable.ID_COLUMN));
		golfer.setName(result.getString(GolferTable.NAME_COLUMN));
		golfer.setHandicap(result.getFloat(GolferTable.HANDICAP_COLUMN));
		golfer.setRounds(result.getInt(GolferTable.ROUNDS_COLUMN));
		golfer.setScores(result.getInt(GolferTable.SCORES_COLUMN));
		golfer.setFairways(result.getInt(GolferTable.FAIRWAY_COLUMN));
		golfer.setGreens(result.getInt(GolferTable.GREENS_COLUMN));
		golfer.setPutts(result.getInt(GolferTable.PUTTS_COLUMN));
		golfer.setNineHole(result.getFloat(GolferTable.NINE_HOLE_COLUMN));
		golfer.setBest(result.getInt(GolferTable.BEST_COLUMN));
		golfer.setWorst(result.getInt(GolferTable.WORST_COLUMN));
		golfer.setPenalty(result.getInt(GolferTable.PENALTY_COLUMN));

		result.close();
		return golfer;
	}

	/**
	 * Overwrites every statistics column and the name of the row with the golfer's id; uuid is
	 * left unchanged. The update count is not returned.
	 */
	public void update(Golfer golfer) {
		// Create the updated row contents.
		ContentValues newGolferValues = new ContentValues();
		// Assign values for each row.
		newGolferValues.put(GolferTable.HANDICAP, golfer.getHandicap());
		newGolferValues.put(GolferTable.NAME, golfer.getName());
		newGolferValues.put(GolferTable.ROUNDS, golfer.getRounds());
		newGolferValues.put(GolferTable.SCORES, golfer.getScores());
		newGolferValues.put(GolferTable.FAIRWAYS, golfer.getFairways());
		newGolferValues.put(GolferTable.GREENS, golfer.getGreens());
		newGolferValues.put(GolferTable.PUTTS, golfer.getPutts());
		newGolferValues.put(GolferTable.NINE_HOLE, golfer.getNineHole());
		newGolferValues.put(GolferTable.BEST, golfer.getBest());
		newGolferValues.put(GolferTable.WORST, golfer.getWorst());
		newGolferValues.put(GolferTable.PENALTY, golfer.getPenalty());

		// Update the row with the specified index with the new values.
		database.update(GolferTable.TABLE_NAME, newGolferValues, GolferTable._ID + "="
				+ golfer.getId(), null);
	}

	/**
	 * Changes only the name; returns true if a row with this id was found.
	 */
	public boolean updateName(long rowId, String name) {
		// Create the updated row contents.
		ContentValues newGolferValues = new ContentValues();
		// Assign values for each row.
		newGolferValues.put(GolferTable.NAME, name);

		// Update the row with the specified index with the new values.
		return database.update(GolferTable.TABLE_NAME, newGolferValues, GolferTable._ID + "=" + rowId,
				null) > 0;
	}

	/**
	 * The caller chooses the columns; each key in values must be a golfer column name from
	 * GolferTable.
	 */
	public boolean updateStats(long rowId, ContentValues values) {
		// Update the row with the specified index with the new values.
		return database.update(GolferTable.TABLE_NAME, values, GolferTable._ID + "=" + rowId,
				null) > 0;
	}
	
	/**
	 * Changes only the uuid column; returns true if a row with this id was found.
	 */
	public boolean updateUuid(long rowId, String uuid) {
    // Create the updated row contents.
    ContentValues newGolferValues = new ContentValues();
    // Assign values for each row.
    newGolferValues.put(GolferTable.UUID, uuid);
    // Update the row with the specified index with the new values.
    return database.update(GolferTable.TABLE_NAME, newGolferValues, GolferTable._ID + "=" + rowId,
        null) > 0;
  }

}
