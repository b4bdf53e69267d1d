/*
 * Runs three one-time data repairs off the UI thread, in order: fill in the rounds' long dates,
 * give the default golfer a UUID, then import the automatic XML backup. The params and the result
 * are not used; the result is always null.
 */
package com.ixlefen.handicap.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlefen.handicap.util.DataFixes;

public class DataFixTask extends AsyncTask<String, Void, String> {

    private DataFixes dataFixes;

    public DataFixTask(Context context) {
        dataFixes = new DataFixes(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected String doInBackground(String... params) {
        dataFixes.updateRoundLongDate();
        dataFixes.updateUuid();
        dataFixes.loadBackup();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
