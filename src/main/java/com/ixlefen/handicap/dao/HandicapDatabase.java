/*
 * Holds the schema constants shared by the repositories and the open helper: the database file
 * name, the schema version, and for each table its name, its column names and the zero-based
 * position of each column in a full-row cursor. The helper's create statements and upgrade steps
 * set the real column order. Each position constant must therefore match where its column ends up,
 * including columns appended later by ALTER TABLE.
 */
package com.ixlefen.handicap.dao;

import android.provider.BaseColumns;

public final class HandicapDatabase {

	/**
	 * Private so the class serves only as a holder of constants and nested table classes.
	 */
	private HandicapDatabase() {
	}

	/**
	 * The database version - the schemaVersion - intended to indicate database
	 * schema versions.
	 */
	public static final int DATABASE_VERSION = 12;
	/**
	 * The name of the database.
	 */
	public static final String DATABASE_NAME = "handicap.db";

	/**
	 * Implementing BaseColumns supplies the _ID column name used as the primary key in every table
	 * here.
	 */
	public static final class GolferTable implements BaseColumns {

		private GolferTable() {
		}

		/** The name of the Golfer table. */
		public static final String TABLE_NAME = "golfer";

		public static final String NAME = "name";
		/**
		 * Position 1, right after _id; the repositories read this column with getString.
		 */
		public static final int NAME_COLUMN = 1;

		public static final String HANDICAP = "handicap";
		public static final int HANDICAP_COLUMN = 2;

		public static final String ROUNDS = "rounds";
		public static final int ROUNDS_COLUMN = 3;

		public static final String SCORES = "scores";
		public static final int SCORES_COLUMN = 4;

		public static final String FAIRWAYS = "fairways";
		public static final int FAIRWAY_COLUMN = 5;

		public static final String GREENS = "greens";
		public static final int GREENS_COLUMN = 6;

		public static final String PUTTS = "putts";
		public static final int PUTTS_COLUMN = 7;

		/**
		 * Upgrade steps append nine_hole, best, worst, penalty and uuid in that order, which
		 * matches positions 8 through 12 here.
		 */
		public static final String NINE_HOLE = "nine_hole";
		public static final int NINE_HOLE_COLUMN = 8;

		public static final String BEST = "best";
		public static final int BEST_COLUMN = 9;

		public static final String WORST = "worst";
		public static final int WORST_COLUMN = 10;
		
		public static final String PENALTY = "penalty";
		public static final int PENALTY_COLUMN = 11;
		
		public static final String UUID = "uuid";
		public static final int UUID_COLUMN = 12;

		/**
		 * The _id column is declared first in each create statement, so its position is 0.
		 */
		public static final int ID_COLUMN = 0;

	}

	public static final class CourseTable implements BaseColumns {

		private CourseTable() {
		}

		/** The name of the Course table. */
		public static final String TABLE_NAME = "course";

		public static final String NAME = "name";
		public static final int NAME_COLUMN = 1;

		public static final String PAR = "par";
		public static final int PAR_COLUMN = 2;

		public static final String RATING = "rating";
		public static final int RATING_COLUMN = 3;

		public static final String SLOPE = "slope";
		public static final int SLOPE_COLUMN = 4;

		public static final String TEE_BOX = "tee_box";
		public static final int TEE_BOX_COLUMN = 5;

		public static final String YARDS = "yards";
		public static final int YARDS_COLUMN = 6;

		public static final String HOLES = "holes";
		public static final int HOLES_COLUMN = 7;

		public static final int ID_COLUMN = 0;

	}

	public static final class CourseHoleTable implements BaseColumns {

		private CourseHoleTable() {
		}

		/** The name of the CourseHole table. */
		public static final String TABLE_NAME = "course_hole";

		public static final String COURSE_ID = "course_id";
		/**
		 * Holds the _id of the course row the hole belongs to; the repositories match on it by
		 * value only, since the create statement declares no foreign key.
		 */
		public static final int COURSE_COLUMN = 1;

		public static final String HOLE = "hole";
		public static final int HOLE_COLUMN = 2;

		public static final String PAR = "par";
		public static final int PAR_COLUMN = 3;

		public static final String YARDS = "yards";
		public static final int YARDS_COLUMN = 4;

		public static final int ID_COLUMN = 0;

	}

	public static final class RoundTable implements BaseColumns {

		private RoundTable() {
		}

		/** The name of the Round table. */
		public static final String TABLE_NAME = "round";

		public static final String COURSE_ID = "course_id";
		public static final int COURSE_ID_COLUMN = 1;

		public static final String DATE = "date";
		public static final int DATE_COLUMN = 2;

		public static final String GOLFER_ID = "golfer_id";
		public static final int GOLFER_ID_COLUMN = 3;

		public static final String SCORE = "score";
		public static final int SCORE_COLUMN = 4;

		public static final String FAIRWAYS = "fairways";
		public static final int FAIRWAYS_COLUMN = 5;

		public static final String GREENS = "greens";
		public static final int GREENS_COLUMN = 6;

		public static final String PUTTS = "putts";
		public static final int PUTTS_COLUMN = 7;

		public static final String HOLES = "holes";
		public static final int HOLES_COLUMN = 8;

		/**
		 * penalty and ldate were appended to the round table by upgrade steps 8 and 9, giving them
		 * positions 9 and 10.
		 */
		public static final String PENALTY = "penalty";
		public static final int PENALTY_COLUMN = 9;

		public static final String LDATE = "ldate";
		public static final int LDATE_COLUMN = 10;

		public static final int ID_COLUMN = 0;

	}

	/**
	 * Rows live in the play_hole table even though the class is named HoleTable, so SQL built from
	 * TABLE_NAME targets play_hole.
	 */
	public static final class HoleTable implements BaseColumns {

		private HoleTable() {
		}

		/** The name of the Hole table. */
		public static final String TABLE_NAME = "play_hole";

		public static final String ROUND_ID = "round_id";
		public static final int ROUND_COLUMN = 1;

		public static final String HOLE = "hole";
		public static final int HOLE_COLUMN = 2;

		public static final String SCORE = "score";
		public static final int SCORE_COLUMN = 3;

		public static final String PUTTS = "putts";
		public static final int PUTTS_COLUMN = 4;

		public static final String FAIRWAY = "fairway";
		public static final int FAIRWAY_COLUMN = 5;

		public static final String GREEN = "green";
		public static final int GREEN_COLUMN = 6;

		public static final String PENALTY = "penalty";
		public static final int PENALTY_COLUMN = 7;

		/**
		 * Position 8 is the last column, whether the table was created with it or it was appended
		 * by upgrade step 11.
		 */
		public static final String CLUB = "club";
		public static final int CLUB_COLUMN = 8;

		public static final int ID_COLUMN = 0;

	}

}
