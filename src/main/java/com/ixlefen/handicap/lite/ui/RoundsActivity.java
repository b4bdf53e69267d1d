/*
 * Lists the current golfer's rounds and reloads the list whenever a screen it launched returns.
 * The list comes from RoundService in one of three ways: by course when a COURSE_ID arrived with
 * ACTION_SEARCH, by the RoundFilter last returned from RoundFilterActivity, or all rounds
 * otherwise. Tapping a row opens RoundDetailActivity in edit mode for that round. The menu or
 * buttons open it in add mode, or open the filter screen.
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

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.domain.RoundFilter;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;
import com.ixlefen.handicap.lite.ui.adaptor.RoundAdaptor;
import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;
import com.ixlefen.handicap.service.RoundService;
import com.ixlefen.handicap.service.local.RoundServiceImpl;

import java.util.ArrayList;
import java.util.List;

import static com.ixlefen.handicap.util.Constants.DEFAULT_GOLFER;

public class RoundsActivity extends ActionBarActivity {
	static final String TAG = "RoundsActivity";
	
	/**
	 * Request code for editing a row; onActivityResult ignores request codes and reloads on every
	 * result.
	 */
	private static final int UPDATE_ROUND = 5;
		
	/**
	 * Last filter returned in a result, passed back to the filter screen so it can preselect its
	 * spinners.
	 */
	private RoundFilter filter = null;
	/**
	 * Course restriction from a search intent, with -1 meaning none; it overrides the filter until
	 * the filter screen returns one.
	 */
	private long courseId = -1;
	private RoundService roundService;
	private int golferId;
	
	private ListView roundsListView;
	
	/**
	 * Kept in step with the list adapter, so a tapped position indexes the right round.
	 */
	private List<Round> rounds = new ArrayList<Round>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.round_list);
		
		roundsListView = (ListView) findViewById(R.id.recentRoundListView);
		roundService = new RoundServiceImpl(this);
		
		// Initial intent
		Intent intent = getIntent();

		// Initial action
		String action = intent.getAction();
		
		// Get Golfer ID
		golferId = intent.getIntExtra("currentGolferId", DEFAULT_GOLFER);
		
		// Check for course id 
		if (Intent.ACTION_SEARCH.equals(action)) {
			courseId = intent.getLongExtra("COURSE_ID", -1);
		}

		populateRoundList(null, courseId);
		
		// Assign listener for round selection
		roundsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	        	Intent i = new Intent(Intent.ACTION_EDIT, null, parent.getContext(), RoundDetailActivity.class);
	        	// The position maps straight into rounds because the adapter was built from this
	        	// same list.
	        	i.putExtra("ROUND_ID", rounds.get(pos).getId());
	        	startActivityForResult(i, UPDATE_ROUND);
	        }
	    });

		// Load AD
		AdView adView = (AdView) this.findViewById(R.id.ad);
		adView.loadAd(new AdRequest());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rounds, menu);
		
		//ActionBar
		addTitleBarViewCompat(R.string.menu_view_rounds);
		setTitle(R.string.menu_view_rounds);
		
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
        case R.id.menu_add_round:    	
			onAddRoundClick(null);
            break;  
        case R.id.menu_filter:    	
			onFilterClick(null);
            break;     
        }
 
		return false;
	}
	  
	private void populateRoundList(RoundFilter filter, long courseId) {
		
		// Empties the old list before it is replaced by the service result.
		if(rounds != null) {
			rounds.clear();
		}
		
		// Order of precedence: a course id above 0 comes first, then a non-null filter, then all
		// rounds.
		if(courseId > 0) {
			rounds = roundService.findByCourse(golferId, courseId);
		} else {
			if(filter != null) {
				rounds = roundService.findDisplay(golferId, filter);
			} else {
				rounds = roundService.findAllDisplay(golferId);
			}
		}

		// Each reload sets a new adapter rather than updating the old one.
		ListAdapter adapter = new RoundAdaptor(this, R.layout.round_item, rounds);
    	roundsListView.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the filter screen's result carries FILTER, which replaces filter and ends the course
		// restriction; a save, cancel or delete in the detail screen keeps both.
		if(data != null && data.hasExtra("FILTER")) {
			filter = (RoundFilter) data.getSerializableExtra("FILTER");
			courseId = -1;
		}
		
		// Reloads after every screen that returns, whatever the result code.
		populateRoundList(filter, courseId);
	}
	
	public void onAddRoundClick(View v) {
		//track event
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", v == null ? "ADD_ROUND" : "onAddRoundClick", this.getLocalClassName(), 0);

		Intent i = new Intent(this, RoundDetailActivity.class);
		i.putExtra("currentGolferId", golferId);
		
		startActivityForResult(i, 0);
	}
	
	public void onFilterClick(View v) {
		//track event
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", v == null ? "FILTER" : "onFilterClick", this.getLocalClassName(), 0);
		
		Intent i = new Intent(this, RoundFilterActivity.class);
		i.putExtra("FILTER", filter);
		i.putExtra("currentGolferId", golferId);
		
		startActivityForResult(i, 0);
	}
	
	public void onHelpClick(View v) {
		//track event
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHelpClick", this.getLocalClassName(), 0);
		
		Intent i = new Intent(this, Help.class);
		startActivity(i);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

}
