package com.quanolin.drkegel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.drkegel.database.DatabaseManager;
import com.quanolin.drkegel.report.entity.KegelTrainCourseEntity;
import com.quanolin.manager.AccountManager;
import com.quanolin.utils.MainApplication;

import java.util.ArrayList;
import java.util.List;

import account.Account2;

/**
 * The kegel trainer's saved state: course and level progress, the report data version, voice and
 * vibration settings, and which one-time guides were closed. Kept in the preferences named after
 * the package (the file KegelHomeFragment listens to for "vibrationStrength").
 */
public final class AppFlowUtils {
    public static final String KEY_VIBRATION_STRENGTH = "vibrationStrength";
    /** Vibration strength used until one is chosen. */
    public static final int DEFAULT_INTENSITY = 1;

    private AppFlowUtils() {
    }

    private static SharedPreferences prefs() {
        Context context = MainApplication.getContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int getDefaultIntensity() {
        return getVibrationStrength();
    }

    public static int getVibrationStrength() {
        return prefs().getInt(KEY_VIBRATION_STRENGTH, DEFAULT_INTENSITY);
    }

    public static boolean isVoiceOn() {
        return prefs().getBoolean("voiceOn", true);
    }

    public static void setVoiceOn(boolean on) {
        prefs().edit().putBoolean("voiceOn", on).apply();
    }

    /** The course (c_seq) being trained, 1 until one is chosen. */
    public static int getCurrentCourse() {
        return prefs().getInt("currentCourse", 1);
    }

    /** Chooses the course to train and the level to train it at. */
    public static void saveCurrentCourse(int courseId, int level) {
        prefs().edit().putInt("currentCourse", courseId).apply();
        saveCurrentLevel(courseId, level);
        // The home screen reads the course from the trainer's user (Account2) and follows its changes.
        String uuid = AccountManager.getInstance().getCurrentAccount().getUuuId();
        Account2 account = DatabaseManager.getInstance().findLoggedInUser();
        if (account == null) {
            account = DatabaseManager.getInstance().findUserByUuid(uuid);
        }
        if (account == null) {
            account = new Account2();
            account.setUuuId(uuid);
        }
        account.setLogin(true);
        account.setCourseType(courseId);
        account.setCourseLevel(level);
        account.saveOrUpdate(true);
    }

    public static void saveCurrentLevel(int courseId, int level) {
        prefs().edit().putInt("courseLevel_" + courseId, level).apply();
    }

    /** The level the course is trained at, 1 until one is saved. */
    public static int getCourseLevel(int courseId) {
        return prefs().getInt("courseLevel_" + courseId, 1);
    }

    /**
     * Records the highest completed level of a course in the progress list (a JSON list of
     * KegelTrainCourseEntity with c_seq and max_level).
     */
    public static void saveCompletedLevel(int courseId, int level) {
        Gson gson = new Gson();
        String json = getCourseProgressJson();
        List<KegelTrainCourseEntity> list = json.isEmpty() ? null
                : gson.fromJson(json, new TypeToken<List<KegelTrainCourseEntity>>() { }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        KegelTrainCourseEntity entry = null;
        for (KegelTrainCourseEntity item : list) {
            if (item.getCSeq() == courseId) {
                entry = item;
            }
        }
        if (entry == null) {
            entry = new KegelTrainCourseEntity();
            entry.setCSeq(courseId);
            list.add(entry);
        }
        entry.setMaxLevel(level);
        prefs().edit().putString("courseProgress", gson.toJson(list)).apply();
    }

    /** The progress saved from the server's latest report. */
    public static void saveLevelProgress(int courseId, int level) {
        saveCompletedLevel(courseId, level);
    }

    /** The progress list, "" when nothing is saved. */
    public static String getCourseProgressJson() {
        return prefs().getString("courseProgress", "");
    }

    /** The report data version the server last gave (report/my-course-version). */
    public static void saveReportVersion(int version) {
        prefs().edit().putInt("reportVersion", version).apply();
    }

    public static int getCourseDataVersion() {
        return prefs().getInt("reportVersion", 0);
    }

    /** The report data version the cached course summary was saved at (-1: none). */
    public static int getCachedCourseDataVersion() {
        return prefs().getInt("summaryVersion", -1);
    }

    public static void setCachedCourseDataVersion(int version) {
        prefs().edit().putInt("summaryVersion", version).apply();
    }

    public static String getCachedCourseSummary() {
        return prefs().getString("courseSummary", "");
    }

    public static void saveCourseSummary(String json) {
        prefs().edit().putString("courseSummary", json).apply();
    }

    /** The history guide shows until it is closed once. */
    public static boolean shouldShowMaskGuide() {
        return !prefs().getBoolean("maskGuideClosed", false);
    }

    public static void onMaskGuideClosed() {
        prefs().edit().putBoolean("maskGuideClosed", true).apply();
    }

    /** The permission dialog shows until it is closed once. */
    public static boolean needsPermissionDialog() {
        return !prefs().getBoolean("authDialogClosed", false);
    }

    public static void onAuthDialogClosed() {
        prefs().edit().putBoolean("authDialogClosed", true).apply();
    }

    /** The title bar's home button: the activity handles it; there is no state to save. */
    public static void handleTitleMoreClick() {
    }

    public static void setSessionState(int state) {
        prefs().edit().putInt("sessionState", state).apply();
    }

    public static void setSessionToken(String token) {
        prefs().edit().putString("sessionToken", token).apply();
    }

    public static void loadImage(Context context, String url, ImageView view) {
        KegelGlideUtil.loadUrl(context, url, view);
    }
}
