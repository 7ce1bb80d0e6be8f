/*
 * Stores and reads rows of the selected-prefs table in the shared Tomo.db database.
 * TomoDBHelper.onCreate runs DATABASE_CREATE to build the table. open() must be called first,
 * because it creates the helper and sets mDb, which every insert, fetch and delete uses; close()
 * releases the helper afterwards. Rows go in either argument by argument or as a prepared
 * ContentValues, and fetchAll returns every row in one cursor.
 */
package com.bririnix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SelectedPrefsAdapter {
    public static final String SELECTED_PREFS_ROWID = "_id";
    public static final String SELECTED_PREFS_CAT_ID = "categoryID";
    public static final String SELECTED_PREFS_CAT_NAME = "categoryName";
    public static final String SELECTED_PREFS_CAT_SER_NUM = "categorySerialNum";
    public static final String SELECTED_PREFS_CAT_MARKER = "catMarker";
    public static final String SELECTED_PREFS_SUB_CAT_ID = "subCategoryID";
    public static final String SELECTED_PREFS_SUB_CAT_NAME = "subCategoryName";
    public static final String SELECTED_PREFS_SUB_CAT_SER_NUM = "subCategorySerialNum";
    public static final String SELECTED_PREFS_SUB_CAT_MARKER = "subCatMarker";
    /**
     * Only _id has a declared type. The other eight columns are untyped, which SQLite accepts, so
     * they keep whatever value type is bound. "if not exists" makes running this on an existing
     * table do nothing.
     */
    public static final String DATABASE_CREATE = "CREATE TABLE if not exists " + TomoDb.SQLITE_SELECTED_PREFS_TABLE + " (" +
            SELECTED_PREFS_ROWID + " " + "integer PRIMARY KEY autoincrement" + "," + SELECTED_PREFS_CAT_ID + "," + SELECTED_PREFS_CAT_NAME + "," + SELECTED_PREFS_CAT_SER_NUM + "," + SELECTED_PREFS_CAT_MARKER + "," + SELECTED_PREFS_SUB_CAT_ID + "," + SELECTED_PREFS_SUB_CAT_NAME + "," + SELECTED_PREFS_SUB_CAT_SER_NUM + "," + SELECTED_PREFS_SUB_CAT_MARKER + ", UNIQUE (" + SELECTED_PREFS_ROWID + "));";
    private static final String TAG = "SELECTED_PREFSDataDBAdapter";
    private final Context mCtx;
    /**
     * Null until open() runs, so any insert, fetch or delete before that has no database to use.
     */
    private SQLiteDatabase mDb;
    private TomoDBHelper mDbHelper;

    public SelectedPrefsAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Returns this so creation and opening can be chained, e.g. new
     * SelectedPrefsAdapter(ctx).open().
     */
    public SelectedPrefsAdapter open() {
        mDbHelper = new TomoDBHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    // Insert Contents
    public long insertSELECTED_PREFSData(String categoryID, String categoryName, String categorySerialNum,String categoryMarker,String subCatID, String subCategoryName, String subCategorySerialNum,String subCategoryMarker) {
        // Each argument goes to its own column; SQLiteDatabase.insert returns the new _id, or -1
        // when the insert fails.
        ContentValues initialValues = new ContentValues();
        initialValues.put(SELECTED_PREFS_CAT_ID, categoryID);
        initialValues.put(SELECTED_PREFS_CAT_NAME, categoryName);
        initialValues.put(SELECTED_PREFS_CAT_SER_NUM, categorySerialNum);
        initialValues.put(SELECTED_PREFS_CAT_MARKER, categoryMarker);
        initialValues.put(SELECTED_PREFS_SUB_CAT_ID, subCatID);
        initialValues.put(SELECTED_PREFS_SUB_CAT_NAME, subCategoryName);
        initialValues.put(SELECTED_PREFS_SUB_CAT_SER_NUM, subCategorySerialNum);
        initialValues.put(SELECTED_PREFS_SUB_CAT_MARKER, subCategoryMarker);
        return mDb.insert(TomoDb.SQLITE_SELECTED_PREFS_TABLE, null, initialValues);
    }

    // Insert Contents
    public long insertSELECTED_PREFSDataValues(ContentValues Values) {
        // Keys in Values must be column names from this class; an unknown key makes the insert
        // fail and return -1.
        Log.w("TAG", "Insert Called");
        return mDb.insert(TomoDb.SQLITE_SELECTED_PREFS_TABLE, null, Values);
    }

    // fetch all lists
    public Cursor fetchAll() {
        String selectClause = null;
        String[] selectClauseArgs = null;
        String orderBy = null;
        // DISTINCT is requested, but _id is in the projection and unique, so no rows are merged.
        // With no filter and no ORDER BY, rows come back in no guaranteed order.
        Cursor mCursor = mDb.query(true, TomoDb.SQLITE_SELECTED_PREFS_TABLE, new String[]{
                SELECTED_PREFS_ROWID,SELECTED_PREFS_CAT_ID,
                SELECTED_PREFS_CAT_NAME, SELECTED_PREFS_CAT_SER_NUM, SELECTED_PREFS_CAT_MARKER,
                SELECTED_PREFS_SUB_CAT_ID, SELECTED_PREFS_SUB_CAT_NAME, SELECTED_PREFS_SUB_CAT_SER_NUM, SELECTED_PREFS_SUB_CAT_MARKER
        }, selectClause, selectClauseArgs, null, null, orderBy, null);
        // The cursor is left on its first row; for an empty table moveToFirst fails and the caller
        // gets a cursor with count 0. Closing the cursor is up to the caller.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteAllMessages() {
        int doneDelete = 0;
        // A null where clause deletes every row and returns the count, e.g. 3 rows logs "3" and
        // returns true, while an empty table returns false.
        doneDelete = mDb.delete(TomoDb.SQLITE_SELECTED_PREFS_TABLE, null, null);
        Log.w(TAG, Integer.toString(doneDelete));
        return doneDelete > 0;
    }
}
