/*
 * Robolectric tests that drive the dashboard's backup and restore menu items and the automatic
 * backup written when a round is saved. Each test starts a fresh dashboard, reads each menu
 * outcome from the latest toast, and compares whole-database snapshots built by rows(). The main
 * test depends on its order of steps: write data, snapshot, back up, change the data, restore,
 * then compare. The shared database is closed after each test.
 */
package com.ixlefen.handicap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.CourseHole;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.domain.Hole;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.DashboardActivity;
import com.ixlefen.handicap.lite.ui.RoundDetailActivity;
import com.ixlefen.handicap.service.CourseService;
import com.ixlefen.handicap.service.RoundService;
import com.ixlefen.handicap.service.UpdateGolferService;
import com.ixlefen.handicap.service.local.CourseServiceImpl;
import com.ixlefen.handicap.service.local.GolferServiceImpl;
import com.ixlefen.handicap.service.local.RoundServiceImpl;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Job 11: backup and restore from the dashboard menu, and the automatic backup of job 4. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /**
     * Folder under external storage where the assertions expect export.xml and auto_export.xml to
     * appear.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "handicap");
    private DashboardActivity dashboard;

    @Before
    public void startDashboard() {
        // Running AsyncTask work inline finishes background steps inside the calling method. Only
        // work posted to the main looper is left, and menu() and the save test drain that by
        // idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @After
    public void closeDatabase() {
        // Releases the database held by HandicapFactory, so the next test opens it again rather
        // than reusing a handle.
        HandicapFactory.close();
    }

    /**
     * Selects the item and idles the main looper so queued UI work, including the toast, runs. The
     * toast text is then the only result the tests check.
     */
    private String menu(int id) {
        dashboard.onOptionsItemSelected(new RoboMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Joins every column of every row of the five tables, ordered by _id, and ends each line with
     * the table name. For example, a course_hole row holding 1 and 4 becomes "1,4,course_hole".
     * Equal strings therefore mean the same rows in the same order.
     */
    private String rows() {
        StringBuilder s = new StringBuilder();
        for (String table : new String[] { "golfer", "course", "round", "play_hole", "course_hole" }) {
            Cursor c = HandicapFactory.getDatabase(dashboard).query(table, null, null, null, null, null, "_id");
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    s.append(c.getString(i)).append(',');
                }
                s.append(table).append('\n');
            }
            c.close();
        }
        return s.toString();
    }

    @Test
    public void backupThenRestoreBringsEveryTableBack() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CourseService courses = new CourseServiceImpl(dashboard);
        RoundService rounds = new RoundServiceImpl(dashboard);
        Course course = new Course();
        // The ampersand and angle brackets require the round trip through export.xml to carry XML
        // special characters unchanged.
        course.setName("Pine & <Oak>");
        course.setPar(70);
        course.setRating(69.4f);
        course.setSlope(121);
        course.setTeeBox("Blue");
        course.setYards(6100);
        course.setHoles(18);
        course.setId(courses.create(course));
        CourseHole courseHole = new CourseHole();
        courseHole.setCourseId(course.getId());
        courseHole.setHole(1);
        courseHole.setPar(4);
        courseHole.setYardage(380);
        courses.saveCourseHole(courseHole);
        Round round = new Round();
        round.setCourse(course);
        // Golfer id 99 ties the round to the handicap update, the rename, and the lookup in the
        // last test.
        round.setGolfer(new Golfer(99));
        round.setDate("05-17-2012");
        round.setScore(88);
        round.setPutts(33);
        round.setHoles(18);
        Hole hole = new Hole((int) rounds.create(round), 1);
        hole.setScore(5);
        hole.setPutts(2);
        hole.setClubType(2);
        rounds.saveHole(hole);
        new UpdateGolferService(dashboard).updateHandicap(99);
        // Snapshot taken after every write, including the handicap update, so the restore must
        // reproduce all of it.
        String before = rows();

        assertEquals("Backup complete.", menu(R.id.menu_backup));
        assertTrue(new File(dir, "export.xml").isFile());

        // Three tables are emptied and two rows are edited, so the restore must both recreate rows
        // and overwrite changed ones. The assertFalse confirms the changes show up.
        rounds.deleteAll();
        rounds.deleteAllHoles();
        courses.deleteAllCourseHoles();
        course.setName("Renamed");
        courses.update(course);
        new GolferServiceImpl(dashboard).updateName(99, "Someone");
        assertFalse(before.equals(rows()));

        assertEquals("Restore complete.", menu(R.id.menu_restore));
        assertEquals(before, rows());
    }

    @Test
    public void storageMissingOrFileMissing() {
        // Storage is not set to mounted here, so both actions refuse, and no folder is created.
        assertEquals("External storage is not available, unable to export data.", menu(R.id.menu_backup));
        assertEquals("External storage is not available, unable to import data.", menu(R.id.menu_restore));
        assertFalse(dir.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is now mounted but no export.xml exists, so the restore reports a failure.
        assertTrue(menu(R.id.menu_restore).startsWith("Restore failed: "));
    }

    @Test
    public void savedRoundIsBackedUpAndLoadedOnFirstStart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dashboard.onAddRoundClick(null);
        RoundDetailActivity detail = Robolectric.buildActivity(RoundDetailActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ((EditText) detail.findViewById(R.id.scoreEditText)).setText("91");
        detail.onSaveClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new String(Files.readAllBytes(new File(dir, "auto_export.xml").toPath()))
                .contains("<col name=\"score\">91</col>"));

        // Closing, deleting the database file and clearing the found-backup flag make the next
        // dashboard act as a first start, which loads auto_export.xml back in.
        HandicapFactory.close();
        assertTrue(dashboard.deleteDatabase("handicap.db"));
        dashboard.getSharedPreferences(Constants.PREFERENCES, 0).edit()
                .remove(Constants.PREFERENCES_FOUND_BACKUP).commit();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(91, new RoundServiceImpl(dashboard).findAllDisplay(99).get(0).getScore());
    }
}
