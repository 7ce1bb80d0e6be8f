/*
 * A content provider for tests that answers every query from the static rows list. Each map
 * becomes one cursor row, with its values looked up by the requested column names. Inserts,
 * updates and deletes change nothing, and getType answers null.
 */
package com.bririnix;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device's own providers for tests (the call log, the contacts): every query answers the
 * rows the test put in rows, in the columns asked for.
 */
public class RowsProvider extends ContentProvider {
    /**
     * Static and mutable, so rows a test adds are shared by every instance and stay until removed.
     */
    public static final List<Map<String, Object>> rows = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor's columns are exactly the projection, in order, and an empty rows list gives
        // an empty cursor.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A column a row lacks reads as null, so a row need not carry every column asked
                // for.
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up, as the data lives in the static list.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
