/*
 * Gives access to the master category table, which maps each subcategory to its category with
 * names, serial numbers, markers and two "new" fields. open must run before any other method,
 * since it creates the helper and gets the writable database into mDb; close releases the helper.
 * Rows go in through either insert method, and the fetch methods return cursors for a subcategory
 * name fragment, an exact subcategory id, or every row. The two fetch-by-subcategory methods walk
 * their cursor to log each name and hand it back past the last row.
 */
package com.bririnix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class MasterDataAdapter
{

    public static final String MASTER_ROWID = "_id";
    public static final String MASTER_CAT_ID = "categoryID";
    public static final String MASTER_CAT_NAME = "categoryName";
    public static final String MASTER_CAT_SER_NUM = "categorySerialNum";
    public static final String MASTER_CAT_MARKER = "catMarker";
    public static final String MASTER_SUB_CAT_ID = "subCategoryID";
    public static final String MASTER_SUB_CAT_NAME = "subCategoryName";
    public static final String MASTER_SUB_CAT_SER_NUM = "subCategorySerialNum";
    public static final String MASTER_SUB_CAT_MARKER = "subCatMarker";
    public static final String MASTER_CAT_NEW = "CatNew";
    public static final String MASTER_CAT_ALONE_NEW = "CatAloneNew";

    /**
     * Database creation SQL statement
     */
    public static final String DATABASE_CREATE = "CREATE TABLE if not exists Tomo_Master_Data_Table (_id integer PRIMARY KEY autoincrement,"
            + "categoryID,categoryName,categorySerialNum,catMarker,subCategoryID,subCategoryName,subCategorySerialNum,subCatMarker,CatNew,CatAloneNew, UNIQUE (_id));";

    private static final String TAG = "MasterDataDBAdapter";
    /**
     * Both are null until open runs; a new helper is made on every open call.
     */
    private TomoDBHelper mDbHelper;
    private SQLiteDatabase mDb;
    private final Context mCtx;

    /**
     * Constructor - takes the context to allow the database to be opened/created
     * @param ctx the Context within which to work
     */
    public MasterDataAdapter(Context ctx)
    {
        this.mCtx = ctx;
    }

    /**
     * Open the Master Data database for writing.
     *
     * @return this (self reference, allowing this to be chained in an
     *         initialization call)
     */
    public MasterDataAdapter open()
    {
        mDbHelper = new TomoDBHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Safe to call before open, since the null check skips the close.
     */
    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * Removes every row; returns false when the table was already empty, because the result is
     * based on the count of deleted rows.
     */
    public boolean deleteAllMessages()
    {
        int doneDelete = mDb.delete("Tomo_Master_Data_Table", null, null);
        Log.w(TAG, Integer.toString(doneDelete));
        return doneDelete > 0;
    }

    /**
     * Insert a master data row
     *
     * @return rowId or -1 if failed
     */
    public long insertMasterData(String id, String catName, String catSerialNum, String catMarker, String subCatID, String subCatName
            , String subcatSerialNum, String subCatMarker,String catNew, String catAloneNew) {
        // Each parameter maps to one column; a null argument is stored as SQL NULL.
        ContentValues initialValues = new ContentValues();
        initialValues.put("categoryID", id);
        initialValues.put("categoryName", catName);
        initialValues.put("categorySerialNum", catSerialNum);
        initialValues.put("catMarker", catMarker);
        initialValues.put("subCategoryID", subCatID);
        initialValues.put("subCategoryName", subCatName);
        initialValues.put("subCategorySerialNum", subcatSerialNum);
        initialValues.put("subCatMarker", subCatMarker);
        initialValues.put("CatNew", catNew);
        initialValues.put("CatAloneNew", catAloneNew);

        return mDb.insert("Tomo_Master_Data_Table", null, initialValues);
    }


    /**
     * The keys in args must be column names of this table, otherwise SQLite rejects the row and
     * insert returns -1.
     */
    public long insertMasterDataValues(ContentValues args) {
        Log.w("TAG", "Insert Called");
        return mDb.insert("Tomo_Master_Data_Table", null, args);
    }

    public Cursor fetchSubCatNamebyString(String subCatname) {

        Cursor mCursor = null;

        // Wraps the text in % wildcards, so any name containing it matches, for example "pa"
        // matches "Spa"; a % or _ typed in the text also acts as a wildcard.
        mCursor = mDb.query("Tomo_Master_Data_Table", new String[] { MASTER_ROWID,
                        MASTER_SUB_CAT_NAME,  MASTER_SUB_CAT_SER_NUM,MASTER_CAT_SER_NUM, MASTER_CAT_NAME,MASTER_CAT_NEW,MASTER_CAT_ALONE_NEW}, MASTER_SUB_CAT_NAME+" LIKE ?", new String[] { "%"+subCatname+"%" }, null,null, null, null);
        if (mCursor != null)
        {
            mCursor.moveToFirst();
        }
        // This loop leaves the cursor after its last row, so callers must move it back, for
        // example with moveToFirst, before reading.
        while (!mCursor.isAfterLast())
        {
            Log.v("LOG_TAG_DB", mCursor.getString(mCursor.getColumnIndex( MASTER_SUB_CAT_NAME)));
            mCursor.moveToNext();
        }


        return mCursor;

    }

    public Cursor fetchSubCatNamebySubCatID(String subCatID) {

        Cursor mCursor = null;

        // Exact match on subCategoryID, so any row sharing that id is returned.
        mCursor = mDb.query("Tomo_Master_Data_Table", new String[] { MASTER_ROWID,
                MASTER_SUB_CAT_ID,  MASTER_SUB_CAT_NAME,MASTER_CAT_NEW,MASTER_CAT_ALONE_NEW}, MASTER_SUB_CAT_ID+" = ?", new String[] { String.valueOf(subCatID) }, null,null, null, null);
        if (mCursor != null)
        {
            mCursor.moveToFirst();
        }
        // As above, the cursor comes back positioned after the last row.
        while (!mCursor.isAfterLast())
        {
            Log.v("LOG_TAG_DB", mCursor.getString(mCursor.getColumnIndex( MASTER_SUB_CAT_NAME)));
            mCursor.moveToNext();
        }


        return mCursor;

    }

    public Cursor fetchAll() {
                    // DISTINCT cannot merge rows here, because the unique _id column is part of
                    // the selection.
                    Cursor mCursor = mDb.query(true, "Tomo_Master_Data_Table", new String[]{MASTER_ROWID, MASTER_CAT_ID,
                                    MASTER_CAT_NAME,MASTER_CAT_SER_NUM, MASTER_CAT_MARKER,MASTER_SUB_CAT_ID,MASTER_SUB_CAT_NAME,MASTER_SUB_CAT_SER_NUM, MASTER_SUB_CAT_MARKER,
                                MASTER_CAT_NEW,MASTER_CAT_ALONE_NEW
                            }, null,
                            null, null, null, null, null);
        // On an empty table moveToFirst finds no row, and the cursor is returned with no current
        // row.
        if (mCursor != null) {
                    mCursor.moveToFirst();
                }
                return mCursor;

    }


}
