/*
 * Base of every screen: puts the screen's title bar on the platform action bar. addTitleBarViewCompat
 * places one TextView, with the given id, in the action bar as its title and keeps it in
 * titleBarView; every later title change is copied into it. The home item is enabled, so
 * android.R.id.home reaches the screens' onOptionsItemSelected.
 */
package com.ixlefen.handicap.lite.ui.actionbar;

import android.app.ActionBar;
import android.widget.TextView;

import com.ixlefen.handicap.lite.ui.BaseActivity;

public class ActionBarActivity extends BaseActivity {

	/**
	 * The title view in the action bar; null until addTitleBarViewCompat has run.
	 */
	protected TextView titleBarView;

	protected void addTitleBarViewCompat(int viewId) {
		ActionBar actionBar = getActionBar();
		titleBarView = new TextView(actionBar.getThemedContext());
		titleBarView.setId(viewId);
		titleBarView.setText(getTitle());
		actionBar.setCustomView(titleBarView);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(true);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (titleBarView != null) {
			titleBarView.setText(title);
		}
	}
}
