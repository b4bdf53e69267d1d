/*
 * Stand-in for the analytics service, which cannot be reached from here: it sends nothing and
 * only writes what it is given to android.util.Log. getInstance hands out one shared helper.
 */
package com.ixlefen.handicap.lite.ui.util;

import android.content.Context;
import android.util.Log;

public class AnalyticsHelper {
	static final String TAG = "AnalyticsHelper";

	private static AnalyticsHelper instance;

	private AnalyticsHelper() {
	}

	public static synchronized AnalyticsHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsHelper();
		}
		return instance;
	}

	public void trackPageView(String page) {
		Log.i(TAG, "page " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "event " + category + " " + action + " " + label + " " + value);
	}

	public void trackError(Throwable error, String action, String message, String label, Context context) {
		Log.e(TAG, "error " + action + " " + message + " " + label, error);
	}

	public void dispatch() {
		Log.i(TAG, "dispatch");
	}

	public void stop() {
		Log.i(TAG, "stop");
	}
}
