package com.quanolin.drkegel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quanolin.utils.MainApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the trainer remembers between visits: course progress per course (c_seq), the course data
 * versions, the chosen vibration strength and voice, the one-time guide and permission dialogs,
 * and the session. Kept in the package-named preferences, where KegelHomeFragment listens for
 * "vibrationStrength".
 */
public class AppFlowUtils {
    private static final String KEY_PROGRESS = "kegelCourseProgress";

    private static SharedPreferences prefs() {
        Context context = MainApplication.getContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setSessionState(int state) {
        prefs().edit().putInt("kegelSessionState", state).apply();
    }

    public static void setSessionToken(String token) {
        prefs().edit().putString("kegelSessionToken", token).apply();
    }

    public static int getVibrationStrength() {
        return prefs().getInt("vibrationStrength", 50);
    }

    /** The strength a newly connected trainer starts with: the chosen vibration strength. */
    public static int getDefaultIntensity() {
        return getVibrationStrength();
    }

    public static boolean isVoiceOn() {
        return prefs().getBoolean("kegelVoiceOn", true);
    }

    public static void setVoiceOn(boolean on) {
        prefs().edit().putBoolean("kegelVoiceOn", on).apply();
    }

    public static boolean shouldShowMaskGuide() {
        return !prefs().getBoolean("kegelMaskGuideShown", false);
    }

    public static void onMaskGuideClosed() {
        prefs().edit().putBoolean("kegelMaskGuideShown", true).apply();
    }

    public static boolean needsPermissionDialog() {
        return !prefs().getBoolean("kegelAuthDialogShown", false);
    }

    public static void onAuthDialogClosed() {
        prefs().edit().putBoolean("kegelAuthDialogShown", true).apply();
    }

    /** The course version the server reported; the course list is refetched when it changes. */
    public static void saveReportVersion(int version) {
        prefs().edit().putInt("kegelCourseVersion", version).apply();
    }

    public static int getCourseDataVersion() {
        return prefs().getInt("kegelCourseVersion", 0);
    }

    public static int getCachedCourseDataVersion() {
        return prefs().getInt("kegelCachedCourseVersion", -1);
    }

    public static void setCachedCourseDataVersion(int version) {
        prefs().edit().putInt("kegelCachedCourseVersion", version).apply();
    }

    public static String getCachedCourseSummary() {
        return prefs().getString("kegelCourseSummary", "");
    }

    public static void saveCourseSummary(String json) {
        prefs().edit().putString("kegelCourseSummary", json).apply();
    }

    public static void saveCurrentCourse(int courseSeq, int level) {
        prefs().edit().putInt("kegelCurrentCourse", courseSeq).apply();
        saveCurrentLevel(courseSeq, level);
    }

    public static int getCurrentCourse() {
        return prefs().getInt("kegelCurrentCourse", 1);
    }

    public static void saveCurrentLevel(int courseSeq, int level) {
        saveProgress(courseSeq, "current_level", level);
    }

    public static void saveCompletedLevel(int courseSeq, int level) {
        saveProgress(courseSeq, "max_level", level);
    }

    /** The finished levels the server reported for a course (same store as saveCompletedLevel). */
    public static void saveLevelProgress(int courseSeq, int level) {
        saveCompletedLevel(courseSeq, level);
    }

    /** The current level of a course, 1 when nothing is saved. */
    public static int getCourseLevel(int courseSeq) {
        JSONObject course = progress().optJSONObject(String.valueOf(courseSeq));
        return course == null ? 1 : course.optInt("current_level", 1);
    }

    /** Every course's progress as a JSON list of {c_seq, current_level, max_level}. */
    public static String getCourseProgressJson() {
        JSONObject all = progress();
        JSONArray list = new JSONArray();
        for (java.util.Iterator<String> it = all.keys(); it.hasNext(); ) {
            list.put(all.optJSONObject(it.next()));
        }
        return list.length() == 0 ? "" : list.toString();
    }

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    private static JSONObject progress() {
        try {
            return new JSONObject(prefs().getString(KEY_PROGRESS, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void saveProgress(int courseSeq, String field, int value) {
        JSONObject all = progress();
        try {
            JSONObject course = all.optJSONObject(String.valueOf(courseSeq));
            if (course == null) {
                course = new JSONObject().put("c_seq", courseSeq);
                all.put(String.valueOf(courseSeq), course);
            }
            course.put(field, value);
        } catch (JSONException e) {
            return;
        }
        prefs().edit().putString(KEY_PROGRESS, all.toString()).apply();
    }
}
