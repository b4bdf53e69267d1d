package com.ixlefen.handicap.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

/**
 * Restores all tables from XML; params are the database label and the file name prefix.
 */
public class ImportDataAsXmlTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "ImportDataAsXmlTask";

    private Context context;

    public ImportDataAsXmlTask(Context context) {
        this.context = context;
    }

    /**
     * Returns null on success, or the error's message.
     */
    @Override
    protected String doInBackground(String... params) {
        try {
            new DataXmlImporter(context).load(params[0], params[1]);
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Restore failed", e);
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }

    @Override
    protected void onPostExecute(String error) {
        super.onPostExecute(error);
        Toast.makeText(context, error == null ? "Restore complete." : "Restore failed: " + error,
                Toast.LENGTH_SHORT).show();
    }
}
