/*
 * Configures PictureSelector to pick images from the camera, the in-app album or the system album,
 * or to preview them full screen. The picking methods return the builder for the caller to start.
 * Each picking path installs the same compress engine, which writes every picked image as a
 * scaled-down JPEG in the app's cache folder and reports its path back to the library. The in-app
 * album and the preview load images through Glide via the shared image engine. Several public
 * methods only forward to openCamera, openSystemGallery or openPreview under other names.
 */
package com.quanolin.pictureselecter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelectionSystemModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's entry to PictureSelector: the camera, the in-app album, the system album and the
 * preview, all for images. Every picked image is also compressed to a JPEG in the cache folder
 * (LocalMedia.getCompressPath), which is what the upload screens send.
 */
public class PictureSelectorHelper {

    /** The most pictures one screen takes; each screen sets its own limit before picking. */
    public static int maxSelectNum = 9;

    /** Longest side of a compressed picture, in pixels. */
    static final int MAX_SIDE = 1280;

    /**
     * Created on the first getInstance call. The engines are fixed fields, and the only changeable
     * setting is the static maxSelectNum.
     */
    private static PictureSelectorHelper instance;

    public static PictureSelectorHelper getInstance() {
        if (instance == null) {
            instance = new PictureSelectorHelper();
        }
        return instance;
    }

    private final ImageEngine imageEngine = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // override limits the decoded size to the maximum width and height the library asks
            // for.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    };

    /**
     * Each source gets its own callback with the original uri string and the JPEG path, or null
     * when compress failed.
     */
    private final CompressFileEngine compressEngine = (context, sources, listener) -> {
        for (Uri source : sources) {
            listener.onCallback(source.toString(), compress(context, source));
        }
    };

    /** Writes a JPEG of the picture at source, at most MAX_SIDE pixels long; null when it cannot be read. */
    static String compress(Context context, Uri source) {
        try {
            // The first pass reads only the image dimensions and allocates no pixels.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(context, source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits. For 4000 x 3000: 4000 > 1280,
            // then 2000 > 1280, then 1000 fits, so inSampleSize is 4 and the bitmap is about 1000
            // x 750. An unreadable image leaves its bounds at -1, so the loop does not run and the
            // second decode returns null.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            // The stream is opened again because the first decode consumed it.
            try (InputStream in = open(context, source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            // createTempFile gives each picture a unique picked_*.jpg name in the cache directory.
            File out = File.createTempFile("picked_", ".jpg", context.getCacheDir());
            try (OutputStream os = new FileOutputStream(out)) {
                // Writes the JPEG at quality 80.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            }
            // The bitmap is recycled once written, since only the file path is returned.
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static InputStream open(Context context, Uri source) throws Exception {
        // A uri without a scheme is taken as a plain file path. Uris with a scheme go through the
        // content resolver.
        if (source.getScheme() == null) {
            return new FileInputStream(source.getPath());
        }
        return context.getContentResolver().openInputStream(source);
    }

    /** The camera for one photo, added to the pictures already chosen (selected may be null). */
    public PictureSelectionCameraModel openCamera(Context context, boolean frontCamera, List<LocalMedia> selected) {
        // A null selected list becomes an empty list, so the library always gets a list.
        return PictureSelector.create(context)
                .openCamera(SelectMimeType.ofImage())
                .isCameraAroundState(frontCamera)
                .setSelectedData(selected == null ? new ArrayList<>() : selected)
                .setCompressEngine(compressEngine);
    }

    public PictureSelectionCameraModel openGallery(Context context, boolean frontCamera, List<LocalMedia> selected) {
        // Returns exactly the camera model from openCamera. This overload takes a front-camera
        // flag and does not open the album.
        return openCamera(context, frontCamera, selected);
    }

    public PictureSelectionCameraModel createSelector(Context context, boolean frontCamera, List<LocalMedia> selected) {
        // Returns exactly the camera model from openCamera.
        return openCamera(context, frontCamera, selected);
    }

    public PictureSelectionCameraModel selectImages(Context context, boolean frontCamera, List<LocalMedia> selected) {
        // Returns exactly the camera model from openCamera.
        return openCamera(context, frontCamera, selected);
    }

    public PictureSelectionCameraModel selectMedia(Context context, boolean frontCamera, List<LocalMedia> selected) {
        // Returns exactly the camera model from openCamera.
        return openCamera(context, frontCamera, selected);
    }

    /** The in-app album, up to maxSelectNum pictures, the chosen ones ticked. */
    public PictureSelectionModel openGallery(Context context, List<LocalMedia> selected) {
        // maxSelectNum is read at call time, so a screen must set it before calling this.
        return PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(imageEngine)
                .setMaxSelectNum(maxSelectNum)
                .setSelectedData(selected)
                .setCompressEngine(compressEngine);
    }

    /** The system album: one picture when max is 1, several otherwise. */
    public PictureSelectionSystemModel openSystemGallery(Context context, int max) {
        // Any max above 1 allows several pictures; 1 or less allows one.
        return PictureSelector.create(context)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(max > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                .setCompressEngine(compressEngine);
    }

    public PictureSelectionSystemModel selectSystemMedia(Context context, int max) {
        // Forwards to openSystemGallery with the same max.
        return openSystemGallery(context, max);
    }

    public PictureSelectionSystemModel selectImagesWithLimit(Context context, int max) {
        // Forwards to openSystemGallery with the same max.
        return openSystemGallery(context, max);
    }

    /** The system album for one picture, its result going to the fragment. */
    public PictureSelectionSystemModel createSystemSelector(Fragment fragment) {
        // Same settings as openSystemGallery with a max of 1.
        return PictureSelector.create(fragment)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCompressEngine(compressEngine);
    }

    /** Shows the pictures full screen from position, with a delete button reported to listener. */
    public void openPreview(Context context, int position, ArrayList<LocalMedia> medias, OnExternalPreviewEventListener listener) {
        // Uses the shared Glide image engine. position indexes into medias.
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(imageEngine)
                .setExternalPreviewEventListener(listener)
                .startActivityPreview(position, true, medias);
    }

    public void previewMedia(Context context, int position, ArrayList<LocalMedia> medias, OnExternalPreviewEventListener listener) {
        // Same as openPreview.
        openPreview(context, position, medias, listener);
    }

    public void startPreview(Context context, int position, ArrayList<LocalMedia> medias, OnExternalPreviewEventListener listener) {
        // Same as openPreview.
        openPreview(context, position, medias, listener);
    }
}
