/*
 * Queries the external media store for audio flagged as music, ordered by title, and turns each
 * row into a Song. querySongs returns the same list.
 */
package com.quanolin.music2.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quanolin.music2.model.Song;

import java.util.ArrayList;

/**
 * Reads the music tracks of the device's media store, sorted by title.
 */
public class SongQuery {

    private static final String[] COLUMNS = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA};

    public static ArrayList<Song> getAllSongs(Context context) {
        ArrayList<Song> songs = new ArrayList<>();
        // IS_MUSIC != 0 leaves out audio that the media store does not flag as music.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // A null cursor yields an empty list.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes 0 to 6 follow the order of COLUMNS, so changing that array means
                // changing these reads too.
                songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getLong(4), cursor.getLong(5), cursor.getString(6)));
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return songs;
    }

    public static ArrayList<Song> querySongs(Context context) {
        return getAllSongs(context);
    }
}
