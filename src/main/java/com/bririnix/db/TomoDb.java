/*
 * Names the database file, its schema version and its table names; raising DATABASE_VERSION makes
 * TomoDBHelper drop and recreate the tables.
 */
package com.bririnix.db;

public class TomoDb {

    public static final String DATABASE_NAME = "Tomo.db";

    public static final int DATABASE_VERSION = 12;
    public static final String SQLITE_NOTIF_TABLE = "Tomo_Notification_Messages_Table";
    public static final String SQLITE_MASTER_TABLE = "Tomo_Master_Data_Table";
    public static final String SQLITE_RECOS_TABLE = "Tomo_Recos_Data_Table";
    public static final String SQLITE_SELECTED_PREFS_TABLE = "Tomo_Selected_Prefs_Data_Table";

}
