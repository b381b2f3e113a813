package com.quanolin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers on the screen and the device: dp conversion, screen and status bar size, soft
 * keyboard, network, location, storage and permission rules by Android version, asset reading and
 * a few text formats. Helpers without a Context use the application context.
 */
public class ScreenUtils {

    private static int screenWidth;
    private static int screenHeight;

    private ScreenUtils() {
    }

    private static Context app() {
        return MainApplication.getContext();
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp to pixels, unrounded. */
    public static float dpToPx(float dp) {
        return dp * density();
    }

    /** dp to whole pixels, rounded to the nearest. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return Math.round(dp * density());
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Reads the screen size again (e.g. after a rotation); the getters without a Context use it. */
    public static void init() {
        DisplayMetrics metrics = app().getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            init();
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            init();
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system's status bar height in pixels, 0 when the system does not define it. */
    public static int getStatusBarHeight() {
        Resources res = app().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the drawer be dragged open from a strip of the given share of the screen width at its
     * left edge, instead of the narrow system edge. DrawerLayout keeps its drag helper private.
     */
    public static void setDrawerEdgeSize(Activity activity, DrawerLayout drawer, float widthShare) {
        try {
            Field field = DrawerLayout.class.getDeclaredField("mLeftDragger");
            field.setAccessible(true);
            ViewDragHelper dragger = (ViewDragHelper) field.get(drawer);
            int edge = (int) (getScreenWidth(activity) * widthShare);
            dragger.setEdgeSize(Math.max(dragger.getEdgeSize(), edge));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LogUtils.w("ScreenUtils", "setDrawerEdgeSize: " + e);
        }
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Posted: a view that is just being shown cannot take the keyboard yet.
            view.post(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && LocationManagerCompat.isLocationEnabled(lm);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens this app's page in the system settings, where the user grants what was refused. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openAppSettings() {
        openAppSettings(app());
    }

    /** Android 10 and later: the system picker and app files need no storage permission. */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android 12 and later: Bluetooth scanning asks for "nearby devices" instead of location. */
    public static boolean isAndroid12OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Android 13 and later: media is read with the per-type permissions (audio, images). */
    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Playback speed can only be changed from Android 6 (PlaybackParams); before, it stays 1x. */
    public static boolean isSpeedLocked() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /** Setting "keep_screen_on_disabled" (default false): lets the screen turn off while a scene plays. */
    public static boolean isKeepScreenOnDisabled() {
        Context context = MainApplication.getContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("keep_screen_on_disabled", false);
    }

    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return "zh".equalsIgnoreCase(locale.getLanguage());
    }

    /** Seconds as minutes and seconds, "mm:ss" (75 gives "01:15"); negative counts as 0. */
    public static String formatTime(int seconds) {
        int s = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Now, local time, "yyyy-MM-dd HH:mm:ss": stored records sort by this text. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A UUID without its dashes: 32 hex digits. */
    public static String formatId(String uuid) {
        return uuid.replace("-", "");
    }

    /** The MD5 of the text as 32 lowercase hex digits: the password sent for an anonymous account. */
    public static String encodeUuid(String uuid) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uuid.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text cut to max characters with "..." added when it is longer. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }

    /** An asset file as UTF-8 text, or null when it cannot be read. */
    public static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e("ScreenUtils", "readAsset " + path + ": " + e);
            return null;
        }
    }
}
