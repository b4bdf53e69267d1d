/*
 * Builds the Intent of a bar chart screen for two series of round values side by side, each value
 * of one series paired with the value at the same index of the other.
 */
package com.ixlefen.handicap.lite.ui.graph;

import android.content.Context;
import android.content.Intent;

public class DoubleBarGraph {

	public Intent execute(Context context, double[] first, double[] second, String title, String firstName,
			String secondName, String xTitle, String yTitle, int xMax, int xMin, int yMax, int yMin,
			int barSpacing, int xLabels) {
		Intent intent = new Intent(context, BarChartActivity.class);
		intent.putExtra(BarChartActivity.TITLE, title);
		intent.putExtra(BarChartActivity.X_TITLE, xTitle);
		intent.putExtra(BarChartActivity.Y_TITLE, yTitle);
		intent.putExtra(BarChartActivity.NAMES, new String[] { firstName, secondName });
		intent.putExtra(BarChartActivity.SERIES + 0, first);
		intent.putExtra(BarChartActivity.SERIES + 1, second);
		intent.putExtra(BarChartActivity.X_MIN, xMin);
		intent.putExtra(BarChartActivity.X_MAX, xMax);
		intent.putExtra(BarChartActivity.Y_MIN, yMin);
		intent.putExtra(BarChartActivity.Y_MAX, yMax);
		intent.putExtra(BarChartActivity.BAR_SPACING, barSpacing);
		intent.putExtra(BarChartActivity.X_LABELS, xLabels);
		return intent;
	}
}
