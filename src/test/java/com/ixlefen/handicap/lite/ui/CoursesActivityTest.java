/*
 * Robolectric tests that drive the course screens through their UI. A button or row click starts a
 * screen, and next takes the started Intent from the shadow and builds that screen for real. A
 * child screen's result is passed back by calling onActivityResult directly on the screen that
 * started it. AsyncTasks run inline through the executor override in start, so database work is
 * done before each assertion. The tests rely on the seeded "Sample Course" with id 1 (White, par
 * 72, 18 holes) and on golfer 99.
 */
package com.ixlefen.handicap.lite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.CourseHole;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.service.local.CourseServiceImpl;
import com.ixlefen.handicap.service.local.GolferServiceImpl;
import com.ixlefen.handicap.service.local.RoundServiceImpl;
import com.ixlefen.handicap.util.HandicapFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 5, 6 and 7: the courses list, a course's form and its holes, opened from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class CoursesActivityTest {
    /**
     * Built fresh in start for each test; next reads the screens it starts.
     */
    private DashboardActivity dashboard;
    private CourseServiceImpl service;

    @After
    public void closeDatabase() {
        // Closes the database HandicapFactory holds after each test, so the next test does not
        // reuse this handle.
        HandicapFactory.close();
    }

    private void start() {
        // Runnable::run makes each AsyncTask run on the calling thread as it starts, so loads and
        // saves finish before the click that started them returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Service on the dashboard's context, used to check what the screens stored.
        service = new CourseServiceImpl(dashboard);
    }

    /** Builds the screen that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken once; a second call gives null.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click started some other screen than the one expected.
        assertEquals(type.getName(), i.getComponent().getClassName());
        // A copy of the intent is built into a live activity taken from onCreate through onResume.
        return Robolectric.buildActivity(type, new Intent(i)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * ids and values must have the same length; each value fills the field at the same index.
     */
    private static void fill(Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * Renders every adapter row and joins name, tee box, par and holes with spaces, ending each
     * row with a semicolon, e.g. "Augusta Blue 71 9;".
     */
    private static String rows(CoursesActivity courses) {
        ListView list = courses.findViewById(R.id.courseListView);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a new row each time, so recycling
            // cannot affect the text read.
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[] { R.id.course_item, R.id.teeBox_item, R.id.par_item, R.id.holes_item }) {
                s.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.holes_item ? ";" : " ");
            }
        }
        return s.toString();
    }

    private CoursesActivity courses() {
        dashboard.findViewById(R.id.home_btn_view_course).performClick();
        return next(dashboard, CoursesActivity.class);
    }

    /** Taps a row of the courses list and opens the form it starts. */
    private CourseDetailActivity tap(CoursesActivity courses, int pos) {
        ListView list = courses.findViewById(R.id.courseListView);
        // The view is null; the list's listener gets both position and id equal to pos.
        list.performItemClick(null, pos, pos);
        return next(courses, CourseDetailActivity.class);
    }

    /**
     * Order of the course form's fields: fill pairs values with these by index, so test values
     * come as name, tee box, slope, rating, par, yards, holes.
     */
    private static final int[] FORM = { R.id.courseName, R.id.tee_box, R.id.slope, R.id.rating, R.id.par, R.id.yards, R.id.holes };

    @Test
    public void listsCoursesAddsOneAndTapOpensItForEditing() {
        start();
        CoursesActivity courses = courses();
        // At start only the seeded course exists.
        assertEquals("Sample Course White 72 18;", rows(courses));

        courses.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_course));
        CourseDetailActivity add = next(courses, CourseDetailActivity.class);
        // Add mode is an Intent with no action, while a tapped row opens the form with
        // ACTION_EDIT.
        assertNull(add.getIntent().getAction());
        fill(add, FORM, "Augusta", "Blue", "130", "72.5", "71", "6800", "9");
        add.findViewById(R.id.okButton).performClick();
        // Hands the form's result back so the list reloads; the new course then shows first.
        courses.onActivityResult(0, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("Augusta Blue 71 9;Sample Course White 72 18;", rows(courses));

        CourseDetailActivity edit = tap(courses, 0);
        assertEquals(Intent.ACTION_EDIT, edit.getIntent().getAction());
        // Position 0 of the list is the first course of findAll.
        assertEquals(service.findAll().get(0).getId(), edit.getIntent().getLongExtra("COURSE_ID", -1));
        // The current golfer id 99 is passed on to the form as well.
        assertEquals(99, edit.getIntent().getIntExtra("currentGolferId", -1));
        assertEquals("Augusta", text(edit, R.id.courseName));
        // A rating that is no number is stored as 0, as the other number fields are.
        fill(edit, new int[] { R.id.rating }, ".");
        // No onActivityResult is needed here, since only the stored rating is checked.
        edit.findViewById(R.id.okButton).performClick();
        assertEquals(0f, service.findAll().get(0).getRating(), 0);
    }

    /**
     * Stores an 18-hole round for golfer 99 on the given course and returns its id.
     */
    private long round(long course, int score) {
        Round r = new Round();
        r.setGolfer(new Golfer(99));
        r.setCourse(service.getCourse(course));
        r.setDate("06-01-2012");
        r.setHoles(18);
        r.setScore(score);
        return new RoundServiceImpl(dashboard).create(r);
    }

    @Test
    public void editsCourseListsItsRoundsAndDeleteDropsThemAndRecomputesHandicap() {
        start();
        Course beach = new Course();
        beach.setName("Beach");
        beach.setRating(70);
        beach.setSlope(113);
        beach.setHoles(18);
        // Two rounds go on the new course and one on course 1, so deleting the new course must
        // leave exactly one.
        long beachId = service.create(beach);
        round(beachId, 75);
        round(beachId, 81);
        round(1, 90);
        CoursesActivity courses = courses();

        CourseDetailActivity edit = tap(courses, 0);
        assertEquals("Beach", text(edit, R.id.courseName));
        fill(edit, FORM, "Bay", "Red", "120", "69.5", "70", "6100", "18");
        edit.findViewById(R.id.okButton).performClick();
        courses.onActivityResult(0, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Bay Red 70 18;Sample Course White 72 18;", rows(courses));
        Course bay = service.getCourse(beachId);
        // Slope, rating and yards are not on the list rows, so they are read back from the store.
        assertEquals("120 69.5 6100", bay.getSlope() + " " + bay.getRating() + " " + bay.getYards());

        CourseDetailActivity detail = tap(courses, 0);
        // The rounds button lists only this course's rounds: two Beach rounds, not the round on
        // course 1.
        detail.findViewById(R.id.roundsButton).performClick();
        RoundsActivity rounds = next(detail, RoundsActivity.class);
        ListView list = rounds.findViewById(R.id.recentRoundListView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(beachId, ((Round) list.getAdapter().getItem(0)).getCourse().getId());
        assertEquals(beachId, ((Round) list.getAdapter().getItem(1)).getCourse().getId());

        detail.findViewById(R.id.deleteButton).performClick();
        // Confirms the delete dialog; idling the main looper lets the posted delete work finish
        // before the counts are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.findAll().size());
        // The round on course 1 is all that findAllDisplay(99) still returns.
        assertEquals(1, new RoundServiceImpl(dashboard).findAllDisplay(99).size());
        // Only the 90 on Sample Course (71.1/136) counts: 15.7 * 0.96 = 15.072, cut to 15.0.
        assertEquals(15.0f, new GolferServiceImpl(dashboard).getGolfer(99).getHandicap(), 0.001);
    }

    /** Enters par and yards, presses a button of the hole screen and hands its result back; returns the hole screen opened next. */
    private static CourseHoleActivity press(CourseDetailActivity detail, CourseHoleActivity hole, int button, String... parYards) {
        // parYards holds par then yards.
        fill(hole, new int[] { R.id.ch_par, R.id.ch_yards }, parYards);
        hole.findViewById(button).performClick();
        detail.onActivityResult(0, shadowOf(hole).getResultCode(), shadowOf(hole).getResultIntent());
        // Returns null when the button closed the hole screen without starting another, as the
        // course button does.
        return shadowOf(detail).peekNextStartedActivity() == null ? null : next(detail, CourseHoleActivity.class);
    }

    /**
     * Lists stored holes as "hole:par/yards" in findByCourseId order, e.g. "1:4/380 9:5/520".
     */
    private String holes(long courseId) {
        StringBuilder s = new StringBuilder();
        for (CourseHole h : service.findByCourseId(courseId)) {
            s.append(h.getHole()).append(':').append(h.getPar()).append('/').append(h.getYardage()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void holesOfANewCourseWrapAt18AndAreStoredUnderTheOneCourseSaved() {
        start();
        dashboard.findViewById(R.id.home_btn_add_course).performClick();
        // Opened from the dashboard's add button, the form has no saved course yet.
        CourseDetailActivity add = next(dashboard, CourseDetailActivity.class);
        fill(add, new int[] { R.id.courseName }, "Links");
        add.findViewById(R.id.holesButton).performClick();
        CourseHoleActivity hole = next(add, CourseHoleActivity.class);
        assertEquals("Hole 1", hole.getTitle());
        // With the holes field left empty, previous from hole 1 wraps to hole 18, and the 4/400
        // typed on hole 1 is kept.
        hole = press(add, hole, R.id.previousButton, "4", "400");
        assertEquals("Hole 18", hole.getTitle());
        // Next from hole 18 wraps back to hole 1, which still shows 4/400.
        hole = press(add, hole, R.id.nextButton, "3", "150");
        assertEquals("Hole 1 4 400", hole.getTitle() + " " + text(hole, R.id.ch_par) + " " + text(hole, R.id.ch_yards));
        hole = press(add, hole, R.id.nextButton, "5", "410");
        assertEquals("Hole 2", hole.getTitle());
        // The course button returns to the form and starts no further hole screen.
        assertNull(press(add, hole, R.id.courseButton, "4", "350"));

        add.findViewById(R.id.holesButton).performClick();
        // Opening the holes again starts at hole 1.
        assertEquals("Hole 1", next(add, CourseHoleActivity.class).getTitle());
        add.findViewById(R.id.okButton).performClick();
        // All the hole edits hang on the one course saved here, so with the seeded course there
        // are two.
        assertEquals(2, service.findAll().size());
        Course links = service.findAll().get(0);
        assertEquals("Links 18", links.getName() + " " + links.getHoles());
        // Hole 1 ends at 5/410 because the second visit overwrote 4/400, while hole 18 keeps
        // 3/150.
        assertEquals("1:5/410 2:4/350 18:3/150", holes(links.getId()));
    }

    @Test
    public void holesOfANineHoleCourseWrapAt9() {
        start();
        CourseDetailActivity edit = tap(courses(), 0);
        // Typing 9 into the form, without saving, is enough to make the hole screen wrap at 9.
        fill(edit, new int[] { R.id.holes }, "9");
        edit.findViewById(R.id.holesButton).performClick();
        CourseHoleActivity hole = next(edit, CourseHoleActivity.class);
        assertEquals("Hole 1", hole.getTitle());
        // Typed values stay when the menu is built again.
        fill(hole, new int[] { R.id.ch_par, R.id.ch_yards }, "4", "380");
        // Rebuilding the menu must not clear fields already typed; the idle runs the rebuild.
        hole.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4 380", text(hole, R.id.ch_par) + " " + text(hole, R.id.ch_yards));
        hole = press(edit, hole, R.id.previousButton, "4", "380");
        assertEquals("Hole 9", hole.getTitle());
        hole = press(edit, hole, R.id.nextButton, "5", "520");
        assertEquals("Hole 1", hole.getTitle());
        // Holes are stored on course 1 from the hole screens' results alone, with no OK press on
        // the form.
        assertEquals("1:4/380 9:5/520", holes(1));
    }
}
