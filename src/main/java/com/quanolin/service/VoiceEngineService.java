/*
 * Starts an AudioLevelMonitor when created and gives it a Handler. MSG_SET_LEVEL messages copy
 * arg1 into the public level field, and MSG_STOP stops monitoring. Bound clients get the service
 * through EngineBinder and read level from it, and monitoring also stops in onDestroy.
 */
package com.quanolin.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * comments:语音电控转换算法服务
 */

public class VoiceEngineService extends Service {


    private final String TAG = getClass().getSimpleName();
    private static final int MSG_SET_LEVEL = 0x01;
    private static final int MSG_STOP = -1;
    private IBinder binder = new EngineBinder();
    private AudioLevelMonitor voiceEngine = null;
    /**
     * Written on the handler's thread; clients read the latest value directly with no
     * notification.
     */
    public int level = 0;

    public VoiceEngineService() {

    }

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        voiceEngine = new AudioLevelMonitor(handler);
        voiceEngine.startMonitoring();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        voiceEngine.stopMonitoring();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_LEVEL: {
                    // The level arrives in arg1, and each message overwrites the previous value.
                    int voiceLevel = msg.arg1;
                    level = voiceLevel;
                }
                break;
                case MSG_STOP:
                    voiceEngine.stopMonitoring();
                    break;
                default:
                    // Any other message code gets the default Handler handling.
                    super.handleMessage(msg);
            }

        }
    };


    public class EngineBinder extends Binder {
        public VoiceEngineService getService() {
            return VoiceEngineService.this;
        }
    }

}
