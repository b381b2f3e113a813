/*
 * Opens an SQLite database file of the given name and creates one device table on first use; the
 * upgrade hook leaves existing tables as they are.
 */
package com.quanolin.vtble;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DeviceDbHelper extends SQLiteOpenHelper {
    /**
     * Uses the default cursor factory and schema version 1.
     */
    public DeviceDbHelper(Context context, String name) {
        this(context, name, null, 1);
    }

    public DeviceDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; no column is a key or unique, so one
        // address can be stored more than once.
        db.execSQL("CREATE TABLE device (bt_address TEXT,name TEXT,  photo TEXT, protocol INTEGER, type INTEGER, sub_type INTEGER, vendor INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
