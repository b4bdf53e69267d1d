/*
 * Stores, finds and deletes golf course rows (name, par, rating, slope, tee box, yards, holes) in
 * the course table through the shared database handle from HandicapFactory. The name search and
 * the full-table search build each Course with the private cursor mapper, while the id lookup maps
 * its own row and throws when nothing matches. All three read by the fixed column positions in
 * CourseTable. A separate HandicapDatabaseHelper is kept only so createSampleCourse can reuse the
 * helper's sample insert against the same handle.
 */
package com.ixlefen.handicap.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixlefen.handicap.dao.HandicapDatabase.CourseTable;
import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.util.HandicapFactory;

import java.util.ArrayList;
import java.util.List;

public class CourseRepository {

	/**
	 * Used only for its sample course insert; the database handle itself comes from
	 * HandicapFactory.
	 */
	private HandicapDatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public CourseRepository(Context context) {
		dbHelper = new HandicapDatabaseHelper(context, HandicapDatabase.DATABASE_NAME, null,
				HandicapDatabase.DATABASE_VERSION);
		database = HandicapFactory.getDatabase(context);
	}

	public long insert(Course course) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(CourseTable.NAME, course.getName());
		contentValues.put(CourseTable.PAR, course.getPar());
		contentValues.put(CourseTable.RATING, course.getRating());
		contentValues.put(CourseTable.SLOPE, course.getSlope());
		contentValues.put(CourseTable.TEE_BOX, course.getTeeBox());
		contentValues.put(CourseTable.YARDS, course.getYards());
		contentValues.put(CourseTable.HOLES, course.getHoles());
		return database.insert(CourseTable.TABLE_NAME, CourseTable._ID, contentValues);
	}

	/**
	 * Writes the Course's own id as _id, so the row keeps a known key; a duplicate id makes the
	 * insert return -1 instead of a row id.
	 */
	public long load(Course course) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(CourseTable._ID, course.getId());
		contentValues.put(CourseTable.NAME, course.getName());
		contentValues.put(CourseTable.PAR, course.getPar());
		contentValues.put(CourseTable.RATING, course.getRating());
		contentValues.put(CourseTable.SLOPE, course.getSlope());
		contentValues.put(CourseTable.TEE_BOX, course.getTeeBox());
		contentValues.put(CourseTable.YARDS, course.getYards());
		contentValues.put(CourseTable.HOLES, course.getHoles());
		return database.insert(CourseTable.TABLE_NAME, null, contentValues);
	}

	public boolean update(Course course) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(CourseTable.NAME, course.getName());
		contentValues.put(CourseTable.PAR, course.getPar());
		contentValues.put(CourseTable.RATING, course.getRating());
		contentValues.put(CourseTable.SLOPE, course.getSlope());
		contentValues.put(CourseTable.TEE_BOX, course.getTeeBox());
		contentValues.put(CourseTable.YARDS, course.getYards());
		contentValues.put(CourseTable.HOLES, course.getHoles());
		// True only when a row with the course's id was changed.
		return database.update(CourseTable.TABLE_NAME, contentValues, CourseTable._ID + "="
				+ course.getId(), null) > 0;
	}

	public boolean delete(long id) {
		return database.delete(CourseTable.TABLE_NAME, CourseTable._ID + "=" + id, null) > 0;
	}

	public List<Course> findAll() {
		List<Course> list = new ArrayList<Course>();
		String rowOrderBy = CourseTable.TABLE_NAME + "." + CourseTable.NAME + " ASC";
		// Results are ordered by course name ascending, and each row is turned into a Course by
		// the cursor mapper below.
		Cursor cursor = database.query(true, CourseTable.TABLE_NAME, new String[] {}, // all
																						// fields
				null, null, null, null, // groupby, having
				rowOrderBy,
				null);
		boolean rowsExist = cursor.moveToFirst();

		if (rowsExist) {
			do {
				Course course = getCourse(cursor);
				list.add(course);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	public Course getCourse(long rowIndex) throws SQLException {
		Cursor result = database.query(true, CourseTable.TABLE_NAME, new String[] {}, 
				CourseTable._ID + "=" + rowIndex, null, null, null, null, null);
		// A missing row is an error here: the cursor is closed before the SQLException is thrown,
		// so callers must catch it rather than test for null.
		if ((result.getCount() == 0) || (!result.moveToFirst())) {
			result.close();
			throw new SQLException("No to do item found for row: : " + rowIndex);
		}
		Course course = new Course();
		course.setId(result.getLong(CourseTable.ID_COLUMN));
		course.setName(result.getString(CourseTable.NAME_COLUMN));
		course.setPar(result.getInt(CourseTable.PAR_COLUMN));
		course.setRating(result.getFloat(CourseTable.RATING_COLUMN));
		course.setSlope(result.getInt(CourseTable.SLOPE_COLUMN));
		course.setTeeBox(result.getString(CourseTable.TEE_BOX_COLUMN));
		course.setYards(result.getInt(CourseTable.YARDS_COLUMN));
		course.setHoles(result.getInt(CourseTable.HOLES_COLUMN));
		result.close();
		return course;
	}

	public List<Course> findByName(String name) {
		List<Course> list = new ArrayList<Course>();
		String rowOrderBy = CourseTable.TABLE_NAME + "." + CourseTable.NAME + " ASC";
		Cursor cursor = database.query(true, CourseTable.TABLE_NAME, new String[] {}, // all
																						// fields
				CourseTable.NAME + "= ?", new String[] { String.valueOf(name) }, null, null, // groupby,
																			// having
				rowOrderBy, null);
		boolean rowsExist = cursor.moveToFirst();

		if (rowsExist) {
			do {
				Course course = getCourse(cursor);
				list.add(course);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Reads the row the cursor is on without moving or closing it; the caller owns the loop and
	 * the close.
	 */
	private Course getCourse(Cursor result) {
		Course course = new Course();
		course.setId(result.getLong(CourseTable.ID_COLUMN));
		course.setName(result.getString(CourseTable.NAME_COLUMN));
		course.setPar(result.getInt(CourseTable.PAR_COLUMN));
		course.setRating(result.getFloat(CourseTable.RATING_COLUMN));
		course.setSlope(result.getInt(CourseTable.SLOPE_COLUMN));
		course.setTeeBox(result.getString(CourseTable.TEE_BOX_COLUMN));
		course.setYards(result.getInt(CourseTable.YARDS_COLUMN));
		course.setHoles(result.getInt(CourseTable.HOLES_COLUMN));
		return course;
	}

	public void deleteAll() {
		database.execSQL("delete from " + CourseTable.TABLE_NAME + " ");
	}

	/**
	 * Each call inserts one more row named Sample Course, so repeated calls leave several such
	 * rows and the one returned is the first of them in name order; if none is found, a blank
	 * Course is returned.
	 */
	public Course createSampleCourse() {

		Course course = new Course();
		dbHelper.createSampleCourse(database);
		List<Course> list = findByName("Sample Course");
		if (list.size() > 0) {
			course = list.get(0);
		} 
		return course;
	}

}
