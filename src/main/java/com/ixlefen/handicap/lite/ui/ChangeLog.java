/*
 * Shows a notice dialog once after the installed version changes. show reads the last version
 * stored in the USER_PREFERENCE preferences and compares it with the package versionName. On a
 * mismatch it stores the new version before building the dialog, so the notice appears once per
 * change. It returns true when nothing changed.
 */
package com.ixlefen.handicap.lite.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixlefen.handicap.lite.R;

import static com.ixlefen.handicap.util.Constants.PREFERENCES;

class ChangeLog {
    private static final String PREFERENCE_CURRENT_VERSION = "current.version";
    static boolean show(Activity context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String currentVersion = getCurrentVersion(context);
        // Starts at "1.0" so a failed read is treated like a first run; an install whose version
        // is also "1.0" shows no dialog.
        String preferenceVersion = "1.0";
        try {
        	preferenceVersion = preferences.getString(PREFERENCE_CURRENT_VERSION, "1.0");
        } catch (Exception e) {
        	e.printStackTrace();
        }
        boolean isCurrent = true;
        if (!preferenceVersion.equals(currentVersion)) {
        	isCurrent = false;
        	updatePreference(preferences, currentVersion);
        	AlertDialog.Builder builder = new AlertDialog.Builder(context);
        	builder.setTitle(R.string.change_log);
        	builder.setCancelable(true);
        	builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
	        			public void onClick(DialogInterface dialog, int which) {
	        			}
        	});
        	StringBuffer sb = new StringBuffer();
        	sb.append("Thank you for supporting Handicap: Golf Tracker");
        	sb.append("\nPlease switch to the newly free version, Handicap: Golf Tracker Pro");
        	sb.append("\nThis version will no longer recieve updates.");
        	sb.append("\nThe Pro version will be recieving a major UI upgrade shortly.");
        	builder.setMessage(sb.toString());
        	builder.create().show();
        	
        }
        return isCurrent;
    }
    
    private static void updatePreference(SharedPreferences preferences,
    	String value) {
    	// commit writes synchronously, so the stored version is already updated before the dialog
    	// appears.
    	preferences.edit().putString(PREFERENCE_CURRENT_VERSION, value).commit();
    }
    
    private static String getCurrentVersion(Activity context) {
        PackageInfo pi;
        //current version:
        String versionName = "";
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) { //nothing
        }
        // An empty string comes back when the package lookup fails, and it is then compared and
        // stored like any other version.
        return versionName;
    }
}
