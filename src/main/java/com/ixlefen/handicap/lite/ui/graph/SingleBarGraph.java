/*
 * Builds the Intent of a bar chart screen for one series of round values, one bar per round.
 */
package com.ixlefen.handicap.lite.ui.graph;

import android.content.Context;
import android.content.Intent;

public class SingleBarGraph {

	public Intent execute(Context context, double[] values, String title, String xTitle, String yTitle, int yMax) {
		Intent intent = new Intent(context, BarChartActivity.class);
		intent.putExtra(BarChartActivity.TITLE, title);
		intent.putExtra(BarChartActivity.X_TITLE, xTitle);
		intent.putExtra(BarChartActivity.Y_TITLE, yTitle);
		intent.putExtra(BarChartActivity.NAMES, new String[] { yTitle });
		intent.putExtra(BarChartActivity.SERIES + 0, values);
		intent.putExtra(BarChartActivity.X_MIN, 0);
		intent.putExtra(BarChartActivity.X_MAX, values.length + 1);
		intent.putExtra(BarChartActivity.Y_MIN, 0);
		intent.putExtra(BarChartActivity.Y_MAX, yMax);
		return intent;
	}
}
