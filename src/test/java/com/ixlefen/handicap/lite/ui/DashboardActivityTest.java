/*
 * Launches DashboardActivity twice with a launcher intent. The first start must title both the
 * window and the action bar's custom view with golfer 99 and handicap 0.0, and show the change log
 * dialog. After that activity is fully torn down, a second start must show no dialog at all.
 */
package com.ixlefen.handicap.lite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixlefen.handicap.util.HandicapFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 1: the app starts on the dashboard, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @After
    public void closeDatabase() {
        // Closes the database HandicapFactory holds, so the next test gets a fresh handle.
        HandicapFactory.close();
    }

    @Test
    public void startShowsGolferAndChangeLogOnce() {
        // AsyncTasks run inline, so the golfer's title is loaded during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ixlefen.handicap.lite", DashboardActivity.class.getName());

        ActivityController<DashboardActivity> first = Robolectric.buildActivity(DashboardActivity.class, launcher).setup();
        // Idling the main looper runs posted work, so the title and dialog are in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PLAYER 99 0.0", first.get().getTitle().toString());
        assertEquals("PLAYER 99 0.0", ((TextView) first.get().getActionBar().getCustomView()).getText().toString());
        AlertDialog changeLog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(changeLog.isShowing());
        assertEquals("Change log", shadowOf(changeLog).getTitle().toString());
        changeLog.dismiss();
        // Full teardown, so the second build is a new activity, not the same one resumed.
        first.pause().stop().destroy();

        // Clears the last dialog, so a null below means the second start opened none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(DashboardActivity.class, launcher).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
