package com.quanolin.utils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Per-screen start hook, called by BaseActivity.onCreate right after the screen joined ActivityStack:
 * makes sure the app context holder has a context, also when a screen is started on its own (outside
 * MainApplication).
 */
public final class ActivityInitHelper {

    private ActivityInitHelper() {
    }

    public static void init() {
        AppCompatActivity top = ActivityStack.getInstance().getTopActivity();
        if (top != null) {
            MainApplication.init(top);
        }
    }
}
