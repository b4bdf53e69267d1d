/*
 * Home screen for one golfer. It shows the golfer's name and handicap as the title, and it opens
 * the rounds, courses, golfer, play and add screens with the current golfer id. It also offers
 * backup and restore of data through XML tasks. onCreate runs a data-fix task, shows the change
 * log and loads an ad. The title is refreshed again after the menu is built, when a launched
 * screen returns a result, and on restart.
 */
package com.ixlefen.handicap.lite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;
import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;
import com.ixlefen.handicap.service.GolferService;
import com.ixlefen.handicap.service.local.GolferServiceImpl;
import com.ixlefen.handicap.tasks.DataFixTask;
import com.ixlefen.handicap.util.ExportDataAsXmlTask;
import com.ixlefen.handicap.util.HandicapFactory;
import com.ixlefen.handicap.util.ImportDataAsXmlTask;

import static com.ixlefen.handicap.util.Constants.DEFAULT_GOLFER;
import static com.ixlefen.handicap.util.Strings.FILE_NAME;
import static com.ixlefen.handicap.util.Strings.TASK_LABEL;

public class DashboardActivity extends ActionBarActivity {

	private GolferService golferService;
	private DataFixTask dataFixTask;

	private int golferId;

	public void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.dashboard);

	    // Any runtime failure during startup is reported to analytics and the remaining steps are
	    // skipped, while the screen still shows.
	    try {
	   		golferService = new GolferServiceImpl(this);
		    dataFixTask = new DataFixTask(this);
		    dataFixTask.execute();
	    	   
		   	// Falls back to 99 when started without the extra; every screen opened from here gets
		   	// this id.
		   	golferId = getIntent().getIntExtra("currentGolferId", DEFAULT_GOLFER);
		    populateGolfer();
		    
		  	// The boolean from ChangeLog.show is ignored; the call only matters for its one-time
		  	// dialog.
		  	ChangeLog.show(this);
		    
		    AdView adView = (AdView)this.findViewById(R.id.ad);
		    adView.loadAd(new AdRequest());
		    
	    } catch (RuntimeException re) {
	    	AnalyticsHelper.getInstance(this).trackError(re, "onCreateDashboard", 
	    		"Failed to start application data.", this.getLocalClassName(), this);
		}
	}
	
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	      // Inflate the menu; this adds items to the action bar if it is present.
	      getMenuInflater().inflate(R.menu.dashboard, menu);
	      addTitleBarViewCompat(R.id.golferName);
	      // populateGolfer runs again now that addTitleBarViewCompat has been called, so
	      // titleBarView, checked for null there, can receive the text.
	      populateGolfer();
	      return super.onCreateOptionsMenu(menu);
	    }
	  
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	      // Restore and backup report the item as handled; help and unknown items return false
	      // after their work.
	      boolean handled = true;
	      super.onOptionsItemSelected(item);

	      switch (item.getItemId()) {
	          case R.id.menu_help:
	              onHelpClick(null);
	              handled = false;
	              break;
	          case R.id.menu_restore:
	        	  onRestoreData();
	        	  break;
	          case R.id.menu_backup:
	        	  onBackupData();
	        	  break;
	          default:
	        	  handled = false;
	        	  break;
	      }
	      
	      return handled;
	   }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
 		// Any returning result refreshes the title, whatever the request or result code.
 		populateGolfer();

    }	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// A new service instance is built on every restart before the title is reloaded.
		golferService = new GolferServiceImpl(this);
		populateGolfer();
	}
	
	private void populateGolfer() {
		try {
			Golfer g = golferService.getGolfer(golferId);
	 		// The title is the name, a space and the handicap, so a golfer named A with handicap 9
	 		// shows "A 9". A null golfer throws NullPointerException, which the catch reports like
	 		// any other runtime failure.
	 		String titleBar = g.getName() + " " + g.getHandicap();
	 		setTitle(titleBar);
	 		if (titleBarView != null) {
	 			titleBarView.setText(titleBar);
	 		}
		} catch (RuntimeException re) {
			AnalyticsHelper.getInstance(this).trackError(re, "populateGolfer", 
				"Failed to load application data.", this.getLocalClassName(), this);
		}
	}
	
	// wire in the button click functions
	public void onViewRoundsClick(View v) {
	    Intent intent = new Intent(this, RoundsActivity.class);
	    intent.putExtra("currentGolferId", golferId);
	    startActivity(intent);
	}
	
	public void onViewCoursesClick(View v) {
	    Intent intent = new Intent(this, CoursesActivity.class);
	    intent.putExtra("currentGolferId", golferId);
	    startActivity(intent);
	}
	
	public void onViewGolferClick(View v) {
	    Intent intent = new Intent(this, GolferDetailActivity.class);
	    intent.putExtra("currentGolferId", golferId);
	    startActivity(intent);
	}
	
	public void onPlayRoundClick(View v) {
	    Intent intent = new Intent(this, PlayActivity.class);
	    intent.putExtra("currentGolferId", golferId);
	    startActivity(intent);
	}
	
	public void onAddRoundClick(View v) {
	    Intent intent = new Intent(this, RoundDetailActivity.class);
	    intent.putExtra("currentGolferId", golferId);
	    startActivity(intent);
	}
	
	public void onAddCourseClick(View v) {
	    Intent intent = new Intent(this, CourseDetailActivity.class);
	    intent.putExtra("currentGolferId", golferId);
	    startActivity(intent);
	}
	
	public void onRestoreData() {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onRestoreData",
			this.getLocalClassName(), 0);
		
		if(isExternalStorageAvailable()) {		
	     // A new task object is made on each tap, because an AsyncTask instance can be executed
	     // only once.
	     new ImportDataAsXmlTask(this).execute(TASK_LABEL, FILE_NAME);
		} else {
			Toast.makeText(
					this,
					"External storage is not available, unable to import data.",
					Toast.LENGTH_SHORT).show();		
		}
	}
	
	public void onBackupData() {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onBackupData",
			this.getLocalClassName(), 0);
		
		if(isExternalStorageWritable()) {
		     new ExportDataAsXmlTask(this).execute(TASK_LABEL, FILE_NAME);
		} else {
			Toast.makeText(
					this,
					"External storage is not available, unable to export data.",
					Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void onHelpClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHelpClick",
			this.getLocalClassName(), 0);
		
		Intent i = new Intent(this, Help.class);
    	startActivity(i);
	}
	
	private boolean isExternalStorageAvailable() {
		// Only MEDIA_MOUNTED counts; any other state, read-only included, blocks the import just
		// as it blocks the backup.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		
		return false;

	}
	
	private boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			return true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
	
			return false;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need
			// to know is we can neither read nor write
			return false;
		}
	}

	@Override		
	protected void onDestroy() {			
		super.onDestroy();
		
		// stop analytics and close the shared data access.
	    AnalyticsHelper.getInstance(this).stop();
	    HandicapFactory.close();
	}

}
