package com.ixlefen.handicap.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixlefen.handicap.dao.HandicapDatabase.CourseTable;
import com.ixlefen.handicap.dao.HandicapDatabase.RoundTable;
import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.domain.RoundFilter;
import com.ixlefen.handicap.util.HandicapFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes rows of the round table. The display finders join each round with its course.
 */
public class RoundRepository {

	/**
	 * The round columns from _ID to penalty, in the order of the create statement, so the
	 * RoundTable *_COLUMN indexes hold for them. ldate is left out: Round derives it from date.
	 */
	private static final String ROUND_COLUMNS = RoundTable.TABLE_NAME + "." + RoundTable._ID + ", "
			+ RoundTable.TABLE_NAME + "." + RoundTable.COURSE_ID + ", "
			+ RoundTable.TABLE_NAME + "." + RoundTable.DATE + ", "
			+ RoundTable.TABLE_NAME + "." + RoundTable.GOLFER_ID + ", "
			+ RoundTable.TABLE_NAME + "." + RoundTable.SCORE + ", "
			+ RoundTable.TABLE_NAME + "." + RoundTable.FAIRWAYS + ", "
			+ RoundTable.TABLE_NAME + "." + RoundTable.GREENS + ", "
			+ RoundTable.TABLE_NAME + "." + RoundTable.PUTTS + ", "
			+ RoundTable.TABLE_NAME + "." + RoundTable.HOLES + ", "
			+ RoundTable.TABLE_NAME + "." + RoundTable.PENALTY;

	/**
	 * The course columns follow the round columns, from name to holes, so a course column is read
	 * at COURSE_OFFSET plus its CourseTable *_COLUMN index.
	 */
	private static final int COURSE_OFFSET = RoundTable.PENALTY_COLUMN;

	private static final String SELECT_ROUND = "select " + ROUND_COLUMNS + " from "
			+ RoundTable.TABLE_NAME;

	private static final String SELECT_DISPLAY = "select " + ROUND_COLUMNS + ", "
			+ CourseTable.TABLE_NAME + "." + CourseTable.NAME + ", "
			+ CourseTable.TABLE_NAME + "." + CourseTable.PAR + ", "
			+ CourseTable.TABLE_NAME + "." + CourseTable.RATING + ", "
			+ CourseTable.TABLE_NAME + "." + CourseTable.SLOPE + ", "
			+ CourseTable.TABLE_NAME + "." + CourseTable.TEE_BOX + ", "
			+ CourseTable.TABLE_NAME + "." + CourseTable.YARDS + ", "
			+ CourseTable.TABLE_NAME + "." + CourseTable.HOLES
			+ " from " + RoundTable.TABLE_NAME + " join " + CourseTable.TABLE_NAME + " on "
			+ RoundTable.TABLE_NAME + "." + RoundTable.COURSE_ID + " = "
			+ CourseTable.TABLE_NAME + "." + CourseTable._ID;

	/**
	 * Newest first; rounds on the same date keep the order in which they were added.
	 */
	private static final String NEWEST_FIRST = " order by " + RoundTable.TABLE_NAME + "."
			+ RoundTable.LDATE + " desc, " + RoundTable.TABLE_NAME + "." + RoundTable._ID + " desc";

	private SQLiteDatabase database;

	public RoundRepository(Context context) {
		database = HandicapFactory.getDatabase(context);
	}

	/**
	 * Lets SQLite assign _ID; returns the new row id, or -1 if the insert fails.
	 */
	public long insert(Round round) {
		return database.insert(RoundTable.TABLE_NAME, RoundTable._ID, getValues(round));
	}

	/**
	 * Keeps the caller's _ID, for example when restoring saved rows. An id that already exists
	 * makes the insert fail and return -1.
	 */
	public long load(Round round) {
		ContentValues contentValues = getValues(round);
		contentValues.put(RoundTable._ID, round.getId());
		return database.insert(RoundTable.TABLE_NAME, null, contentValues);
	}

	/**
	 * Returns true only if a row with this round's id was changed.
	 */
	public boolean update(Round round) {
		return database.update(RoundTable.TABLE_NAME, getValues(round), RoundTable._ID + " = ?",
				new String[] { String.valueOf(round.getId()) }) > 0;
	}

	/**
	 * Removes only the round row; its play_hole rows stay.
	 */
	public boolean delete(long id) {
		return database.delete(RoundTable.TABLE_NAME, RoundTable._ID + " = ?",
				new String[] { String.valueOf(id) }) > 0;
	}

	public void deleteAll() {
		database.execSQL("delete from " + RoundTable.TABLE_NAME + " ");
	}

	public void deleteByCourseId(long courseId) {
		database.delete(RoundTable.TABLE_NAME, RoundTable.COURSE_ID + " = ?",
				new String[] { String.valueOf(courseId) });
	}

	/**
	 * The round with a Course and a Golfer that hold only their ids, or null if there is no such
	 * round.
	 */
	public Round getRound(long id) {
		List<Round> list = find(SELECT_ROUND + " where " + RoundTable._ID + " = ?",
				new String[] { String.valueOf(id) }, false);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The round with its course's details, or null if there is no such round or course.
	 */
	public Round getRoundView(long id) {
		List<Round> list = find(SELECT_DISPLAY + " where " + RoundTable.TABLE_NAME + "."
				+ RoundTable._ID + " = ?", new String[] { String.valueOf(id) }, true);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The golfer's rounds with their courses' details, newest first.
	 */
	public List<Round> findAllDisplay(long golferId) {
		return findDisplay(golferId, new RoundFilter(null, null, null, null));
	}

	/**
	 * The same rounds as findAllDisplay; the handicap reads each course's slope, rating and holes.
	 */
	public List<Round> findAllHandicap(long golferId) {
		return findAllDisplay(golferId);
	}

	public List<Round> findByCourseDisplay(long golferId, long courseId) {
		return findDisplay(golferId, new RoundFilter(courseId, null, null, null));
	}

	/**
	 * The golfer's rounds, newest first, narrowed by each filter value above 0: the course, the
	 * year (the last four characters of the date), the holes, and at most limit rounds, the
	 * newest. A null value counts as 0.
	 */
	public List<Round> findDisplay(long golferId, RoundFilter filter) {
		long courseId = filter.getCourse() == null ? 0 : filter.getCourse();
		int year = filter.getYear() == null ? 0 : filter.getYear();
		int holes = filter.getHoles() == null ? 0 : filter.getHoles();
		int limit = filter.getLimit() == null ? 0 : filter.getLimit();

		StringBuilder sql = new StringBuilder(SELECT_DISPLAY);
		List<String> args = new ArrayList<String>();
		sql.append(" where ").append(RoundTable.TABLE_NAME).append(".").append(RoundTable.GOLFER_ID)
				.append(" = ?");
		args.add(String.valueOf(golferId));
		if (courseId > 0) {
			sql.append(" and ").append(RoundTable.TABLE_NAME).append(".")
					.append(RoundTable.COURSE_ID).append(" = ?");
			args.add(String.valueOf(courseId));
		}
		if (year > 0) {
			sql.append(" and substr(").append(RoundTable.TABLE_NAME).append(".")
					.append(RoundTable.DATE).append(", -4) = ?");
			args.add(String.valueOf(year));
		}
		if (holes > 0) {
			sql.append(" and ").append(RoundTable.TABLE_NAME).append(".").append(RoundTable.HOLES)
					.append(" = ?");
			args.add(String.valueOf(holes));
		}
		sql.append(NEWEST_FIRST);
		if (limit > 0) {
			sql.append(" limit ?");
			args.add(String.valueOf(limit));
		}
		return find(sql.toString(), args.toArray(new String[args.size()]), true);
	}

	/**
	 * The rounds of findDisplay, oldest first, so a chart runs left to right in time.
	 */
	public List<Round> findForStats(long golferId, RoundFilter filter) {
		List<Round> list = findDisplay(golferId, filter);
		Collections.reverse(list);
		return list;
	}

	/**
	 * Rounds stored before ldate existed, which still have no long date.
	 */
	public List<Round> findAllForLdate() {
		return find(SELECT_ROUND + " where " + RoundTable.LDATE + " is null", null, false);
	}

	public void updateLongDate(Round round) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(RoundTable.LDATE, round.getLongDate());
		database.update(RoundTable.TABLE_NAME, contentValues, RoundTable._ID + " = ?",
				new String[] { String.valueOf(round.getId()) });
	}

	private ContentValues getValues(Round round) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(RoundTable.COURSE_ID, round.getCourse().getId());
		contentValues.put(RoundTable.DATE, round.getDate());
		contentValues.put(RoundTable.GOLFER_ID, round.getGolfer().getId());
		contentValues.put(RoundTable.SCORE, round.getScore());
		contentValues.put(RoundTable.FAIRWAYS, round.getFairways());
		contentValues.put(RoundTable.GREENS, round.getGreens());
		contentValues.put(RoundTable.PUTTS, round.getPutts());
		contentValues.put(RoundTable.HOLES, round.getHoles());
		contentValues.put(RoundTable.PENALTY, round.getPenalties());
		contentValues.put(RoundTable.LDATE, round.getLongDate());
		return contentValues;
	}

	/**
	 * Runs a select of ROUND_COLUMNS, followed by the course columns when display is true.
	 */
	private List<Round> find(String sql, String[] args, boolean display) {
		List<Round> list = new ArrayList<Round>();
		Cursor cursor = database.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			Round round = new Round(cursor.getLong(RoundTable.ID_COLUMN));
			round.setDate(cursor.getString(RoundTable.DATE_COLUMN));
			round.setScore(cursor.getInt(RoundTable.SCORE_COLUMN));
			round.setFairways(cursor.getInt(RoundTable.FAIRWAYS_COLUMN));
			round.setGreens(cursor.getInt(RoundTable.GREENS_COLUMN));
			round.setPutts(cursor.getInt(RoundTable.PUTTS_COLUMN));
			round.setHoles(cursor.getInt(RoundTable.HOLES_COLUMN));
			round.setPenalties(cursor.getInt(RoundTable.PENALTY_COLUMN));
			round.setGolfer(new Golfer(cursor.getLong(RoundTable.GOLFER_ID_COLUMN)));

			Course course = new Course();
			course.setId(cursor.getLong(RoundTable.COURSE_ID_COLUMN));
			if (display) {
				course.setName(cursor.getString(COURSE_OFFSET + CourseTable.NAME_COLUMN));
				course.setPar(cursor.getInt(COURSE_OFFSET + CourseTable.PAR_COLUMN));
				course.setRating(cursor.getFloat(COURSE_OFFSET + CourseTable.RATING_COLUMN));
				course.setSlope(cursor.getInt(COURSE_OFFSET + CourseTable.SLOPE_COLUMN));
				course.setTeeBox(cursor.getString(COURSE_OFFSET + CourseTable.TEE_BOX_COLUMN));
				course.setYards(cursor.getInt(COURSE_OFFSET + CourseTable.YARDS_COLUMN));
				course.setHoles(cursor.getInt(COURSE_OFFSET + CourseTable.HOLES_COLUMN));
			}
			round.setCourse(course);
			list.add(round);
		}
		cursor.close();
		return list;
	}

}
