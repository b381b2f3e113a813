package com.quanolin.drkegel.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quanolin.utils.MainApplication;

import org.xutils.x;

/**
 * Starts the libraries the kegel screens use, once per process, from each kegel screen's
 * onCreate: ARouter (the device page is opened by path) and xUtils (DatabaseManager's DbManager).
 */
public final class AppInitializer {
    private static boolean initialized;

    private AppInitializer() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        ARouter.init(MainApplication.get());
        x.Ext.init(MainApplication.get());
    }
}
