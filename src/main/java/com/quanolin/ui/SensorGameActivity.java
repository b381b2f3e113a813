/*
 * Drives a device output level from phone motion, mixed with press samples and controlled by
 * broadcast gestures and button clicks. Each accelerometer event becomes the largest per-axis
 * change since the previous event. That change is scaled against the largest change seen so far
 * into a 0–100 progress value. sendWaveValue blends progress with the latest press sample and
 * sends the result to DeviceController and the wave view. receiver2, handler4 and the lifecycle
 * methods share gestureState and playing: gestures start or stop sensing, switch the enabled or
 * disabled look, and show a gesture dialog or short toast that handler4 later hides. While the
 * screen exists, the overturn-control setting is switched off if it was on, and it is restored in
 * onDestroy.
 */
package com.quanolin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.vt.magicmotion.R;
import com.quanolin.bean.Constants;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;
import com.quanolin.secretTalk.BaseScanActivity;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.LogUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.MultiThemeImageView;
import com.quanolin.widget.MusicWaveView;

/**
 * Listens for shared-preference changes so that turning press_switch off removes the press part of
 * the output at once, instead of waiting for the next press sample.
 */
public class SensorGameActivity extends BaseScanActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    // 发送延时消息
    private static final int HIDE_DELAY_MS = 1200;
    /**
     * Wait after an x_up_2 broadcast before sensing restarts; the handler checks the state again
     * when this delay ends.
     */
    private static final int GESTURE_DELAY_MS = 1000;
    private static final String TAG = SensorGameActivity.class.getSimpleName();
    // 隐藏模式界面
    private static final int MSG_HIDE_DIALOG = 3;
    /**
     * Posted after x_up_2 and handled by handler4, which restarts sensing and shows the tip only
     * if the state is still 1.
     */
    private static final int MSG_SHOW_GESTURE = 4;
    /**
     * The view fields are package-private so that SensorGameActivity_ViewBinding can assign them
     * directly and null them on unbind.
     */
    @BindView(com.v.magicmotion.R.id.gestures_toast)
    LinearLayout mGesturesToast;
    @BindView(com.v.magicmotion.R.id.toast_icon)
    ImageView mGesturesToastIcon;
    @BindView(com.v.magicmotion.R.id.toast_text)
    TextView mGesturesToastText;
    @BindView(com.v.magicmotion.R.id.connectBox)
    FrameLayout mConnectBox;
    @BindView(com.v.magicmotion.R.id.title_layout_wrapper)
    RelativeLayout mTitleLayoutWrapper;
    @BindView(com.v.magicmotion.R.id.user_identity_layout)
    LinearLayout mUserIdentityLayout;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.v.magicmotion.R.id.sensor_image)
    MultiThemeImageView mSensorImage;
    @BindView(com.v.magicmotion.R.id.iv_sensor_on)
    ImageView mIvVideoOn;
    @BindView(com.v.magicmotion.R.id.tv_sensor_on)
    TextView mTvVideoOn;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.v.magicmotion.R.id.sensor_game_desc)
    TextView mSensorGameDesc;
    @BindView(com.v.magicmotion.R.id.progressBarSensor)
    ProgressBar mProgressBarSensor;
    @BindView(com.v.magicmotion.R.id.sensor_wave_bottom)
    MusicWaveView mSensorWaveView;
    @BindView(com.v.magicmotion.R.id.gestures_dialog)
    LinearLayout mGesturesDialog;
    @BindView(com.v.magicmotion.R.id.gestures_big)
    LottieAnimationView mGesturesBig;
    @BindView(com.v.magicmotion.R.id.gestures_small)
    LottieAnimationView mGesturesSmall;
    @BindView(com.v.magicmotion.R.id.gestures_tip)
    TextView mGesturesTip;
    /**
     * Running maximum of the per-event change, used as the 100% reference; it starts at 50 and
     * only grows, so a change of 5 early on reads as 10.
     */
    private float maxDelta = 50;
    private float lastX;
    private float lastY;
    /**
     * Starts near gravity so the first event from a phone lying flat does not show a large jump on
     * Z; X and Y start at 0.
     */
    private float lastZ = 9.8f;
    /**
     * Last motion level from 0 to 100, reused when a press sample or a preference change pushes
     * output between accelerometer events.
     */
    private int progress;
    /**
     * 按压传感器的采样值
     */
    private float pressValue;


    /**
     * True while sensing is meant to run; the constructor and onResume set it, and gestures toggle
     * it. It gates press-only output and the double-click toggle.
     */
    private boolean playing;
    /**
     * Fetched lazily by startSensor; stopSensor needs startSensor to have run first, which
     * onResume ensures.
     */
    private SensorManager sensorManager = null;
    /**
     * 是否已经取消了重力传感器
     */
    private boolean overturnEnabled;
    // 当前手势类型：0 放下，1 拿起，4 双击，5 单击，初始为 -1
    protected int gestureState = -1;
    /**
     * Created in the constructor on that thread's looper; it carries the delayed hide and show
     * messages and the toast-hide runnable, all cleared in onDestroy.
     */
    private Handler handler4;
    /**
     * 接收按压传感器的数据和手势的广播
     */
    private BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // While not resumed, every broadcast is dropped, including dump and press samples.
            if (!isResumed) {
                return;
            }
            String action = intent.getAction();
            if (Constants.ACTION_SENSOR_DATA_DUMP_RECEIVED.equals(action)) {
                int value = intent.getIntExtra(Constants.EXTRA_DATA, 0);
                // Dump values only change the wave depth; they never reach the device output.
                mSensorWaveView.setDepth(value);
            } else if ("x_lay_2".equalsIgnoreCase(action)) {
                // 隐藏模式下无Gesture提示
                if (isGestureDisabled()) {
                    return;
                }
                // When gestures are disabled, x_lay_2 leaves the state as it was, because the
                // check above runs before this assignment.
                gestureState = 0;
                showDisabledState();
                /** 暂停 **/
                stopSensor();
                // State 0 shows the pause animation and text, and the dialog hides 1200 ms later.
                showGestureTip(mGesturesBig, mGesturesSmall, mGesturesTip, mGesturesDialog);
                playing = false;

            } else if ("x_up_2".equalsIgnoreCase(action)) {
                // Set before the disabled check, so a MSG_SHOW_GESTURE still pending from an
                // earlier x_up_2 can restart sensing even if this one is ignored.
                gestureState = 1;
                if (isGestureDisabled()) {
                    return;
                }
                showEnabledState();
                LogUtils.log(TAG, "onReceive gesture:拿起 ");
                // Sensing is not restarted here. If an x_lay_2 arrives within the delay, it sets
                // the state to 0 and the handler skips the restart.
                handler4.sendEmptyMessageDelayed(MSG_SHOW_GESTURE, GESTURE_DELAY_MS);
            } else if (Constants.ACTION_DTOS_BUTTON1_CLICK.equalsIgnoreCase(action)) {
                // A single click only starts sensing; while already playing it does nothing and
                // shows no toast.
                if (!playing) {
                    gestureState = 5;
                    startSensor();
                    showEnabledState();
                    showGestureTip(mGesturesBig, mGesturesSmall, mGesturesTip, mGesturesDialog);
                    playing = true;
                }
            } else if (Constants.ACTION_DTOS_BUTTON1_DOUBLE_CLICK.equalsIgnoreCase(action)) {
                gestureState = 4;
                // The toast text is chosen before playing flips, so it reflects the old state:
                // while playing it shows button_click_stop, otherwise button_click_play.
                showGestureTip(mGesturesBig, mGesturesSmall, mGesturesTip, mGesturesDialog);
                if (playing) {
                    stopSensor();
                    showDisabledState();
                    playing = false;
                } else {
                    startSensor();
                    showEnabledState();
                    playing = true;
                }
            } else if (Constants.ACTION_SENSOR_DATA_RECEIVED.equals(action)) {
                // press_switch defaults to on; while it is off, samples are ignored and pressValue
                // stays 0.
                if ((Boolean) PreferenceUtils.getValue("press_switch", Boolean.TRUE)) {
                    pressValue = intent.getFloatExtra(Constants.EXTRA_DATA, 0);
                } else {
                    pressValue = 0;
                }
                // Reuses the last motion progress, so a press sample alone updates the output
                // between accelerometer events. Only while playing, so a press sample does not
                // restart output after a stop.
                if (playing) {
                    sendWaveValue(progress, pressValue);
                }
            }
        }
    };
    /**
     * A style_gesture_show value of 3 makes x_lay_2 and x_up_2 do nothing visible; the default is
     * 1.
     */
    private boolean isGestureDisabled() {
        return ((Integer)PreferenceUtils.getValue("style_gesture_show", 1)) == 3;
    }

    private void onBackClicked(View mBack) {
        finish();
    }

    private void hideGestureToast() {
        mGesturesToast.setVisibility(View.GONE);
    }

    /**
     * Pulls the motion value toward 100 by the press fraction. For example, value 40 with press
     * 0.5 gives (60 × 0.5) + 40 = 70. Press 0 leaves the value unchanged, press 1 gives 100, and
     * the cast truncates.
     */
    private void sendWaveValue(int value, float pressValue) {
        value = (int) ((100 - value) * pressValue) + value;
        // The same blended value drives both the device output and the on-screen wave.
        DeviceController.getInstance().updatePwm(value, "sensor game");
        mSensorWaveView.setWave(value);
    }

    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float[] values = sensorEvent.values;
                float deltaX = values[0] - lastX;
                float deltaY = values[1] - lastY;
                float deltaZ = values[2] - lastZ;
                lastX = values[0];
                lastY = values[1];
                lastZ = values[2];
                // Largest absolute change on any axis; deltas of (1.2, -3, 0.5) give 3.
                float value = Math.max(Math.max(Math.abs(deltaX), Math.abs(deltaY)), Math.abs(deltaZ));
                // maxDelta is raised before the division, so the ratio never exceeds 1 and
                // progress stays within 0–100; for example, 3 over 50 gives 6.
                maxDelta = Math.max(value, maxDelta);
                progress = (int) (value / maxDelta * 100);
                mProgressBarSensor.setProgress(progress);

                setMaxOutput(progress);
                sendWaveValue(progress, pressValue);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * All six actions go to receiver2. It is registered once from initView and unregistered in
     * onDestroy.
     */
    private void registerGestureReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.ACTION_SENSOR_DATA_DUMP_RECEIVED);
        intentFilter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED);
        intentFilter.addAction(Constants.ACTION_DTOS_BUTTON1_CLICK);
        intentFilter.addAction(Constants.ACTION_DTOS_BUTTON1_DOUBLE_CLICK);
        intentFilter.addAction("x_lay_2");
        intentFilter.addAction("x_up_2");
        registerReceiverCompat(receiver2, intentFilter);
    }

    /**
     * Only changes the look; callers pair it with stopSensor when sensing should also stop.
     */
    private void showDisabledState() {
        mTvVideoOn.setText(getString(com.v.magicmotion.R.string.lay_diss));
        mIvVideoOn.setImageResource(com.v.magicmotion.R.mipmap.lay_disable);
        mSensorImage.setTintResources(com.v.magicmotion.R.color.lay_diss, com.v.magicmotion.R.color.lay_diss);
        mSensorGameDesc.setVisibility(View.INVISIBLE);
        mSensorWaveView.setVisibility(View.INVISIBLE);
    }

    private void showEnabledState() {
        mTvVideoOn.setText(com.v.magicmotion.R.string.sensor_open);
        mIvVideoOn.setImageResource(com.v.magicmotion.R.drawable.select_permission_status);
        mSensorImage.setTintResources(com.v.magicmotion.R.color.colorPrimary, com.v.magicmotion.R.color.second_theme_color);
        mSensorGameDesc.setVisibility(View.VISIBLE);
        mSensorWaveView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.sensor_layout;
    }

    @Override
    protected void initAfterView() {
        initDeviceState();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTitle.setText(com.v.magicmotion.R.string.game_sensor);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mBack.setColorFilter(Color.BLACK);
        mUserIdentityLayout.setVisibility(View.GONE);
        mConnectBox.setVisibility(View.INVISIBLE);
        mTitleLayoutWrapper.setBackgroundColor(Color.WHITE);
        DrawableUtils.setProgressColors(mProgressBarSensor, SkinHelper.getPrimaryColor(), SkinHelper.getSecondThemeColor());

        // Any stored text other than "true" in any case parses as false. Only an enabled setting
        // is switched off here and remembered, so that onDestroy turns it back on.
        ConfigStore configStore = new ConfigStore();
        String origin = configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_OVERTURNCTRL);
        overturnEnabled = Boolean.parseBoolean(origin);
        if (overturnEnabled) {
            new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_OVERTURNCTRL, String.valueOf(false));
        }

        registerGestureReceiver();
    }

    @Override
    protected void initData() {
        mTvVideoOn.setSelected(true);
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClicked);
        // Registered on the preferences file named after the package and unregistered from the
        // same file in onDestroy.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    protected void hideGestureDialog() {
        if (mGesturesDialog == null) {
            return;
        }
        mGesturesDialog.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending hide and show messages and the toast runnable so none of them touch the
        // screen after destruction.
        handler4.removeCallbacksAndMessages(null);
        if (overturnEnabled) {
            new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_OVERTURNCTRL, String.valueOf(true));
        }
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        unregisterReceiver(receiver2);
    }

    @Override
    public void onPause() {
        // Sensing stops in both onPause and onStop, and stopSensor also calls stopVibe; playing is
        // left as it was.
        stopSensor();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming always restarts sensing and marks playing, even if a gesture had stopped it
        // before the screen was left.
        startSensor();
        playing = true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {
        // Only a switch to off acts here; switching on takes effect with the next press sample.
        // The key can be null, hence the check.
        if (key != null && key.equalsIgnoreCase("press_switch")) {
            if (!(Boolean) PreferenceUtils.getValue("press_switch", Boolean.TRUE)) {
                pressValue = 0;
                // Pushes output immediately from the last motion progress, so the press part drops
                // without waiting for motion.
                sendWaveValue(progress, pressValue);
            }
        }
    }

    @Override
    public void onStop() {
        stopSensor();
        super.onStop();
    }

    /**
     * 展示手势提示
     */
    protected void showGestureTip(LottieAnimationView big, LottieAnimationView small,
                                  TextView tip, LinearLayout dialog) {
        if (big == null || small == null || tip == null || dialog == null) {
            return;
        }
        // Style 1 plays the small animation and style 2 the big one; any other value plays neither
        // but still shows the text and dialog.
        int style = (int) PreferenceUtils.getValue("style_gesture_show", 1);
        // States below 3, including the initial -1, use the animated dialog, and 3 and above use
        // the toast. State 2 keeps next.json with the next text.
        if (gestureState < 3) {
            int text = com.v.magicmotion.R.string.tip_gestures_pause;
            String json = "gesture/next.json";
            if (gestureState == 0) {
                json = "gesture/pause.json";
                text = com.v.magicmotion.R.string.tip_gestures_pause;
            } else if (gestureState == 1) {
                // 拿起->继续(播放)
                text = com.v.magicmotion.R.string.tip_gestures_play;
                json = "gesture/play.json";
            }
            if (gestureState == 2) {
                text = com.v.magicmotion.R.string.tip_gestures_next;
            }

            if (style == 2) {
                big.setVisibility(View.VISIBLE);
                // Clearing, cancelling and resetting progress before the new animation makes a
                // repeated gesture replay from the start.
                big.clearAnimation();
                big.cancelAnimation();
                big.setAnimation(json);
                big.setProgress(0f);
                big.playAnimation();

                small.setVisibility(View.GONE);
            }
            if (style == 1) {
                small.setVisibility(View.VISIBLE);
                small.clearAnimation();
                small.cancelAnimation();
                small.setAnimation(json);
                small.setProgress(0f);
                small.playAnimation();

                big.setVisibility(View.GONE);
            }

            tip.setText(text);

            dialog.setVisibility(View.VISIBLE);

            handler4.sendEmptyMessageDelayed(MSG_HIDE_DIALOG, HIDE_DELAY_MS);

        } else {
            if (gestureState == 3) {
                mGesturesToastText.setText(com.v.magicmotion.R.string.button_click_next);
            }
            if (gestureState == 4) {
                if (playing) {
                    mGesturesToastText.setText(com.v.magicmotion.R.string.button_click_stop);
                } else {
                    mGesturesToastText.setText(com.v.magicmotion.R.string.button_click_play);
                }
            }
            if (gestureState == 5) {
                mGesturesToastText.setText(com.v.magicmotion.R.string.button_play);
            }
            mGesturesToastIcon.setImageResource(com.v.magicmotion.R.mipmap.gestures_common);
            mGesturesToast.setVisibility(View.VISIBLE);
            // The toast hides after 500 ms through a runnable on handler4, which onDestroy also
            // clears.
            handler4.postDelayed(this::hideGestureToast, 500);
        }

    }

    public void startSensor() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        mSensorWaveView.start();
        // The manager is reused once fetched; the accelerometer is sampled at the normal rate.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopSensor() {
        mSensorWaveView.stop();
        // Relies on sensorManager already being set by an earlier startSensor.
        sensorManager.unregisterListener(sensorListener);

        DeviceController.getInstance().stopVibe();
    }

    public SensorGameActivity() {
        // Built before any lifecycle callback, so the handler exists before the receiver or
        // onDestroy can use it.
        handler4 = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_HIDE_DIALOG:
                        hideGestureDialog();
                        break;
                    case MSG_SHOW_GESTURE:
                        // Skipped if another gesture replaced state 1 during the delay, or the
                        // screen is no longer resumed.
                        if (gestureState == 1 && isResumed) {
                            startSensor();
                            showGestureTip(mGesturesBig, mGesturesSmall, mGesturesTip, mGesturesDialog);
                            playing = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // -1 marks that no gesture has arrived yet; playing starts true to match onResume.
        gestureState = -1;
        playing = true;
    }

}
