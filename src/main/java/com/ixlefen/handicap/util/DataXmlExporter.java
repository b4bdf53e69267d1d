/*
 * Dumps the golfer, course, round, hole and course-hole tables, in that order, into one XML file
 * on external storage, using the database HandicapFactory hands to the constructor. export opens
 * the file and streams each table through a Cursor into an XmlSerializer. It closes each cursor
 * and the stream in finally blocks, so a failure partway still releases them. Each call truncates
 * and rewrites the whole file.
 */
package com.ixlefen.handicap.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Xml;

import com.ixlefen.handicap.dao.HandicapDatabase.CourseHoleTable;
import com.ixlefen.handicap.dao.HandicapDatabase.CourseTable;
import com.ixlefen.handicap.dao.HandicapDatabase.GolferTable;
import com.ixlefen.handicap.dao.HandicapDatabase.HoleTable;
import com.ixlefen.handicap.dao.HandicapDatabase.RoundTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes every row of the app's tables to an XML file in the form DataXmlImporter reads.
 */
public class DataXmlExporter {

    /**
     * Joined to the external storage root, so the file lands at <root>/handicap/<prefix>.xml.
     */
    private static final String EXPORT_PATH = "/handicap/";

    /**
     * Sets the order of the table elements in the written file.
     */
    private static final String[] TABLES = { GolferTable.TABLE_NAME, CourseTable.TABLE_NAME,
            RoundTable.TABLE_NAME, HoleTable.TABLE_NAME, CourseHoleTable.TABLE_NAME };

    private final SQLiteDatabase database;

    public DataXmlExporter(Context context) {
        database = HandicapFactory.getDatabase(context);
    }

    /**
     * Writes <fileNamePrefix>.xml under handicap/ on external storage: a root element named
     * dbName, a table element per table, a row element per row, and a col element for each
     * column whose value is neither null nor empty, since the importer reads every col's text.
     */
    public void export(String dbName, String fileNamePrefix) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), EXPORT_PATH);
        // If the directory still cannot be made, opening the file below throws, and export fails
        // with that IOException.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Opened without append, so an earlier export with the same prefix is overwritten.
        OutputStream out = new FileOutputStream(new File(dir, fileNamePrefix + ".xml"));
        try {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(out, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, dbName);
            for (String table : TABLES) {
                serializer.startTag(null, "table");
                serializer.attribute(null, "name", table);
                // Reads all columns of all rows with no ordering clause, so rows come in whatever
                // order SQLite returns them.
                Cursor cursor = database.query(table, null, null, null, null, null, null);
                try {
                    String[] columns = cursor.getColumnNames();
                    while (cursor.moveToNext()) {
                        serializer.startTag(null, "row");
                        for (int i = 0; i < columns.length; i++) {
                            // A SQL NULL is tested first and skipped rather than read as text.
                            // getString turns numbers into text, so an INTEGER 72 becomes "72" and
                            // a REAL 69.5 becomes "69.5".
                            String value = cursor.isNull(i) ? null : cursor.getString(i);
                            // Null and empty values are both left out, so in the file a missing
                            // col stands for either one.
                            if (value != null && value.length() > 0) {
                                serializer.startTag(null, "col");
                                serializer.attribute(null, "name", columns[i]);
                                serializer.text(value);
                                serializer.endTag(null, "col");
                            }
                        }
                        serializer.endTag(null, "row");
                    }
                } finally {
                    // Closed in finally, so a serializer failure mid-table does not leave the
                    // cursor open.
                    cursor.close();
                }
                serializer.endTag(null, "table");
            }
            serializer.endTag(null, dbName);
            serializer.endDocument();
        } finally {
            // Closed even when serializing throws, which leaves a partly written file on disk.
            out.close();
        }
    }
}
