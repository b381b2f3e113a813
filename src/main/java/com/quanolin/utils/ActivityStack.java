package com.quanolin.utils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The app's open screens, newest last. Each screen adds itself when created and removes itself
 * when destroyed (BaseActivity does both).
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final LinkedList<AppCompatActivity> activities = new LinkedList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(AppCompatActivity activity) {
        activities.remove(activity);
        activities.addLast(activity);
    }

    public void removeActivity(AppCompatActivity activity) {
        activities.remove(activity);
    }

    /** The screen created last and not yet destroyed, or null when none is open. */
    public AppCompatActivity getTopActivity() {
        return activities.peekLast();
    }

    /** Finishes every open screen. */
    public void finishAll() {
        for (AppCompatActivity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
