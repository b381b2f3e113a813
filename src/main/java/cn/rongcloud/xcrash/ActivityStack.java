/*
 * Tracks created activities, newest first, and whether the app is in the foreground, through
 * lifecycle callbacks installed by register. The list is capped at 100 by dropping the oldest
 * entry, and finishAll finishes and clears whatever is tracked. Foreground state comes from a
 * count of started activities, leaving out stops caused by configuration changes.
 */
package cn.rongcloud.xcrash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Activity LIFO stack maintainer.
 */
class ActivityStack {
    private static final int MAX_ACTIVITIES = 100;

    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * Null until register runs; finishAll does nothing before that.
     */
    private LinkedList<Activity> activities = null;

    private boolean foreground = false;

    static ActivityStack getInstance() {
        return INSTANCE;
    }

    private ActivityStack() {

    }

    void finishAll() {
        if (null != activities) {
            for (Activity a : activities) {
                a.finish();
            }
            activities.clear();
        }
    }

    /**
     * Calling register again replaces the list, losing activities tracked so far, and adds a
     * second set of callbacks.
     */
    void register(Application app) {
        activities = new LinkedList<>();

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Example: A starts (count 1, foreground true), B starts (2), A stops (1), B stops (0,
            // foreground false) unless B stopped for a configuration change.
            private int startedCount = 0;
            private boolean changingConfigurations = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.addFirst(activity);

                if (activities.size() > MAX_ACTIVITIES) {
                    activities.removeLast();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1 && !changingConfigurations) {
                    foreground = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A stop during a configuration change leaves foreground as it was, and the flag
                // stays set until the next stop, so the matching restart does not switch it
                // either.
                changingConfigurations = activity.isChangingConfigurations();
                startedCount--;
                if (startedCount == 0 && !changingConfigurations) {
                    foreground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Activities already dropped by the size cap are simply not found here.
                activities.remove(activity);
            }
        });
    }

    boolean isForeground() {
        return foreground;
    }
}
