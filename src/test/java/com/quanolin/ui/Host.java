package com.quanolin.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;

/**
 * What the Android host does and Robolectric leaves out: a bindService call reaches the manifest's
 * service, created on the spot, and hands its binder to the caller.
 */
final class Host {

    private Host() {
    }

    static void bindsServices(Application app) throws Exception {
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services) {
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            Intent intent = new Intent(app, type);
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            ComponentName name = new ComponentName(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, binder);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(intent).setPackage(app.getPackageName()), name, binder);
        }
    }
}
