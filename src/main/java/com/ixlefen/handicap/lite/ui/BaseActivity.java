/*
 * Base screen that reports every activity to the analytics helper and gives subclasses a shared
 * home action: onCreate obtains the helper, each resume logs a page view for the class name, and
 * onHomeClick logs the tap before returning to the dashboard.
 */
package com.ixlefen.handicap.lite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;

public class BaseActivity extends Activity {
	static final String TAG = "BaseActivity";
	
	/** Called when the activity is first created. */
	@Override   
	protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  AnalyticsHelper.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.getInstance(this).trackPageView("/" + this.getLocalClassName());
	}
	
	public void onHomeClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHomeClick",
			this.getLocalClassName(), 0);
		
		if (!(this instanceof DashboardActivity)) {
			Intent intent = new Intent(this, DashboardActivity.class);
			// Clears the activities above an existing dashboard in the task instead of stacking
			// another one on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);		
		}
	}
	
}
