/*
 * Answers ContentResolver calls for audio media with an in-memory SQLite table. Insert, update,
 * delete and query all pass through where, which turns a numeric last path segment into an _id
 * condition. Each change notifies observers of the uri it was called with. addSong inserts rows
 * for files that already exist, while other inserts without _data get a path under external
 * storage. openFile opens whatever file a row's _data names.
 */
package com.quanolin.jobs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The phone's media database as the host keeps it: audio rows in an SQLite table, a row per id under
 * content://media/external/audio/media/<id>, pending rows hidden from queries, a row's file opened at its
 * _data path (filled in from RELATIVE_PATH and DISPLAY_NAME on insert).
 */
public class MediaStoreHost extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path makes an in-memory database, so its rows last only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        // is_pending defaults to 0, so rows inserted without it are visible to query.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, _data TEXT, is_music INTEGER DEFAULT 1,"
                + " relative_path TEXT, is_pending INTEGER DEFAULT 0, _display_name TEXT, mime_type TEXT)");
        return true;
    }

    /** Adds a track as the phone's scanner does for a file in the Music folder; returns its id. */
    public long addSong(File file, String title, String artist) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + "/");
        // Matches the extension case-sensitively: ".mp3" gives audio/mpeg, while any other name,
        // ".MP3" included, gives audio/x-wav.
        row.put(MediaStore.Audio.Media.MIME_TYPE, file.getName().endsWith(".mp3") ? "audio/mpeg" : "audio/x-wav");
        return ContentUris.parseId(insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row));
    }

    /**
     * Example: for .../audio/media/7 with selection "title = ?", the result is "_id = 7 AND (title
     * = ?)". For the collection uri, whose last segment is "media", the selection comes back
     * unchanged. Only an all-digit segment is put into the SQL.
     */
    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return selection;
        }
        return "_id = " + last + (selection == null ? "" : " AND (" + selection + ")");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The parentheses keep an OR inside the caller's selection from escaping the pending
        // filter.
        String visible = "is_pending = 0" + (selection == null ? "" : " AND (" + selection + ")");
        return db.query("audio", projection, where(uri, visible), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String dir = row.getAsString(MediaStore.Audio.Media.RELATIVE_PATH);
        if (dir != null && !dir.endsWith("/")) {
            // "Music" becomes "Music/" so it joins the display name into a path.
            row.put(MediaStore.Audio.Media.RELATIVE_PATH, dir += "/");
        }
        if (row.get(MediaStore.Audio.Media.DATA) == null && dir != null) {
            // The path is external storage plus, for example, Music/song.mp3. mkdirs creates only
            // the folder; the file itself is not written.
            File file = new File(Environment.getExternalStorageDirectory(), dir + row.getAsString(MediaStore.Audio.Media.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            row.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        }
        long id = db.insert("audio", null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        // Always answers under EXTERNAL_CONTENT_URI, whatever uri the caller passed.
        // SQLiteDatabase.insert returns -1 on failure, which gives an id of -1.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int rows = db.update("audio", values, where(uri, selection), args);
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int rows = db.delete("audio", where(uri, selection), args);
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // A uri matching no row throws FileNotFoundException. parseMode turns mode strings such as
        // "r" or "rw" into open flags.
        try (Cursor c = db.query("audio", new String[]{MediaStore.Audio.Media.DATA}, where(uri, null), null, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        return "audio/*";
    }
}
