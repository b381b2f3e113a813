package com.quanolin.share.utils;

import android.content.Context;

import com.quanolin.utils.MainApplication;

/**
 * The application context for the login and share code.
 */
public class ContextUtil {
    public static Context getContext() {
        return MainApplication.getContext();
    }
}
