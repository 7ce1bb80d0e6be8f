/*
 * Opens Tomo.db at TomoDb.DATABASE_VERSION and builds its schema. SQLiteOpenHelper calls onCreate
 * only for a new file and onUpgrade when the stored version is lower. onUpgrade drops four tables
 * and then rebuilds through onCreate, so every upgrade discards all stored rows.
 */
package com.bririnix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TomoDBHelper extends SQLiteOpenHelper {
    String tag = "TomoDBHelper";

    /**
     * Package-private, so only classes in com.bririnix.db can create it, as
     * SelectedPrefsAdapter.open() does.
     */
    TomoDBHelper(Context context) {
        super(context, TomoDb.DATABASE_NAME, null, TomoDb.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.w(tag, "Database Oncreate");
        db.execSQL("CREATE TABLE if not exists " + TomoDb.SQLITE_NOTIF_TABLE + " (_id integer PRIMARY KEY autoincrement,message,read_status,time_received,timestamp DATETIME DEFAULT CURRENT_TIMESTAMP, UNIQUE (_id));");
        db.execSQL("CREATE TABLE if not exists " + TomoDb.SQLITE_MASTER_TABLE + " (_id integer PRIMARY KEY autoincrement,categoryID,categoryName,categorySerialNum,catMarker,subCategoryID,subCategoryName,subCategorySerialNum,subCatMarker,CatNew,CatAloneNew, UNIQUE (_id));");
        db.execSQL(SelectedPrefsAdapter.DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(tag, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS " + TomoDb.SQLITE_NOTIF_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TomoDb.SQLITE_MASTER_TABLE);
        // The recos table is dropped here, but onCreate does not recreate it.
        db.execSQL("DROP TABLE IF EXISTS " + TomoDb.SQLITE_RECOS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TomoDb.SQLITE_SELECTED_PREFS_TABLE);
        onCreate(db);
    }
}
