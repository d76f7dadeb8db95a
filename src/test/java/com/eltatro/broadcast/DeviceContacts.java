/*
 * Content provider that answers every query with the rows in the static array, whatever the URI,
 * projection, selection or sort. Each row has a display_name and a data1 column. Tests assign the
 * rows before the app reads contacts, and every write is ignored.
 */
package com.eltatro.broadcast;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** The phone's address book as the contacts provider gives it (display name and number rows). */
public class DeviceContacts extends ContentProvider {
    /**
     * Empty by default, so an unset provider returns an empty cursor.
     */
    static String[][] rows = {};

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1"});
        // Each row needs exactly two values, name then number; MatrixCursor.addRow throws on any
        // other length.
        for (String[] row : rows) c.addRow(row);
        return c;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
