/*
 * Runs a two-motor vibration loop in the background. A self-rescheduling MSG_PULSE message steps
 * through the byte pattern for the current mode, scales each entry by the user's strength and
 * sends it to DeviceController.updateDualPwm. Settings are read from ConfigStore on create and
 * then tracked through a SharedPreferences listener. The loop runs only while the switch is on and
 * the mode is neither 0 nor 5. A sensor broadcast sets the gap between pulses.
 */
package com.quanolin.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.quanolin.bean.Constants;
import app.pattern.PatternTable;
import com.quanolin.manager.DeviceController;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.LogUtils;

/**
 * comments:类似双马达震动的后台控制服务
 */

public class DualMotorService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = DualMotorService.class.getSimpleName();
    /**
     * At most one MSG_PULSE is queued at a time, because every send is guarded by hasMessages.
     */
    private static final int MSG_PULSE=1;
    /**
     * These three pattern values get special mapping in scaleIntensity; any other value is scaled
     * proportionally.
     */
    private static final int FULL_LEVEL = 100;
    private static final int HALF_LEVEL = 50;
    private static final int NO_LEVEL = 0;
    //the key of this array is the 【mode】,the value of this array is the strategy of motors
    private static final byte[][] PATTERNS = PatternTable.patterns;

    /**
     * Used as the bounds of intervalMs in milliseconds: 20 is the shortest gap, 250 the longest
     * and the starting value.
     */
    private static final int[] STRENGTH_RANGE = {20, 250};

    private IBinder binder = new LocalBinder();
    /**
     * Set only by the switch preference, so the loop cannot start until that preference changes.
     */
    private boolean enabled = false;
    private int mode = 0;
    private int patternIndex = 0;
    private int strength=30;
    private int intervalMs=STRENGTH_RANGE[1];



    public DualMotorService() {
    }

    private void registerSensorReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED);
        registerReceiver(this.sensorReceiver, intentFilter);
    }

    /**
     * 调整震动强度
     */
    protected int scaleIntensity(int percent) {
        // With strength 30: HALF gives 30*25/100+25 = 32, FULL gives 30*50/100+50 = 65, and a
        // pattern value of 80 gives 30*80/100 = 24.
        switch (percent) {
            case NO_LEVEL:
                //nothing to do
                break;
            case HALF_LEVEL:
                percent = (strength*25)/100+25;
                break;
            case FULL_LEVEL:
                percent = (strength*50)/100+50;
                break;
            default:
                percent = strength *percent /100 ;
        }
        // This check runs after the switch, so a strength below 5 silences even the fixed offsets
        // of HALF and FULL.
        if(strength<5){
            percent=0;
        }
        return percent;
    }

    /**
     * 根据传感器数据调整震动间隔
     */
    private BroadcastReceiver sensorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.ACTION_SENSOR_DATA_RECEIVED.equals(action)) {
                float sensor = intent.getFloatExtra(Constants.EXTRA_DATA, 0);
                // The interval falls as the sensor value rises: 0 gives 20+230 = 250 ms, 0.5 gives
                // 20+115 = 135 ms, and 1 gives 20 ms. A missing extra counts as 0.
                intervalMs=STRENGTH_RANGE[0]+(int)((STRENGTH_RANGE[1]-STRENGTH_RANGE[0])*(1-sensor));

            }
        }
    };


    /**
     * Each pulse reads mode, strength and intervalMs at the moment it fires, so setting changes
     * apply on the next tick without a restart.
     */
    private Handler motorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PULSE) {
                // The index advances before it is read, so after a fresh start the first pulse
                // plays entry 1. The >= check also wraps an index left over from a longer pattern
                // of an earlier mode.
                patternIndex++;
                if (patternIndex >= PATTERNS[mode].length) {
                    patternIndex = 0;
                }
                int levelIntensity=PATTERNS[mode][patternIndex];
                levelIntensity=scaleIntensity(levelIntensity);

                DeviceController.getInstance().updateDualPwm(levelIntensity);
                // Rescheduling with the current intervalMs is what keeps the loop alive; removing
                // MSG_PULSE ends it.
                motorHandler.sendEmptyMessageDelayed(MSG_PULSE,intervalMs);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.log(TAG, "onBind");
        return binder;
    }

    @Override
    public void onCreate() {

        ConfigStore configManager=new ConfigStore();
        // The switch is forced off on each creation, so vibration resumes only after a later
        // change sets it true.
        configManager.put(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH,"false");
        String sStrength=configManager.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_STRENGTH);
        // An empty value falls back to 0; text that is not a number makes parseInt throw.
        if(TextUtils.isEmpty(sStrength))
            sStrength="0";
        strength =  Integer.parseInt(sStrength);
        String sMode=configManager.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE);

        if(TextUtils.isEmpty(sMode))
            sMode="0";
        mode=Integer.parseInt(sMode);
        patternIndex = 0;
        SharedPreferences sharedPreferences= getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        registerSensorReceiver();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Pending pulses are removed before the motors stop, so a queued tick cannot restart them
        // afterwards.
        motorHandler.removeMessages(MSG_PULSE);
        DeviceController.getInstance().stopDualVibe();
        SharedPreferences sharedPreferences= getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        unregisterReceiver(sensorReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ConfigStore configManager=new ConfigStore();
        // Preference keys are the ConfigStore keys with the "MMConfig_" prefix.
        if(key.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE)){

            mode=Integer.parseInt(configManager.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE));
            // For any other mode the loop starts only when the switch is on and no pulse is
            // already queued.
            if(mode==0||mode==5){//模式不符合停止发送
                if(motorHandler.hasMessages(MSG_PULSE)){
                    motorHandler.removeMessages(MSG_PULSE);
                }
                DeviceController.getInstance().stopDualVibe();
            }else{
                if(enabled){
                    // The guard keeps a single chain; a second chain would double the pulse rate.
                    if(!motorHandler.hasMessages(MSG_PULSE)){
                        motorHandler.sendEmptyMessage(MSG_PULSE);
                    }
                }
            }
        }else if(key.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_STRENGTH)){
            // Strength is only stored; the running loop picks it up through scaleIntensity on its
            // next tick.
            strength=Integer.parseInt(configManager.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_STRENGTH));

        }else if(key.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH)){

            enabled=Boolean.parseBoolean(configManager.get(ConfigStore.ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH));
            // This mirrors the mode branch: the switch starts the loop only for a mode other than
            // 0 or 5 and otherwise stops the motors.
            if(enabled&&(mode!=0&&mode!=5)){
                    if(!motorHandler.hasMessages(MSG_PULSE)){
                        motorHandler.sendEmptyMessage(MSG_PULSE);
                    }
            }else{
                if(motorHandler.hasMessages(MSG_PULSE)){
                    motorHandler.removeMessages(MSG_PULSE);
                }
                DeviceController.getInstance().stopDualVibe();
            }

        }
    }

    /**
     * Gives clients in the same process direct access to the service instance.
     */
    public class LocalBinder extends Binder {
        public DualMotorService getService() {
            return DualMotorService.this;
        }
    }


}
