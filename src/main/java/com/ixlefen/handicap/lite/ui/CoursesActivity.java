/*
 * Lists every course and reloads the list whenever a screen it launched returns. Tapping a row
 * opens CourseDetailActivity in edit mode for that course; the menu opens it in add mode, or opens
 * the help screen.
 */
package com.ixlefen.handicap.lite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;
import com.ixlefen.handicap.lite.ui.adaptor.CourseAdaptor;
import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;
import com.ixlefen.handicap.service.CourseService;
import com.ixlefen.handicap.service.local.CourseServiceImpl;

import java.util.ArrayList;
import java.util.List;

import static com.ixlefen.handicap.util.Constants.DEFAULT_GOLFER;

public class CoursesActivity extends ActionBarActivity {
	static final String TAG = "CoursesActivity";

	/**
	 * Request code for editing a tapped course; the add route uses 0, and onActivityResult does
	 * not tell the two apart.
	 */
	private static final int UPDATE_COURSE = 5;

	private CourseService courseService;
	/**
	 * Read from the currentGolferId extra, or DEFAULT_GOLFER when absent, and only passed on to
	 * CourseDetailActivity; the list itself comes from findAll and is not narrowed by golfer.
	 */
	private int golferId;

	private ListView coursesListView;

	/**
	 * Kept in step with the list adapter, so a tapped position indexes the right course.
	 */
	private List<Course> courses = new ArrayList<Course>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_list);

		coursesListView = (ListView) findViewById(R.id.courseListView);
		courseService = new CourseServiceImpl(this);

		golferId = getIntent().getIntExtra("currentGolferId", DEFAULT_GOLFER);

		populateCourseList();

		coursesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Edit mode is asked for by ACTION_EDIT plus the course's long id in COURSE_ID;
				// onAddCourseClick sends neither.
				Intent i = new Intent(Intent.ACTION_EDIT, null, parent.getContext(), CourseDetailActivity.class);
				i.putExtra("COURSE_ID", courses.get(pos).getId());
				i.putExtra("currentGolferId", golferId);
				startActivityForResult(i, UPDATE_COURSE);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.courses, menu);

		//ActionBar
		addTitleBarViewCompat(R.string.menu_view_courses);
		// Runs after addTitleBarViewCompat, so onTitleChanged copies the title into the title view
		// just placed in the action bar.
		setTitle(R.string.menu_view_courses);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId())
		{
		case android.R.id.home:
			// Menu routes pass a null view; onAddCourseClick uses that null to log a different
			// event label.
			onHomeClick(null);
			break;
		case R.id.menu_help:
			onHelpClick(null);
			break;
		case R.id.menu_add_course:
			onAddCourseClick(null);
			break;
		}

		// Returns false for every item, handled or not.
		return false;
	}

	private void populateCourseList() {
		// Reassigning courses before building the adapter keeps tap positions matching the rows
		// just loaded; each call queries the database again and replaces the adapter.
		courses = courseService.findAll();

		ListAdapter adapter = new CourseAdaptor(this, R.layout.course_item, courses);
		coursesListView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads after every screen that returns, whatever the result code.
		populateCourseList();
	}

	public void onAddCourseClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", v == null ? "ADD_COURSE" : "onAddCourseClick", this.getLocalClassName(), 0);

		// Sent with no action and no COURSE_ID, unlike the edit intent from a row tap.
		Intent i = new Intent(this, CourseDetailActivity.class);
		i.putExtra("currentGolferId", golferId);

		startActivityForResult(i, 0);
	}

	public void onHelpClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHelpClick", this.getLocalClassName(), 0);

		Intent i = new Intent(this, Help.class);
		// Started without a result, so returning from help does not reload the list.
		startActivity(i);
	}
}
