package musicfiles;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.quanolin.music2.MusicService;
import com.quanolin.music2.model.Song;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.MainApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import music.DeviceStateHelper;

/**
 * Deletes songs: their media store rows and files, and drops them from the playing queue.
 */
public class MusicDeleter {

    private static final String TAG = "MusicDeleter";

    /** Deletes the given songs (those the app may delete) and tells the music pages that the media store changed. */
    public static void deleteSongs(Context context, List<?> songs) {
        List<Song> deleted = new ArrayList<>();
        for (Object o : songs) {
            Song song = (Song) o;
            int rows;
            try {
                rows = context.getContentResolver().delete(song.getUri(), null, null);
            } catch (SecurityException e) {
                // Another app's track (Android 10 and later): left in place.
                LogUtils.e(TAG, "cannot delete " + song.title + ": " + e.getMessage());
                continue;
            }
            boolean fileGone = song.data == null || song.data.isEmpty() || !new File(song.data).exists()
                    || new File(song.data).delete();
            LogUtils.d(TAG, "delete " + song.title + ": rows " + rows + ", file deleted " + fileGone);
            deleted.add(song);
        }
        DeviceStateHelper.removeSongs(deleted);
        context.sendBroadcast(new Intent(MusicService.MEDIA_STORE_CHANGED).setPackage(context.getPackageName()));
    }

    /**
     * Removes the tracks an earlier version copied into Music/MagicMotion that are no longer among
     * the bundled files (keep: the file names in the bundled zip).
     */
    public static void deleteMusicFiles(List<String> keep) {
        Context context = MainApplication.getContext();
        String folder = Environment.DIRECTORY_MUSIC + File.separator + "MagicMotion" + File.separator;
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{"%/" + folder + "%"}, null);
        if (cursor == null) {
            return;
        }
        List<Song> stale = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                String data = cursor.getString(1);
                if (data != null && !keep.contains(new File(data).getName())) {
                    stale.add(new Song(cursor.getLong(0), new File(data).getName(), "", "", -1, 0, data));
                }
            }
        } finally {
            cursor.close();
        }
        if (!stale.isEmpty()) {
            deleteSongs(context, stale);
        }
    }
}
