/*
 * Lets the user choose a course, year, hole count and result limit for the round list, and returns
 * them as a RoundFilter in the FILTER extra of the result. A filter passed in through FILTER
 * preselects the spinners. Apply builds a new filter from the current selections, and Clear
 * returns -1 for the course and 0 for everything else. Both buttons put the filter on the
 * launching intent and send that intent back as RESULT_OK data, which RoundsActivity reads in
 * onActivityResult.
 */
package com.ixlefen.handicap.lite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.ixlefen.handicap.dao.CourseRepository;
import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.RoundFilter;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;
import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;
import com.ixlefen.handicap.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class RoundFilterActivity extends ActionBarActivity {
	static final String TAG = "RoundFilterActivity";
	
	private Spinner courseSpinner;
	private Spinner yearSpinner;
	private Spinner holesSpinner;
	private Spinner limitSpinner;
	
	/**
	 * Filter from the launching intent; when none is passed it is null, and the spinners keep
	 * their first entries.
	 */
	private RoundFilter filter;
	
	private CourseRepository courseRepository;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.round_filter);

		// Initial setup of database
		courseRepository = new CourseRepository(this);
		
		Intent intent = getIntent();
		
		if(intent != null) {
			// A missing extra yields null.
			filter = (RoundFilter) intent.getSerializableExtra("FILTER");
		}
		
		// Runs after filter is read, because it uses filter to set the selections.
		setupSpinners();

		// Load AD
		AdView adView = (AdView) this.findViewById(R.id.ad);
		// Requests a banner ad for the ad view in the layout.
		adView.loadAd(new AdRequest());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.handicap, menu);
		
		//ActionBar
		addTitleBarViewCompat(R.string.menu_filter);
		setTitle(R.string.menu_filter);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
 
		switch (item.getItemId())
        {          
        case android.R.id.home:
        	onHomeClick(null);
            break;
        case R.id.menu_help:    	
			onHelpClick(null);
            break;
        }
 
		// Returns false in every case, after the item has been handled.
		return false;
	}
	  
	public void onApplyClick(View v) {
		//track event
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onApplyClick", this.getLocalClassName(), 0);
		
		// The selection may be the blank Course at index 0 that setupSpinners adds, and its id is
		// used as it is.
		Course course = (Course) courseSpinner.getSelectedItem();
    	// Spinner texts are parsed back into numbers with StringHelper.parseInteger.
    	int year = StringHelper.parseInteger(yearSpinner.getSelectedItem().toString());
    	int holes = StringHelper.parseInteger(holesSpinner.getSelectedItem().toString());
    	int limit = StringHelper.parseInteger(limitSpinner.getSelectedItem().toString());
    			
    	RoundFilter filter = new RoundFilter(course.getId(), year, holes, limit);
    	
    	Intent intent = getIntent();
    	// Reuses the launching intent as result data, overwriting any FILTER it brought in.
    	intent.putExtra("FILTER", filter);
		
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public void onClearClick(View v) {
		//track event
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onClearClick", this.getLocalClassName(), 0);
		
		Intent intent = getIntent();
		
		// setupSpinners leaves every spinner at its first entry for these values: -1L for the
		// course and 0 for year, holes and limit.
		filter = new RoundFilter(-1L, 0, 0, 0);
		intent.putExtra("FILTER", filter);
		
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public void onHelpClick(View v) {
		//track event
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHelpClick", this.getLocalClassName(), 0);
		
		Intent i = new Intent(this, Help.class);
		startActivity(i);
	}
	
	private void setupSpinners() {   
		courseSpinner = (Spinner) findViewById(R.id.rf_courseSpinner);
        yearSpinner = (Spinner) findViewById(R.id.rf_yearSpinner);
        holesSpinner = (Spinner) findViewById(R.id.rf_holesSpinner);
        limitSpinner = (Spinner) findViewById(R.id.rf_limitSpinner);
        
        // Get Courses
        List<Course> courses = new ArrayList<Course>();
        // The blank Course goes first, so index 0 of the spinner is an empty choice and real
        // courses start at index 1.
        courses.add(new Course());
        courses.addAll(courseRepository.findAll());
        ArrayAdapter<Course> cadapter = new ArrayAdapter<Course>(this, android.R.layout.simple_spinner_item, courses);
        cadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        courseSpinner.setAdapter(cadapter);
        
        // Year
        ArrayAdapter<CharSequence> yadapter = ArrayAdapter.createFromResource(this, R.array.rf_year_values, android.R.layout.simple_spinner_item);
        yadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yadapter);
        
        // Holes
        ArrayAdapter<CharSequence> hadapter = ArrayAdapter.createFromResource(this, R.array.rf_holes_options, android.R.layout.simple_spinner_item);
        hadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holesSpinner.setAdapter(hadapter);
        
        // Limit
        ArrayAdapter<CharSequence> ladapter = ArrayAdapter.createFromResource(this, R.array.limit_types, android.R.layout.simple_spinner_item);
        ladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        limitSpinner.setAdapter(ladapter);
        
        // Selections
        if(filter != null) {
        	// Course ids above zero are looked up in the list, comparing them as long values.
        	if(filter.getCourse() > 0) {
		        for(int i = 0; i < courses.size(); i++) {
		        	Course course = courses.get(i);
		        	
					if(course.getId() == filter.getCourse().longValue()) {
						courseSpinner.setSelection(i);
					}
				}
        	}
        	
        	if(filter.getYear() > 0) {
	        	// A year maps to an index by subtracting 2007; for example, a filter year of 2010
	        	// selects index 3 of rf_year_values.
	        	yearSpinner.setSelection(filter.getYear() - 2007);                       	
	        }
        	
	        if(filter.getHoles() > 0) {
	        	// 18 holes selects index 1 and any other positive count selects index 2; a count
	        	// of 0 leaves index 0.
	        	if(filter.getHoles() == 18) {
	        		holesSpinner.setSelection(1);
	        	} else {
	        		holesSpinner.setSelection(2);
	        	}
	        }
	        
	        // Limits 5, 10, 15, 20 and 40 map to indexes 1 to 5; any other limit leaves the first
	        // entry selected.
	        if(filter.getLimit() == 5) {
	        	limitSpinner.setSelection(1);
	        }
	        
	        if(filter.getLimit() == 10) {
	        	limitSpinner.setSelection(2);
	        } else if(filter.getLimit() == 15) {
	        	limitSpinner.setSelection(3);
	        } else if(filter.getLimit() == 20) {
	        	limitSpinner.setSelection(4);
	        } else if(filter.getLimit() == 40) {
	        	limitSpinner.setSelection(5);
	        }
        }
        
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
}
