/*
 * Stand-in for the chart renderer, whose library no registry serves here: instead of drawing bars
 * it shows the chart's title and, for each series, its name and its values as plain text. The
 * chart's settings arrive as the extras named below.
 */
package com.ixlefen.handicap.lite.ui.graph;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class BarChartActivity extends Activity {

	public static final String TITLE = "TITLE";
	public static final String X_TITLE = "X_TITLE";
	public static final String Y_TITLE = "Y_TITLE";
	/** String[] of series names; the values of series i are the double[] extra SERIES + i. */
	public static final String NAMES = "NAMES";
	public static final String SERIES = "SERIES";
	public static final String X_MIN = "X_MIN";
	public static final String X_MAX = "X_MAX";
	public static final String Y_MIN = "Y_MIN";
	public static final String Y_MAX = "Y_MAX";
	public static final String BAR_SPACING = "BAR_SPACING";
	public static final String X_LABELS = "X_LABELS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		String title = getIntent().getStringExtra(TITLE);
		setTitle(title);
		addText(layout, title);
		addText(layout, getIntent().getStringExtra(X_TITLE) + " / " + getIntent().getStringExtra(Y_TITLE));

		String[] names = getIntent().getStringArrayExtra(NAMES);
		for (int i = 0; i < names.length; i++) {
			StringBuilder sb = new StringBuilder(names[i]).append(":");
			for (double value : getIntent().getDoubleArrayExtra(SERIES + i)) {
				sb.append(" ").append(value);
			}
			addText(layout, sb.toString());
		}

		ScrollView scroll = new ScrollView(this);
		scroll.addView(layout);
		setContentView(scroll);
	}

	private void addText(LinearLayout layout, String text) {
		TextView view = new TextView(this);
		view.setText(text);
		layout.addView(view);
	}
}
