/*
 * Adds or edits one golf round, and the launching intent's action picks the mode: ACTION_EDIT
 * loads the round named by the ROUND_ID extra into the form and shows the delete button. The date
 * lives in mYear, mMonth and mDay, which come from today, the stored round or the date picker.
 * updateDisplay turns them into displayDate, which is both the button label and the string that
 * gets saved. Saving builds a new Round from the form, updates or creates it through RoundService,
 * then runs UpdateGolferTask to recompute the handicap. Deleting removes the loaded round and then
 * does the same recompute. setupSpinners must run before getRound, because getRound fills the
 * views and searches the course list that setupSpinners creates.
 */
package com.ixlefen.handicap.lite.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;
import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;
import com.ixlefen.handicap.service.CourseService;
import com.ixlefen.handicap.service.RoundService;
import com.ixlefen.handicap.service.local.CourseServiceImpl;
import com.ixlefen.handicap.service.local.RoundServiceImpl;
import com.ixlefen.handicap.tasks.UpdateGolferTask;
import com.ixlefen.handicap.util.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.ixlefen.handicap.util.Constants.DEFAULT_GOLFER;

public class RoundDetailActivity extends ActionBarActivity {

	/**
	 * Request code for showDialog and onCreateDialog; it is the only dialog id handled.
	 */
	static final int DATE_DIALOG_ID = 0;
	
	/**
	 * Date as Calendar fields; mMonth is zero-based (0 is January), as both Calendar and
	 * DatePicker use it.
	 */
	private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Display and stored form of the date, rebuilt by updateDisplay from the three date fields.
     */
    private String displayDate;
    private Spinner courseSpinner;
    /**
     * Same list that backs courseSpinner, so an index into it is also a spinner position.
     */
    private List<Course> courses;
    private Spinner holesSpinner;
    private EditText scoreEditText;
    private EditText fairwaysEditText;
    private EditText greensEditText;
    private EditText puttsEditText;
    private EditText penaltyEditText;
    private CourseService courseService;
    private RoundService roundService;
    private Button pickDate;
    /**
     * Round loaded in edit mode; deleteRound reads its id, and it stays null when adding.
     */
    private Round round;
    private int golferId;
    /**
     * String resource for the title, chosen in onCreate and applied later when the options menu is
     * built.
     */
    private int titleHeader;
    /**
     * One task instance, reused by every updateHandicap call.
     */
    private UpdateGolferTask updateGolferTask;
    
    /**
     * Set from ROUND_ID in edit mode and again on save; -1 means there is no stored round.
     */
    private long roundId = -1;
    
    /**
     * Listens for the date picked in the dialog and
     * re-sets the values of mYear, mMonth, mDay as desired
     */
   private DatePickerDialog.OnDateSetListener mDateSetListener =
               new DatePickerDialog.OnDateSetListener() {
           @Override
           public void onDateSet(DatePicker view, int year, 
                                 int monthOfYear, int dayOfMonth) {
               // Stores the picked date and refreshes the button label and displayDate, so the
               // next save uses the new date.
               mYear = year;
               mMonth = monthOfYear;
               mDay = dayOfMonth;
               updateDisplay();
           }
       };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.round_detail);
		
		Intent intent = getIntent();
		
		String action = intent.getAction();
		// Falls back to 99 when the caller passes no currentGolferId.
		golferId = intent.getIntExtra("currentGolferId", DEFAULT_GOLFER);
		courseService = new CourseServiceImpl(this);
		roundService = new RoundServiceImpl(this);
		updateGolferTask = new UpdateGolferTask(this);
		
		// Must come before getRound, which writes into the views and searches the course list set
		// up here.
		setupSpinners();
		
		if (Intent.ACTION_EDIT.equals(action)) {
			// This local variable shadows the field; the field itself is set further down.
			long roundId = intent.getLongExtra("ROUND_ID", -1);
			
			getRound(roundId);

		} else {
	        // get the current date
	        final Calendar c = Calendar.getInstance();
	        // A new round defaults to today's date.
	        mYear = c.get(Calendar.YEAR);
	        mMonth = c.get(Calendar.MONTH);
	        mDay = c.get(Calendar.DAY_OF_MONTH);
		}
		
        // display the current date
        pickDate = (Button) findViewById(R.id.pickDate);
        pickDate.setText(displayDate);
        pickDate.setOnClickListener(new View.OnClickListener() {
        		
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID);
                }
            });

        // In add mode displayDate is first built here, from today's date, and it replaces the
        // label set just above.
        updateDisplay();
        
		if (Intent.ACTION_EDIT.equals(action)) {
			roundId = intent.getLongExtra("ROUND_ID", -1);
		}
		
		Button deleteButton = (Button) findViewById(R.id.deleteButton);
		
		// Delete is offered only for an existing round, which also keeps deleteRound from running
		// while round is null.
		if(Intent.ACTION_EDIT.equals(action)) {
			deleteButton.setVisibility(View.VISIBLE);
			
			titleHeader = R.string.title_edit_round;
		} else {
			deleteButton.setVisibility(View.GONE);
			
			titleHeader = R.string.title_add_round;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.handicap, menu);
		
		//ActionBar
		addTitleBarViewCompat(titleHeader);
		setTitle(titleHeader);
		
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
	  
	public void onCancelClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	public void onSaveClick(View v) {		
		//track event
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onSaveClick", this.getLocalClassName(), 0);
		AnalyticsHelper.getInstance(this).dispatch();
		
		Intent intent = getIntent();
		
		String action = intent.getAction();
		
		// A null selection means the course list is empty; the alert shows and the screen stays
		// open without saving.
		if(courseSpinner.getSelectedItem() == null) {
			showNoCourses();
		} else {
			if (Intent.ACTION_EDIT.equals(action)) {		
				roundId = intent.getLongExtra("ROUND_ID", -1);
				
				// Passes the stored id so that saveRound updates that row instead of inserting a
				// new one.
				saveRound(roundId);
				
			} else {
				// Passing -1 makes saveRound create a new row.
				saveRound(-1);
			}
	
			// The result carries no data intent, so RoundsActivity keeps its current filter.
			setResult(RESULT_OK);
			finish();
		}
		
	}

	public void onDeleteClick(View v) {
		//track event
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onDeleteClick", this.getLocalClassName(), 0);
		
		// Captured as final for the listener, and returned as the result data after the delete.
		final Intent intent = getIntent();
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.alertTitle);
		alert.setMessage(R.string.alertDeleteRound);
		// The prompt can't be cancelled, so only OK or Cancel closes it.
		alert.setCancelable(false);
		
		alert.setPositiveButton(R.string.alertOk, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {				
				deleteRound();

				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// Cancel does nothing more; the dialog dismisses itself and the round stays.
		alert.setNegativeButton(R.string.alertCancel, new DialogInterface.OnClickListener() {		
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		alert.show();
	}
	
	public void onShareClick(View v) {
		//track event
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onShareClick", this.getLocalClassName(), 0);
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.market_title));
		
		String shareText = getString(R.string.share_text);
		String score = scoreEditText.getText().toString();
		Course course = (Course) courseSpinner.getSelectedItem();
		// As on save, an empty course list shows the alert instead.
		if (course == null) {
			showNoCourses();
			return;
		}
		
		// Fills the $1, $2 and $3 placeholders of share_text with the date label, the course name
		// and the raw score text, which is shared as typed, even when empty.
		String msgText = shareText.replace("$1", displayDate).replace("$2", course.getName()).replace("$3", score);
		
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
	}
	
	public void onHelpClick(View v) {
		//track event
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHelpClick", this.getLocalClassName(), 0);
		
		Intent i = new Intent(this, Help.class);
		startActivity(i);
	}
	
	protected void getRound(long roundId) {
		// Ids of zero or below, including the -1 default for a missing extra, load nothing and
		// leave the form blank.
		if(roundId > 0) {
			round = roundService.getRound(roundId);

			if(round != null) {
				String date = round.getDate();

		        // The pattern also reads unpadded values such as 3-5-2011, the form updateDisplay
		        // writes, because SimpleDateFormat parses numeric fields by value when separators
		        // divide them.
		        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
		        
		        try {
		            Date playedDate = sdf.parse(date);
		            
		            Calendar calendar = Calendar.getInstance();
		            calendar.setTime(playedDate);
		            
		            mYear = calendar.get(Calendar.YEAR);
		            mMonth = calendar.get(Calendar.MONTH);
		            mDay = calendar.get(Calendar.DAY_OF_MONTH);
		            
		            // pickDate may still be null here, because onCreate looks the button up only
		            // after getRound; updateDisplay finds it itself.
		            updateDisplay();
		        } catch (ParseException pe) {}

		        int score = round.getScore();
				scoreEditText.setText(score + "");
				fairwaysEditText.setText(round.getFairways() + "");
				greensEditText.setText(round.getGreens() + "");
				puttsEditText.setText(round.getPutts() + "");
				penaltyEditText.setText(round.getPenalties() + "");
				
				// 18 holes selects index 0 and any other count selects index 1, following the
				// order of holes_options.
				if(round.getHoles() == 18) {
					holesSpinner.setSelection(0);
				} else {
					holesSpinner.setSelection(1);
				}
				
				long courseId = round.getCourse().getId();

				// Linear search for the round's course with no break, so if ids repeated, the last
				// match would be the one selected.
				for(int i = 0; i < courses.size(); i++) {
					Course course = courses.get(i);

					if(course.getId() == courseId) {
						courseSpinner.setSelection(i);
					}
				}
			}
		}
		
	}
	
	private void setupSpinners() {   
		courseSpinner = (Spinner) findViewById(R.id.spinner_golf_courses);
        holesSpinner = (Spinner) findViewById(R.id.roundHolesSpinner);
        
        scoreEditText = (EditText) findViewById(R.id.scoreEditText);
		fairwaysEditText = (EditText) findViewById(R.id.fairwaysEditText);
		greensEditText = (EditText) findViewById(R.id.greensEditText);
		puttsEditText = (EditText) findViewById(R.id.puttsEditText);
		penaltyEditText = (EditText) findViewById(R.id.penaltyEditText);
       
        // Get Courses
        courses = courseService.findAll();
        // Courses appear through each Course's toString; an empty list leaves the spinner with no
        // selection, which onSaveClick checks for.
        ArrayAdapter<Course> cadapter = new ArrayAdapter<Course>(this, android.R.layout.simple_spinner_item, courses);
        cadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        courseSpinner.setAdapter(cadapter);
        
        // Holes
        ArrayAdapter<CharSequence> hadapter = ArrayAdapter.createFromResource(this, R.array.holes_options, android.R.layout.simple_spinner_item);
        hadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holesSpinner.setAdapter(hadapter);
	}
	
	private void showNoCourses() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.alertTitle);
		alert.setMessage(R.string.alertNoCourses);
		alert.setCancelable(false);
		
		alert.setPositiveButton(R.string.alertOk, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {	
			}
		});

		alert.show();
	}
	
	// updates the date we display on the date button
    private void updateDisplay() {
    	
    	
    	// Adds 1 because the month field is zero-based: mMonth 2, mDay 5 and mYear 2011 give
    	// 3-5-2011, with no zero padding.
    	displayDate = (mMonth + 1) + "-" + mDay + "-" + mYear;
    	
    	// Needed when getRound calls this before onCreate has looked up the button.
    	if(pickDate == null) {
    		pickDate = (Button) findViewById(R.id.pickDate);
    	}
    	
    	pickDate.setText(displayDate);
    }
    
	private void saveRound(long roundId) {
		// Builds a fresh Round from the form every time, so fields that aren't on the form are not
		// carried over from the loaded round.
		Round round = new Round();
		round.setDate(displayDate);
		// Each text field goes through StringHelper.parseInteger, which decides the result for
		// empty or non-numeric text.
		round.setScore(StringHelper.parseInteger(scoreEditText.getText().toString()));
		round.setFairways(StringHelper.parseInteger(fairwaysEditText.getText().toString()));
		round.setGreens(StringHelper.parseInteger(greensEditText.getText().toString()));
		round.setPutts(StringHelper.parseInteger(puttsEditText.getText().toString()));
		round.setHoles(StringHelper.parseInteger(holesSpinner.getSelectedItem().toString()));
		round.setPenalties(StringHelper.parseInteger(penaltyEditText.getText().toString()));
		
		Course course = (Course) courseSpinner.getSelectedItem();
		round.setCourse(course);
		
		// Only the id is set on the new Golfer, which links the round to the current golfer.
		round.setGolfer(new Golfer());
		round.getGolfer().setId(golferId);
		
		// a round with id DEFAULT_ROUND is stored anew, the old entry removed and its holes handed on
		if(roundId > 0 && roundId != Round.DEFAULT_ROUND) {
			round.setId(roundId);
			roundService.update(round);
		} else {
			long id = roundService.create(round);
			round.setId(id);
			
			if(roundId == Round.DEFAULT_ROUND) {
				roundService.delete(roundId);
				roundService.updateDefaultRounds(id);
			}
		}
		
		//update handicap
		updateHandicap(golferId);
	}

	public void updateHandicap(int golferId) {
		// Skips the call while an earlier run is still in progress, so saving during a
		// recalculation doesn't start a second one.
		if(!AsyncTask.Status.RUNNING.equals(updateGolferTask.getStatus())) {
			updateGolferTask.execute(golferId + "");
		}
	}
	
	private void deleteRound() {
		// round is set only by getRound, which runs only in edit mode, the only mode where the
		// delete button is visible.
		roundService.delete(round.getId());
		
		updateHandicap(golferId);
	}
    
	@Override
    protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
        switch (id) {
        case DATE_DIALOG_ID:
            // The Activity keeps this dialog once it is created, so these fields seed the picker
            // only the first time it is shown.
            dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
            break;
        }
        
        // Any other id returns null.
        return dialog;
    }

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
}
