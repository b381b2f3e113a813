/*
 * Keeps a few user settings and counters in one private SharedPreferences file, read and written
 * through small typed helpers that supply fixed defaults and save with apply(). getInstance lazily
 * creates a shared instance, although the public constructor also allows separate ones. Static
 * helpers rewrite http URLs to https before loading images, either through the Glide-based helper
 * with a default avatar placeholder or through Universal Image Loader.
 */
package com.quanolin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quanolin.drkegel.utils.KegelGlideUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.v.magicmotion.R;

public class UserPreferences
{
    /**
     * The file name and key strings below are stored as written, so changing any of them makes
     * earlier saved values unreachable.
     */
    public final static String PREFS_NAME = "userHelper";
    public final static String KEY_QUIT_TIME = "vt_private_quit_time";
    public final static String KEY_INPUT_ERROR_COUNT = "vt_private_input_error_count";
    public final static String KEY_MENU_KEY = "vt_private_menu_key";
    public final static String KEY_SCENE_STRENGTH = "vt_private_scence_strength";

    /**
     * 菜单或者抽屉被打开
     */
    public final static String KEY_DRAWER_OPEN = "vt_drawer_open";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UserPreferences sInstance;
    private SharedPreferences prefs;

    public static String toHttps(String path){
        if(!TextUtils.isEmpty(path) && path.startsWith("http://")){
            return path.replace("http://","https://");
        }
        return path;
    }

    public static void loadAvatar(Context context, String path, ImageView accountIcon){
        // An empty or null path leaves the ImageView unchanged, without a placeholder.
        if(!TextUtils.isEmpty(path)){
            KegelGlideUtil.loadUrlWithPlaceholder(context, toHttps(path),accountIcon, R.mipmap.mm_avatar_default);
        }
    }

    public static void loadImage(String path, ImageView avatarIcon) {
        if(!TextUtils.isEmpty(path)){
            // The loader is set up on first use, with its default configuration.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(avatarIcon.getContext().getApplicationContext()));
            }
            // Loads asynchronously into the view using the https form of the path.
            ImageLoader.getInstance().displayImage(toHttps(path),avatarIcon);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private boolean getBooleanPref(@NonNull String key, @NonNull boolean defaultVal)
    {
        return prefs.getBoolean(key, defaultVal);
    }

    public static UserPreferences getInstance()
    {
        if (sInstance == null) {
            sInstance = new UserPreferences();
        }
        return sInstance;
    }

    public UserPreferences()
    {
        // Needs the application context to be available; the prefs handle is kept for the lifetime
        // of the instance.
        prefs = MainApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("SameParameterValue")
    private int getIntPref(@NonNull String key, @NonNull int defaultVal)
    {
        return prefs.getInt(key, defaultVal);
    }

    @SuppressWarnings("SameParameterValue")
    private long getLongPref(@NonNull String key, @NonNull long defaultVal)
    {
        return prefs.getLong(key, defaultVal);
    }

    @SuppressWarnings("SameParameterValue")
    private void putIntPref(@NonNull String key, @NonNull int val)
    {
        // apply() saves in the background, while later reads through this SharedPreferences object
        // see the new value immediately.
        prefs.edit().putInt(key, val).apply();
    }

    @SuppressWarnings("SameParameterValue")
    private void putLongPref(@NonNull String key, @NonNull long val)
    {
        prefs.edit().putLong(key, val).apply();
    }

    @SuppressWarnings("SameParameterValue")
    private void putBooleanPref(@NonNull String key, @NonNull boolean val)
    {
        prefs.edit().putBoolean(key, val).apply();
    }

    public int getMenuKey()
    {
        // Defaults when nothing has been saved: menu key 1, error count 0, quit time 0, scene
        // strength 100, drawer closed.
        return getIntPref(KEY_MENU_KEY, 1);
    }

    public int getInputErrorCount()
    {
        return getIntPref(KEY_INPUT_ERROR_COUNT, 0);
    }

    public long getQuitTime()
    {
        return getLongPref(KEY_QUIT_TIME, 0L);
    }

    public int getSceneStrength()
    {
        return getIntPref(KEY_SCENE_STRENGTH, 100);
    }

    public boolean isDrawerOpen(){
        return getBooleanPref(KEY_DRAWER_OPEN,false);
    }

    public void setMenuKey(int state)
    {
        putIntPref(KEY_MENU_KEY, state);
    }

    public void setInputErrorCount(int count)
    {
        putIntPref(KEY_INPUT_ERROR_COUNT, count);
    }

    public void setQuitTime(long time)
    {
        putLongPref(KEY_QUIT_TIME, time);
    }

    public void setSceneStrength(int strength)
    {
        putIntPref(KEY_SCENE_STRENGTH, strength);
    }

    public void setDrawerOpen(boolean drawerOpen){
        putBooleanPref(KEY_DRAWER_OPEN,drawerOpen);
    }
}
