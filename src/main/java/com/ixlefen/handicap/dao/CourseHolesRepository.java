/*
 * Reads and writes per-hole par and yardage rows for courses in the course_hole table, using the
 * shared database handle that HandicapFactory supplies once in the constructor. There are two
 * insert paths: insert lets SQLite assign the row id, while load writes the id carried by the
 * CourseHole, so a row can be put back with a known key. Both read methods map cursor rows by the
 * fixed column positions declared in CourseHoleTable, so those positions must stay in step with
 * the table's create statement.
 */
package com.ixlefen.handicap.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.ixlefen.handicap.dao.HandicapDatabase.CourseHoleTable;
import com.ixlefen.handicap.domain.CourseHole;
import com.ixlefen.handicap.util.HandicapFactory;

import java.util.ArrayList;
import java.util.List;

public class CourseHolesRepository {

	private SQLiteDatabase database;

	public CourseHolesRepository(Context context) {
		database = HandicapFactory.getDatabase(context);
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails; any id already
	 * held by the CourseHole is ignored.
	 */
	public long insert(CourseHole ch) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(CourseHoleTable.COURSE_ID, ch.getCourseId());
		contentValues.put(CourseHoleTable.HOLE, ch.getHole());
		contentValues.put(CourseHoleTable.PAR, ch.getPar());
		contentValues.put(CourseHoleTable.YARDS, ch.getYardage());
		return database.insert(CourseHoleTable.TABLE_NAME, CourseHoleTable._ID, contentValues);
	}

	/**
	 * Unlike insert, the CourseHole's own id is written to _id, so an id already in the table
	 * makes this insert fail and return -1.
	 */
	public long load(CourseHole ch) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(CourseHoleTable._ID, ch.getId());
		contentValues.put(CourseHoleTable.COURSE_ID, ch.getCourseId());
		contentValues.put(CourseHoleTable.HOLE, ch.getHole());
		contentValues.put(CourseHoleTable.PAR, ch.getPar());
		contentValues.put(CourseHoleTable.YARDS, ch.getYardage());
		return database.insert(CourseHoleTable.TABLE_NAME, CourseHoleTable._ID, contentValues);
	}

	public boolean update(CourseHole ch) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(CourseHoleTable.COURSE_ID, ch.getCourseId());
		contentValues.put(CourseHoleTable.HOLE, ch.getHole());
		contentValues.put(CourseHoleTable.PAR, ch.getPar());
		contentValues.put(CourseHoleTable.YARDS, ch.getYardage());
		// The row must match both its id and its current course id, so this cannot move a hole to
		// another course; the result is true only if a row changed.
		String where = CourseHoleTable._ID + "=" + ch.getId();
		where = where + " AND " + CourseHoleTable.COURSE_ID + "=" + ch.getCourseId();
		return database.update(CourseHoleTable.TABLE_NAME, contentValues, where, null) > 0;
	}

	public List<CourseHole> findAllByCourseId(long course_id) {
		List<CourseHole> list = new ArrayList<CourseHole>();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(CourseHoleTable.TABLE_NAME);
		String whereClause = CourseHoleTable.TABLE_NAME + "." + CourseHoleTable.COURSE_ID + "=" + course_id;
		String rowOrderBy = CourseHoleTable.TABLE_NAME + "." + CourseHoleTable.HOLE + " ASC";
		// Rows come back sorted by hole number, and a course with no holes gives an empty list,
		// not null.
		Cursor cursor = builder.query(database, null, whereClause, null, null, null, rowOrderBy);

		boolean rowsExist = cursor.moveToFirst();

		if (rowsExist) {
			do {
				CourseHole ch = new CourseHole();
				ch.setId(cursor.getLong(CourseHoleTable.ID_COLUMN));
				ch.setCourseId(cursor.getLong(CourseHoleTable.COURSE_COLUMN));
				ch.setHole(cursor.getInt(CourseHoleTable.HOLE_COLUMN));
				ch.setPar(cursor.getInt(CourseHoleTable.PAR_COLUMN));
				ch.setYardage(cursor.getInt(CourseHoleTable.YARDS_COLUMN));
				list.add(ch);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	public CourseHole getCourseHole(long course_id, int course_hole) {
		CourseHole ch = new CourseHole();
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(CourseHoleTable.TABLE_NAME);
		String whereClause = CourseHoleTable.TABLE_NAME + "." + CourseHoleTable.COURSE_ID + "=" + course_id + " AND "
				+ CourseHoleTable.TABLE_NAME + "." + CourseHoleTable.HOLE + "=" + course_hole;
		String rowOrderBy = CourseHoleTable.TABLE_NAME + "." + CourseHoleTable.HOLE + " ASC";
		// If no row matches, the blank CourseHole created above is returned rather than null; if
		// several rows share the course and hole, the first one the cursor yields is used.
		Cursor cursor = builder.query(database, null, whereClause, null, null, null, rowOrderBy);

		boolean rowsExist = cursor.moveToFirst();

		if (rowsExist) {
			ch.setId(cursor.getLong(CourseHoleTable.ID_COLUMN));
			ch.setCourseId(cursor.getLong(CourseHoleTable.COURSE_COLUMN));
			ch.setHole(cursor.getInt(CourseHoleTable.HOLE_COLUMN));
			ch.setPar(cursor.getInt(CourseHoleTable.PAR_COLUMN));
			ch.setYardage(cursor.getInt(CourseHoleTable.YARDS_COLUMN));
		}
		cursor.close();
		return ch;
	}

	public void deleteAll() {
		// Clears the holes of every course, not just one.
		database.execSQL("delete from " + CourseHoleTable.TABLE_NAME + " ");
	}

}
