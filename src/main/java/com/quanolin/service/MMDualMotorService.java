/*
 * Runs the dual motor's pulse loop from preferences and sensor broadcasts. onCreate stores the
 * switch as on and the mode as 0, reads strength and mode back, and starts listening for
 * preference and sensor changes; pulses begin only once a preference change selects a mode other
 * than 0 or 5 with the switch on. Each MSG_PULSE advances through the mode's pattern row, scales
 * the entry by strength, sends it to updateDualPwm and schedules the next pulse after
 * pulseDelayMs, which the sensor receiver keeps adjusting. Modes 0 and 5, or turning the switch
 * off, cancel the loop and stop the motor.
 */
package com.quanolin.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import app.pattern.PatternTable;
import com.quanolin.bean.Constants;
import com.quanolin.manager.DeviceController;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.LogUtils;

/**
 * Drives the dual motor by stepping through a PatternTable pattern row, one entry per pulse. It
 * reacts to config preference changes and to sensor broadcasts that set the pulse delay.
 */
public class MMDualMotorService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {


    private static final String tag = MMDualMotorService.class.getSimpleName();
    private static final byte PATTERNS[][] = PatternTable.patterns;

    private static final int MSG_PULSE = 1;
    private static final int LEVEL_FULL = 100;
    private static final int LEVEL_MID = 50;
    private static final int LEVEL_OFF = 0;
    /**
     * Lower and upper bounds, in ms, of the delay between pulses.
     */
    private static final int[] STRENGTH_RANGE = new int[]{20, 250};

    private IBinder binder;
    private boolean switchOn = true;
    private int mode = 0;
    private int patternIndex = 0;
    private int strength = 30;
    private int pulseDelayMs = STRENGTH_RANGE[1];

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public class LocalBinder extends Binder {
        public MMDualMotorService getService() {
            return MMDualMotorService.this;
        }
    }

    private BroadcastReceiver sensorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.ACTION_SENSOR_DATA_RECEIVED.equals(action)) {
                float avg = intent.getFloatExtra(Constants.EXTRA_DATA, 0);
                // avg is treated as 0 to 1, with higher values giving shorter delays: 1 gives 20
                // ms, 0.5 gives 20 + 115 = 135 ms, 0 gives 250 ms.
                pulseDelayMs = STRENGTH_RANGE[0] + (int) ((1.0F - avg) * (STRENGTH_RANGE[1] - STRENGTH_RANGE[0]));
            }
        }
    };

    private void registerSensorReceiver(){
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED);
        // From API level 33 a runtime receiver must declare whether it is exported; this one is
        // not, so only broadcasts from within the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(this.sensorReceiver,localIntentFilter,Context.RECEIVER_NOT_EXPORTED);
        else {
            registerReceiver(this.sensorReceiver, localIntentFilter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d(tag, "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        binder = new LocalBinder();

        ConfigStore cs = new ConfigStore();

        cs.put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH, switchOn ? "true" : "false");
        cs.put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE, String.valueOf(0));
        String send = cs.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_STRENGTH);
        // A missing strength or mode falls back to 0 rather than failing to parse.
        if (TextUtils.isEmpty(send)) {
            send = "0";
        }
        strength = Integer.parseInt(send);
        send = cs.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE);
        if (TextUtils.isEmpty(send)) {
            send = "0";
        }
        mode = Integer.parseInt(send);
        patternIndex = 0;
        getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
        registerSensorReceiver();

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Pending pulses are removed before the motor is stopped so no later pulse drives it
        // again.
        pulseHandler.removeMessages(MSG_PULSE);
        DeviceController.getInstance().stopDualVibe();
        getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        unregisterReceiver(this.sensorReceiver);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, java.lang.String key) {
        ConfigStore cs = new ConfigStore();
        // Keys arrive with the MMConfig_ prefix, so each config key is compared in that form.
        if (key.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE)) {
            mode = Integer.parseInt(cs.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE));
            // Modes 0 and 5 carry no pattern: the loop is cancelled and the motor stopped.
            if (mode == 0 || mode == 5) {
                if (pulseHandler.hasMessages(MSG_PULSE))
                    pulseHandler.removeMessages(MSG_PULSE);
                DeviceController.getInstance().stopDualVibe();
            } else {
                if (switchOn) {
                    // Checking hasMessages keeps a single pulse chain; a second one would double
                    // the pulse rate.
                    if (!pulseHandler.hasMessages(MSG_PULSE)) {
                        pulseHandler.sendEmptyMessage(MSG_PULSE);
                    }
                }
            }
        } else if (key.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_STRENGTH)) {
            // A new strength takes effect at the next pulse through scaleLevel.
            strength = Integer.parseInt(cs.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_STRENGTH));
        } else if (key.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH)) {
            switchOn = Boolean.parseBoolean(cs.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH));
            // Turning on starts the loop only for an active mode and returns; every other case,
            // switch off or mode 0 or 5, falls through to stop the loop and motor.
            if (switchOn) {
                if (mode != 0 && mode != 5) {
                    if (!pulseHandler.hasMessages(MSG_PULSE)) {
                        pulseHandler.sendEmptyMessage(MSG_PULSE);
                    }
                    return;
                }
            }
            if (pulseHandler.hasMessages(MSG_PULSE)) {
                pulseHandler.removeMessages(MSG_PULSE);
            }
            DeviceController.getInstance().stopDualVibe();
        }

    }


    private Handler pulseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PULSE) {
                // The index advances before use, so after onCreate the first pulse plays entry 1,
                // and it wraps to 0 past the row's end, e.g. 3 goes to 0 in a four-entry row. A
                // mode change keeps the index, and the bound is checked against the new row.
                patternIndex++;
                if (patternIndex >= PATTERNS[mode].length) {
                    patternIndex = 0;
                }
                int d = scaleLevel(PATTERNS[mode][patternIndex]);
                DeviceController.getInstance().updateDualPwm(d);
                pulseHandler.sendEmptyMessageDelayed(MSG_PULSE, pulseDelayMs);
            }
        }
    };


    /**
     * Full (100) maps to 50–100 and mid (50) to 25–50 for strengths from 0 to 100, off stays 0,
     * and other entries scale in proportion. At strength 30, 100 gives 65, 50 gives 25 + 7 = 32
     * and 80 gives 24. Any strength below 5 forces 0.
     */
    protected int scaleLevel(int state) {
        int d = state;
        if (state != LEVEL_FULL) {
            if (state != LEVEL_OFF) {
                if (state != LEVEL_MID) {
                    d = strength * d / 100;
                } else {
                    d = 25 + strength * 25 / 100;
                }
            }
        } else {
            d = 50 + strength * 50 / 100;
        }
        if (strength < 5) {
            d = 0;
        }
        return d;
    }
}
