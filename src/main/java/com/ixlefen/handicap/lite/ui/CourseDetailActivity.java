/*
 * Form for adding or editing one golf course and for stepping through its holes. With ACTION_EDIT,
 * onCreate loads the course named by the COURSE_ID extra and shows the delete and rounds buttons;
 * any other action starts an empty form. Saving builds a Course from the text fields and either
 * updates or creates it. Hole editing is a loop: onHolesClick and displayNextHole launch
 * CourseHoleActivity for a result, and onActivityResult saves the returned hole and opens the next
 * or previous one, wrapping at 9 or 18, until the returned action matches neither.
 */
package com.ixlefen.handicap.lite.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.CourseHole;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;
import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;
import com.ixlefen.handicap.service.CourseService;
import com.ixlefen.handicap.service.local.CourseServiceImpl;
import com.ixlefen.handicap.tasks.DeleteCourseTask;
import com.ixlefen.handicap.util.StringHelper;

import java.util.List;

import static com.ixlefen.handicap.util.Constants.DEFAULT_GOLFER;

public class CourseDetailActivity extends ActionBarActivity {
	public static final String TAG = "CourseDetailActivity";
	private EditText courseName;
	private EditText teeBox;
	private EditText slope;
	private EditText rating;
	private EditText par;
	private EditText yards;
	private EditText holes;
	private CourseService courseService;
	private DeleteCourseTask deleteCourseTask;
	private int golferId;
	
	private int titleHeader;
	/**
	 * -1 until the course is stored: set when the screen is opened for editing, or when the form
	 * is first saved as a new course; hole lookups, rounds and delete all key on it.
	 */
	private long courseId = -1L;
	
	public void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.course_detail);
	    
	    Intent intent = getIntent();
	    final String action = intent.getAction();
	    
	    // Falls back to 99 when the extra is missing; it is passed on to the rounds screen and the
	    // delete task.
	    golferId = intent.getIntExtra("currentGolferId", DEFAULT_GOLFER);
	    
	    courseName = (EditText) findViewById(R.id.courseName);
	    teeBox = (EditText) findViewById(R.id.tee_box);
	    slope = (EditText) findViewById(R.id.slope);
	    rating = (EditText) findViewById(R.id.rating);
	    par = (EditText) findViewById(R.id.par);
	    yards = (EditText) findViewById(R.id.yards);
	    holes = (EditText) findViewById(R.id.holes);
	    // Set before any course is loaded, so an add form, or a course that fails to load, still
	    // shows this default.
	    holes.setText(R.string.defaultHoles);
	    
	    courseService = new CourseServiceImpl(this);
	    deleteCourseTask = new DeleteCourseTask(this);
	    
	    if (Intent.ACTION_EDIT.equals(action)) {
	    	courseId = intent.getLongExtra("COURSE_ID", -1);
	    	getCourse(courseId);
	    } 
	    
	    Button deleteButton = (Button) findViewById(R.id.deleteButton);
	    Button roundsButton = (Button) findViewById(R.id.roundsButton);
	    if (Intent.ACTION_EDIT.equals(action)) {
	    	deleteButton.setVisibility(Button.VISIBLE);
	    	roundsButton.setVisibility(Button.VISIBLE);
	    	titleHeader = R.string.title_edit_course;
	    } else {
	    	deleteButton.setVisibility(Button.INVISIBLE);
	    	roundsButton.setVisibility(Button.INVISIBLE);
	    	titleHeader = R.string.title_add_course;
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.handicap, menu); 
	    // titleHeader was chosen in onCreate, which runs before the options menu is built.
	    addTitleBarViewCompat(titleHeader);
	    setTitle(titleHeader);
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    super.onOptionsItemSelected(item);

	    switch (item.getItemId()) {
	        case android.R.id.home:
	            onHomeClick(null);
	            break;
	        case R.id.menu_help:
	            onHelpClick(null);
	            break;
	    }
	    // Always returns false, even for the home and help items it acted on.
	    return false;
	 }
	
	public void onCancelClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onCancelClick",
			this.getLocalClassName(), 0);
		setResult(RESULT_CANCELED);
		finish();
	}
	
	public void onSaveClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onSaveClick",
			this.getLocalClassName(), 0);
		
		final Intent intent = getIntent();
		
		final String action = intent.getAction();
	    // Reads the id from the intent again; it holds the same value, with the same -1 default,
	    // as the courseId field.
	    if (Intent.ACTION_EDIT.equals(action)) {
	    	long courseId = intent.getLongExtra("COURSE_ID", -1);
	    	saveCourse(courseId);
	    } else {
	    	saveCourse(courseId);
	    }
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public void onHolesClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHolesClick",
			this.getLocalClassName(), 0);
		
	    Intent i = new Intent(Intent.ACTION_SEARCH, null, this, CourseHoleActivity.class);
	    // Saves the form first so the course's current values are stored before its holes are
	    // edited.
	    saveCourse(courseId);
	    List<CourseHole> holes = courseService.findByCourseId(courseId);
	    CourseHole hole = null;
	    // Opens the first stored hole, or a new hole 1 for this course when none are stored yet.
	    if (holes.size() > 0) {
	    	hole = holes.get(0);
	    } else {
	    	hole = new CourseHole();
	    	hole.setCourseId(courseId);
	    	hole.setHole(1);
	    }
	    i.putExtra("COURSE_HOLE", hole);
	    startActivityForResult(i, 0);
	}
	
	public void onCourseRoundsClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onCourseRoundsClick",
			this.getLocalClassName(), 0);
		
	    Intent i = new Intent(Intent.ACTION_SEARCH, null, this, RoundsActivity.class);
    	i.putExtra("COURSE_ID", courseId);
    	i.putExtra("currentGolferId", golferId);
    	startActivity(i);
	}
	
	public void onDeleteClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onDeleteClick",
			this.getLocalClassName(), 0);
		
		final Intent intent = getIntent();
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.alertTitle);
		alert.setMessage(R.string.alertDeleteCourse);
	      alert.setCancelable( false);

		alert.setPositiveButton(R.string.alertOk, new DialogInterface.OnClickListener() {
			  	public void onClick(DialogInterface dialog, int which) {
			  		deleteCourse(courseId);
			  		setResult(RESULT_OK, intent);
			  		finish();
			  	}
			  });
			  
			  alert.setNegativeButton(R.string.alertCancel, new DialogInterface.OnClickListener() {
			  	public void onClick(DialogInterface dialog, int which) {
			  	}
			  });

			  alert.show();
		
	}
	
	public void onHelpClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHelpClick",
			this.getLocalClassName(), 0);
		
		Intent i = new Intent(this, Help.class);
    	startActivity(i);
	}
	
	private void getCourse(long courseId) 
	{
        // Ids of zero or less, such as the -1 default, load nothing; a missing course also leaves
        // the form as it was.
        if ( courseId > 0 ) {
        	Course course = courseService.getCourse(courseId);
        	if (course != null) {
        		courseName.setText(course.getName());
        		teeBox.setText(course.getTeeBox());
        		slope.setText(String.valueOf(course.getSlope()));
        		rating.setText(String.valueOf(course.getRating()));
        		par.setText(String.valueOf(course.getPar()));
        		yards.setText(String.valueOf(course.getYards()));
        		holes.setText(String.valueOf(course.getHoles()));
        	}
        }
	}
	
	private void saveCourse(long courseId) {
		Course course = new Course();
		 
		 course.setName(courseName.getText().toString());
		 course.setTeeBox(teeBox.getText().toString());
		 
		 // Each numeric field is set only when its text is non-blank, so empty fields keep
		 // whatever default Course gives them.
		 if (slope.getText().toString().trim().length() > 0) {
			 course.setSlope(StringHelper.parseInteger(slope.getText().toString()));
		 }
		 
		 if (rating.getText().toString().trim().length() > 0) {
			 course.setRating(StringHelper.parseFloat(rating.getText().toString()));
		 }
		 
		 if (par.getText().toString().trim().length() > 0) {
			 course.setPar(StringHelper.parseInteger(par.getText().toString()));
		 }
		 
		 if (yards.getText().toString().trim().length() > 0) {
			 course.setYards(StringHelper.parseInteger(yards.getText().toString()));
		 }
		 
		 if (holes.getText().toString().trim().length() > 0) {
			 course.setHoles(StringHelper.parseInteger(holes.getText().toString()));
		 }
		 
		 // A positive id updates the existing row; otherwise the course is created and given the
		 // id the service returns, which the default-name step below and later saves rely on.
		 if (courseId > 0) {
			 course.setId(courseId);
			 courseService.update(course);
			 
		 } else {
			 long id = courseService.create(course);
			 course.setId(id);
			 this.courseId = id;
		 }
       
       // Give an unnamed course a default name and 18 holes
       if (course.getName() == null || course.getName().trim().length() == 0) {
    	   // For example, a new unnamed course created with id 7 becomes "Default Name 7" with 18
    	   // holes, stored by a second update.
    	   course.setName("Default Name " + course.getId());
    	   course.setHoles(18);
    	   courseService.update(course);
       }
	}
	
	@Override		
	protected void onDestroy() {			
		super.onDestroy();			
	}
	
	private void deleteCourse(long courseId) 
	{
		try {
			courseService.delete(courseId);
			// The course is deleted through the service first; the task then gets the golfer id
			// and course id as strings, and is skipped while a previous run is still in progress.
			if (!AsyncTask.Status.RUNNING.equals(deleteCourseTask.getStatus())) {
				deleteCourseTask.execute(String.valueOf(golferId), String.valueOf(courseId));
			}

		} catch (RuntimeException re) {
			AnalyticsHelper.getInstance(this).trackError(re, "deleteCourse", this.getLocalClassName(),
				"Failed to delete course.", this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	    // A null result, as from pressing back on the hole screen, ends the hole loop without
	    // saving anything.
	    if (data != null) {
			CourseHole hole = (CourseHole)data.getSerializableExtra("COURSE_HOLE");
			courseService.saveCourseHole(hole);
			List<CourseHole> holes = courseService.findByCourseId(courseId);
			String action = data.getStringExtra("ACTION");
			// Wrap points depend on the holes field: exactly 18 wraps at 18, and any other value
			// wraps at 9.
			boolean eighteenHoles = StringHelper.parseInteger(this.holes.getText().toString()) == 18;
			if (eighteenHoles) {
				if ("NEXT".equals(action)) { 
					// pos is a zero-based index for the next hole: NEXT from hole 5 gives 5,
					// hole 6, and NEXT from hole 18 wraps to 0.
					int pos = hole.getHole() == 18 ? 0 : hole.getHole();
					displayNextHole(holes, pos);
				} 
				else if ("PREVIOUS".equals(action)) { 
	    			// PREVIOUS from hole 5 gives index 3, hole 4; from hole 1 it wraps to index
	    			// 17, hole 18.
	    			int pos = hole.getHole() == 1 ? 17 : hole.getHole() - 2;
					displayNextHole(holes, pos);
	    		}
			} else {
				// NEXT from hole 9 wraps to index 0 and PREVIOUS from hole 1 to index 8; a CARD
				// action matches neither branch, so no further hole opens.
				if ("NEXT".equals(action)) { 
					int pos = hole.getHole() == 9 ? 0 : hole.getHole();
					displayNextHole(holes, pos);
				} 
				else if ("PREVIOUS".equals(action)) { 
	    			int pos = hole.getHole() == 1 ? 8 : hole.getHole() - 2;
					displayNextHole(holes, pos);
	    		}
			}
			
	    }
	}
	
	private void displayNextHole(List<CourseHole> holes, int pos) {
		CourseHole nextHole = null;
		// pos is zero-based, so the stored hole numbered pos + 1 is opened; when there is none, a
		// new hole with that number is made for this course.
		for (CourseHole stored : holes) {
			if (stored.getHole() == pos + 1) {
				nextHole = stored;
			}
		}
		if (nextHole == null) {
			nextHole = new CourseHole();
			nextHole.setHole(pos + 1);
			nextHole.setCourseId(courseId);
		}

	  	Intent i = new Intent(this, CourseHoleActivity.class);
		i.putExtra("COURSE_HOLE", nextHole);
    	// Launched for a result so the returned hole comes back through onActivityResult and the
    	// loop continues.
    	startActivityForResult(i, 0);
 	}
	 
}
