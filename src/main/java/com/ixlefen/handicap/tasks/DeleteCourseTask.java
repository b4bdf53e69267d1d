/*
 * Deletes every round recorded on one course in the background, then recalculates the golfer's
 * handicap.
 */
package com.ixlefen.handicap.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlefen.handicap.service.RoundService;
import com.ixlefen.handicap.service.UpdateGolferService;
import com.ixlefen.handicap.service.local.RoundServiceImpl;

public class DeleteCourseTask extends AsyncTask<String, Void, String> {

    private RoundService roundService;
    private UpdateGolferService updateGolferService;

    public DeleteCourseTask(Context context) {
        roundService = new RoundServiceImpl(context);
        updateGolferService = new UpdateGolferService(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected String doInBackground(String... params) {

        // params[0] is the golfer id and params[1] is the course id, both as decimal strings. A
        // missing or non-numeric value throws on the worker thread. The handicap is recalculated
        // only after the delete call returns.
        int golferId = Integer.parseInt(params[0]);
        long courseId = Long.parseLong(params[1]);

        roundService.deleteByCourseId(courseId);
        updateGolferService.updateHandicap(golferId);

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
