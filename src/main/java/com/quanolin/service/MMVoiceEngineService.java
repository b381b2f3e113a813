/*
 * Bound service that measures the microphone level while it exists: onCreate starts an
 * AudioLevelMonitor on this service's handler, which stores each reported bucket in the public
 * volume field for clients to read, and the monitor is stopped on an error message or in
 * onDestroy.
 */
package com.quanolin.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class MMVoiceEngineService extends Service {

    /**
     * These codes must match the ones AudioLevelMonitor posts, 1 for a level and -1 for an error.
     */
    private static final int MSG_VOLUME = 1;
    private static final int MSG_ERROR = -1;

    private final String tag = this.getClass().getSimpleName();

    private IBinder binder = new LocalBinder();
    private AudioLevelMonitor meter = null;

    public MMVoiceEngineService() {
    }

    public int volume = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VOLUME:
                    // Holds the latest bucket, 0 to 9.
                    volume = msg.arg1;
                    break;
                case MSG_ERROR:
                    meter.stopMonitoring();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        meter = new AudioLevelMonitor(handler);
        meter.startMonitoring();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        meter.stopMonitoring();
    }

    public class LocalBinder extends Binder {
        public MMVoiceEngineService getService() {
            return MMVoiceEngineService.this;
        }
    }
}
