/*
 * Help screen: the app's name, its version (the package's versionName) and a short help text per
 * screen, all laid out in the help layout.
 */
package com.ixlefen.handicap.lite.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;

public class Help extends ActionBarActivity {
	static final String TAG = "Help";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		TextView version = (TextView) findViewById(R.id.help_version_no);
		try {
			version.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// the version stays blank
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		addTitleBarViewCompat(R.string.menu_help);
		setTitle(R.string.menu_help);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if (item.getItemId() == android.R.id.home) {
			onHomeClick(null);
		}
		return false;
	}
}
