/*
 * Builds Glide requests for a song's cover, as a drawable or a bitmap. The address is the media
 * store album-art uri plus the song's album id. Both kinds share artUri and the same placeholder
 * and error drawable, so a cover that fails to load shows the default album image.
 */
package com.quanolin.music2.glide;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.quanolin.music2.model.Song;
import com.v.magicmotion.R;

/**
 * Glide request for a song's album art (the media store's album art uri), with a plain
 * placeholder shown while loading and when the album has no art.
 */
public class SongGlideRequest {

    private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    public static class Builder {
        private final RequestManager requestManager;
        private final Song song;
        private Context context;

        private Builder(RequestManager requestManager, Song song) {
            this.requestManager = requestManager;
            this.song = song;
        }

        public static Builder from(RequestManager requestManager, Song song) {
            return new Builder(requestManager, song);
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The bitmap request reuses this builder's request manager and song.
         */
        public BitmapBuilder asBitmap() {
            return new BitmapBuilder(this);
        }

        /** A drawable request with the placeholder. */
        public RequestBuilder<Drawable> placeholder(Context context) {
            return withContext(context).build();
        }

        /**
         * Adds center-crop on top of the plain request from build().
         */
        public RequestBuilder<Drawable> centerCrop() {
            return build().centerCrop();
        }

        /**
         * The error drawable is shown when the album-art load fails, for example for albums
         * without art.
         */
        public RequestBuilder<Drawable> build() {
            return requestManager.load(artUri(song))
                    .placeholder(R.drawable.music_album_default)
                    .error(R.drawable.music_album_default);
        }
    }

    public static class BitmapBuilder {
        private final Builder builder;

        BitmapBuilder(Builder builder) {
            this.builder = builder;
        }

        public RequestBuilder<Bitmap> build() {
            return builder.requestManager.asBitmap().load(artUri(builder.song))
                    .placeholder(R.drawable.music_album_default)
                    .error(R.drawable.music_album_default);
        }
    }

    static Uri artUri(Song song) {
        return ContentUris.withAppendedId(ALBUM_ART, song.albumId);
    }
}
