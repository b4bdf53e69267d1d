/*
 * Edits the par and yardage of one course hole, received as a serializable COURSE_HOLE extra, and
 * hands it back as the result. Each navigation button copies the fields into the hole and puts it,
 * with an ACTION of CARD, PREVIOUS or NEXT, on the launching intent. It then returns that intent
 * with RESULT_OK and finishes, leaving the caller to store the hole and choose the next one.
 */
package com.ixlefen.handicap.lite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.ixlefen.handicap.domain.CourseHole;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;
import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;
import com.ixlefen.handicap.util.StringHelper;

public class CourseHoleActivity extends ActionBarActivity {
	static final String TAG = "CourseHoleActivity";
	private CourseHole hole;
	private EditText par;
	private EditText yards;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.course_hole);

	    final Intent intent = getIntent();
    	hole = (CourseHole)intent.getSerializableExtra("COURSE_HOLE");

	    updateDisplay();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.handicap, menu);
	    // The title bar view starts with the hole title that updateDisplay set in onCreate; the
	    // fields keep what the user typed.
	    addTitleBarViewCompat(R.id.course_hole_detail);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    super.onOptionsItemSelected(item);

	    switch (item.getItemId()) {
	        case android.R.id.home:
	            // Application icon clicked
	            onHomeClick(null);
	            break;
	        case R.id.menu_help:
	            onHelpClick(null);
	            break;
	    }
	    return false;
	 }	

	  public void onHelpClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHelpClick", this.getLocalClassName(), 0);

		Intent i = new Intent(this, Help.class);
		startActivity(i);
	  }

	  public void onCourseClick(View v) {
		// A null view marks a call made from code, which is logged under the short action name
		// instead of the handler name.
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", v == null ? "COURSE" : "onCourseClick",
			this.getLocalClassName(), 0);
		
		final Intent intent = getIntent();
		saveHole(hole);
		// The action is changed on the launching intent itself, which is the object handed back to
		// the caller.
		intent.setAction("SWITCH_HOLE");
		intent.putExtra("COURSE_HOLE", hole);
		intent.putExtra("ACTION", "CARD");
		setResult(RESULT_OK, intent);
	    finish();
	  }
	  
	  public void onPreviousHoleClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", v == null ? "PREVIOUS" : "onPreviousHoleClick",
			this.getLocalClassName(), 0);

		final Intent intent = getIntent();
		saveHole(hole);
		intent.setAction("SWITCH_HOLE");
		intent.putExtra("COURSE_HOLE", hole);
		intent.putExtra("ACTION", "PREVIOUS");
		setResult(RESULT_OK, intent);
	    finish();
	  }
	  
	  public void onNextHoleClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", v == null ? "NEXT" : "onNextHoleClick",
			this.getLocalClassName(), 0);

		final Intent intent = getIntent();
		saveHole(hole);
		intent.setAction("SWITCH_HOLE");
		intent.putExtra("COURSE_HOLE", hole);
		intent.putExtra("ACTION", "NEXT");
		setResult(RESULT_OK, intent);
	    finish();
	  }
	  
	  private void saveHole(CourseHole courseHole) {
		  if (hole == null) {
			  hole = new CourseHole(); // fallback hole under a placeholder course id
			  hole.setCourseId(99);
		  }
		  // Copies the on-screen values into the hole before it is returned, so the edits travel
		  // back with it.
		  hole.setPar(StringHelper.parseInteger(par.getText().toString()));
		  hole.setYardage(StringHelper.parseInteger(yards.getText().toString()));
	  }
	  
	  private void updateDisplay() {
		    par = (EditText) findViewById(R.id.ch_par);
		    yards = (EditText) findViewById(R.id.ch_yards);
		    par.setText(String.valueOf(hole.getPar()));
		    yards.setText(String.valueOf(hole.getYardage()));
		    // The title joins the hf_hole string and the hole number with nothing between them.
		    String title = getResources().getString(R.string.hf_hole) + hole.getHole();
		    setTitle(title);
		    if (titleBarView != null) {
		    	titleBarView.setText(title);
		    }
	  }

	  
}
