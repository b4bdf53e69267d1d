/*
 * Recalculates one golfer's handicap on a worker thread and then writes an automatic XML export.
 * The export uses TASK_LABEL and AUTO_FILE_NAME, the same pair DataFixes.loadBackup passes to
 * DataXmlImporter.load.
 */
package com.ixlefen.handicap.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixlefen.handicap.service.UpdateGolferService;
import com.ixlefen.handicap.util.DataXmlExporter;

import static com.ixlefen.handicap.util.Strings.AUTO_FILE_NAME;
import static com.ixlefen.handicap.util.Strings.TASK_LABEL;

public class UpdateGolferTask extends AsyncTask<String, Void, String> {

    private UpdateGolferService updateGolferService;
    private Context context;

    public UpdateGolferTask(Context context) {
        updateGolferService = new UpdateGolferService(context);
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected String doInBackground(String... params) {
        // params[0] must be the golfer id as a decimal string; any other value throws
        // NumberFormatException before anything is updated.
        int golferId = Integer.parseInt(params[0]);
        updateGolferService.updateHandicap(golferId);
        backupData();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    /**
     * Export failures are only logged, with an empty tag. The handicap update that ran just before
     * is kept either way.
     */
    private void backupData() {
        DataXmlExporter exporter = new DataXmlExporter(context);
        try {
            exporter.export(TASK_LABEL, AUTO_FILE_NAME);
        } catch(Exception e) {
            Log.e("", e.getMessage(), e);
        }
    }
}
