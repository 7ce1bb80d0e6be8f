/*
 * Stores received notification messages with a read flag and two time fields, and lets callers
 * delete, mark read and query them. open must run before use, since it sets mDb through a new
 * helper, and close releases that helper. insertMessages records each message as unread with the
 * current time in two text forms: a display string, and a sortable timestamp that fetchAllMessages
 * orders by. The other fetch methods return unread rows or rows matching a text fragment, each
 * cursor moved to its first row.
 */
package com.bririnix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Database access helper for the received notification messages.
 */
public class NotificationsTableAdapter
{
    public static final String KEY_ROWID = "_id";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_READ_STATUS = "read_status";
    public static final String KEY_TIME_RECEIVED = "time_received";
    public static final String KEY_TIMESTAMP = "timestamp";

    /**
     * Values stored in read_status: new rows get 0, and markAllAsRead sets 1.
     */
    public static final int READ_STATUS_FALSE = 0;
    public static final int READ_STATUS_TRUE = 1;
    private static final String TAG = "TOMODBAdapter";
    private TomoDBHelper mDbHelper;
    private SQLiteDatabase mDb;
    private final Context mCtx;

    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     *
     * @param ctx
     *            the Context within which to work
     */
    public NotificationsTableAdapter(Context ctx)
    {
        this.mCtx = ctx;
    }

    /**
     * Open the TOMO database for writing.
     *
     * @return this (self reference, allowing this to be chained in an
     *         initialization call)
     */
    public NotificationsTableAdapter open()
    {
        mDbHelper = new TomoDBHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * Returns false when no rows existed to delete.
     */
    public boolean deleteAllMessages()
    {
        int doneDelete = mDb.delete("Tomo_Notification_Messages_Table", null, null);
        Log.w(TAG, Integer.toString(doneDelete));
        return doneDelete > 0;
    }

    public long insertMessages(String message_received)
    {
        long id = 0;

        ContentValues initialValues = new ContentValues();
        // Every single quote is removed before storing, so "it's" is saved as "its"; a null
        // message throws NullPointerException here.
        String temp = message_received.replace("'", "");
        initialValues.put(KEY_MESSAGE, temp);
        initialValues.put(KEY_READ_STATUS, READ_STATUS_FALSE);

        Calendar c = Calendar.getInstance();
        // This display form uses the default locale's day and month names and does not sort by
        // time as text.
        SimpleDateFormat timeForm = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm:ss");
        String formattedDate = timeForm.format(c.getTime());

        initialValues.put(KEY_TIME_RECEIVED, formattedDate);

        // Year-first, zero-padded fields make text order equal time order, which is why
        // fetchAllMessages can sort on this column; resolution is one second, so messages in the
        // same second tie.
        SimpleDateFormat tsForm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();

        initialValues.put(KEY_TIMESTAMP, tsForm.format(date));


        id = mDb.insert("Tomo_Notification_Messages_Table", null, initialValues);

        return id;
    }

    public void insertSomeMessages()
    {
    }

    public void deleteMessage(String timeReceived, String message)
    {
        int doneDelete = 0;
        try
        {
            // Removes every row whose time and text both match, so duplicates received in the same
            // second are all deleted.
            doneDelete = mDb.delete("Tomo_Notification_Messages_Table", "time_received = ? AND message = ?", new String[] { String.valueOf(timeReceived), String.valueOf(message) });
        }
        catch (SQLiteException e)
        {
            // If the first delete throws SQLiteException, the retry matches on time only and
            // removes every message received in that second.
            doneDelete = mDb.delete("Tomo_Notification_Messages_Table", "time_received = ?", new String[] { String.valueOf(timeReceived) });
        }

        Log.w(TAG, Integer.toString(doneDelete));
    }

    /**
     * No where clause, so every row is set to read.
     */
    public void markAllAsRead()
    {
        ContentValues newValues = new ContentValues();
        newValues.put(KEY_READ_STATUS, READ_STATUS_TRUE);
        mDb.update("Tomo_Notification_Messages_Table", newValues, null, null);

    }

    /**
     * Return a Cursor over all messages, newest first
     * @return Cursor over all messages
     */
    public Cursor fetchAllMessages() {

        // Newest first by timestamp; rows with the same timestamp come in no set order.
        Cursor mCursor = mDb.query("Tomo_Notification_Messages_Table", new String[] { KEY_ROWID,
                        KEY_MESSAGE, KEY_READ_STATUS,KEY_TIME_RECEIVED, KEY_TIMESTAMP }, null, null, null,null,KEY_TIMESTAMP + " DESC"
        );
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    public Cursor fetchDeviceByReadStatus() {

        Cursor mCursor = null;

        // Returns only unread rows, in no set order.
        mCursor = mDb.query("Tomo_Notification_Messages_Table", new String[] { KEY_ROWID,
                KEY_MESSAGE, KEY_READ_STATUS,KEY_TIME_RECEIVED,KEY_TIMESTAMP }, KEY_READ_STATUS+" = 0", null, null,
                null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    public Cursor fetchDeviceByMessage(String inputText) {
        Cursor mCursor = null;
        Log.w(TAG, String.valueOf(inputText));

        // Null or empty input returns every row, unordered.
        if (inputText == null || inputText.length() == 0) {
            mCursor = mDb.query("Tomo_Notification_Messages_Table", new String[] {KEY_ROWID,
                            KEY_MESSAGE, KEY_READ_STATUS, KEY_TIME_RECEIVED,KEY_TIMESTAMP }, null, null, null, null, null
            );

        } else {
            // Substring match on the message text, with % added on both sides; DISTINCT has no
            // effect because _id is selected.
            mCursor = mDb.query(true, "Tomo_Notification_Messages_Table", new String[] {KEY_ROWID,
                            KEY_MESSAGE, KEY_READ_STATUS, KEY_TIME_RECEIVED,KEY_TIMESTAMP }, KEY_MESSAGE + " like ?", new String[] { "%" + inputText + "%" },
                    null, null, null, null);
        }
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;


    }
}
