package com.ixlefen.handicap.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

/**
 * Backs up all tables to XML; params are the database label and the file name prefix.
 */
public class ExportDataAsXmlTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "ExportDataAsXmlTask";

    private Context context;

    public ExportDataAsXmlTask(Context context) {
        this.context = context;
    }

    /**
     * Returns null on success, or the error's message.
     */
    @Override
    protected String doInBackground(String... params) {
        try {
            new DataXmlExporter(context).export(params[0], params[1]);
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Backup failed", e);
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }

    @Override
    protected void onPostExecute(String error) {
        super.onPostExecute(error);
        Toast.makeText(context, error == null ? "Backup complete." : "Backup failed: " + error,
                Toast.LENGTH_SHORT).show();
    }
}
