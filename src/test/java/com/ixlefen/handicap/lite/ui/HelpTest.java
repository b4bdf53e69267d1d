/*
 * Drives the app under Robolectric to check that help opens from the menus of the dashboard, the
 * rounds list and the course hole screen, and that the rounds list's home item leads back to the
 * dashboard. Each test builds the dashboard with async tasks run inline. It follows each screen
 * change by building the next activity from the intent the last one recorded, and it closes the
 * database afterwards.
 */
package com.ixlefen.handicap.lite.ui;

import static com.ixlefen.handicap.lite.ui.CoursesActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.util.HandicapFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 12: help from the dashboard's and the course-hole screen's menus, and the home item back to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @After
    public void closeDatabase() {
        // Releases the database that HandicapFactory opened for this test's activities, so the
        // next test does not reuse this one's connection.
        HandicapFactory.close();
    }

    @Test
    public void helpShowsVersionAndHomeReturnsToDashboard() {
        // Async tasks run at once on the calling thread, so data they load is already in the views
        // when the assertions read them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.menu_help));
        // Under Robolectric, starting an activity only records the intent, and this call takes the
        // next recorded one off the queue.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Help.class.getName(), started.getComponent().getClassName());
        // Building Help from the captured intent gives it the same component and extras as a real
        // launch.
        Help help = Robolectric.buildActivity(Help.class, started).setup().get();
        assertEquals("1.1", ((TextView) help.findViewById(R.id.help_version_no)).getText().toString());

        dashboard.onViewRoundsClick(null);
        RoundsActivity rounds = Robolectric.buildActivity(RoundsActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The rounds screen shows its title in a custom action bar view rather than the standard
        // title.
        assertEquals(rounds.getString(R.string.menu_view_rounds),
                ((TextView) rounds.getActionBar().getCustomView()).getText().toString());
        rounds.onOptionsItemSelected(new RoboMenuItem(R.id.menu_help));
        assertEquals(Help.class.getName(), shadowOf(rounds).getNextStartedActivity().getComponent().getClassName());
        // android.R.id.home is the action bar's home item.
        rounds.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent home = shadowOf(rounds).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the flag checks only that CLEAR_TOP is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void helpOpensFromTheCourseHoleScreen() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The course path runs through the courses list, the first course's detail and its holes,
        // so the hole screen has a real course behind it.
        dashboard.findViewById(R.id.home_btn_view_course).performClick();
        CoursesActivity courses = next(dashboard, CoursesActivity.class);
        ((ListView) courses.findViewById(R.id.courseListView)).performItemClick(null, 0, 0);
        CourseDetailActivity course = next(courses, CourseDetailActivity.class);
        course.findViewById(R.id.holesButton).performClick();
        CourseHoleActivity hole = next(course, CourseHoleActivity.class);

        hole.onOptionsItemSelected(new RoboMenuItem(R.id.menu_help));
        next(hole, Help.class);
    }
}
