package com.quanolin.music2.model;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One track of the device's media store. Two songs are equal when their media store ids are.
 */
public class Song {

    /** Stands for "no song": id -1. */
    public static final Song EMPTY = new Song(-1, "", "", "", -1, 0, "");

    public final long id;
    public final String title;
    public final String artistName;
    public final String albumName;
    public final long albumId;
    public final long duration;
    public final String data;

    public Song(long id, String title, String artistName, String albumName, long albumId, long duration, String data) {
        this.id = id;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.albumId = albumId;
        this.duration = duration;
        this.data = data;
    }

    /** The media store uri of the track. */
    public Uri getUri() {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Song && ((Song) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
