/*
 * Gives access to the recommendations table, whose columns use the same names as the keys in
 * SavedRecommendationData, plus a column named "new". open must be called first to create the
 * helper and get the writable database; close releases the helper. Rows are added as prepared
 * ContentValues and can be deleted all at once.
 */
package com.bririnix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Database access helper for the recommendations data table.
 */
public class RecommendationsAdapter
{


    public static final String RECOS_ROWID = "_id";

    public static final String RECOS_COUPEN_MESSAGE = "couponMessage";
    public static final String RECOS_DASHBOARD_SUMMARY = "dashboardSummary";
    public static final String RECOS_DETAILS_URL = "detailsUrl";
    public static final String RECOS_DISTANCE = "distance";
    public static final String RECOS_EVENT_DETAILS = "eventDetails";
    public static final String RECOS_EVENT_FULL_DETAILS = "eventFullDetails";
    public static final String RECOS_EVENT_ID = "eventid";
    public static final String RECOS_EVENT_LATLON = "evntlatlong";
    public static final String RECOS_IMAGE_FILE_NAME = "imageFileName";
    public static final String RECOS_LIKES = "likes";
    public static final String RECOS_MARKER = "marker";
    public static final String RECOS_PHONE_NUM = "phoneNo";
    public static final String RECOS_SUB_CAT_ID = "subcatid";
    public static final String RECOS_THUMBNAIL_FILENAME = "thumbnailFileName";
    public static final String RECOS_WEIGHTED_SCORE = "weightedScore";
    /**
     * A column named "new"; it has no matching key in SavedRecommendationData.
     */
    public static final String RECOS_NEW_TAG = "new";


    /**
     * Database creation SQL statement
     */
    public static final String DATABASE_CREATE = "CREATE TABLE if not exists Tomo_Recos_Data_Table (_id integer PRIMARY KEY autoincrement,"
            + "couponMessage,dashboardSummary,detailsUrl,distance,eventDetails,eventFullDetails,eventid,evntlatlong,imageFileName,likes,marker,phoneNo,subcatid,thumbnailFileName," +
            "weightedScore,new, UNIQUE (_id));";

    private static final String TAG = "RecosDataDBAdapter";
    /**
     * Both stay null until open runs; calling another method first throws NullPointerException.
     */
    private TomoDBHelper mDbHelper;
    private SQLiteDatabase mDb;
    private final Context mCtx;

    /**
     * Constructor - takes the context to allow the database to be opened/created
     * @param ctx the Context within which to work
     */
    public RecommendationsAdapter(Context ctx)
    {
        this.mCtx = ctx;
    }

    /**
     * Open the recommendation database for writing.
     *
     * @return this (self reference, allowing this to be chained in an
     *         initialization call)
     */
    public RecommendationsAdapter open()
    {
        mDbHelper = new TomoDBHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Does nothing if open was never called.
     */
    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * Clears the whole table; returns false if it held no rows.
     */
    public boolean deleteAllMessages()
    {
        int doneDelete = mDb.delete("Tomo_Recos_Data_Table", null, null);
        Log.w(TAG, Integer.toString(doneDelete));
        return doneDelete > 0;
    }


    /**
     * The keys in args must be column names listed in DATABASE_CREATE; an unknown key makes insert
     * fail and return -1, otherwise the new row id is returned.
     */
    public long insertRecosDataValues(ContentValues args) {
        Log.w("TAG", "Insert Called");
        return mDb.insert("Tomo_Recos_Data_Table", null, args);
    }

}
