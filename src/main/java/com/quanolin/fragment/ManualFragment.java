/*
 * Drives a connected device's vibration strength from a vertical seek bar, mirroring the value in
 * a text label and a wave view and persisting the user's choice in ConfigStore under the manual
 * key. onPlayStart reloads the stored value and pushes it to DeviceController, while a
 * self-reposting handler loop resends the current strength every 100 ms once started by
 * startUpdates or by releasing the bar, until stopUpdates clears it. Pressure sensor readings can
 * raise the shown strength above the saved base, and preference changes for the dual motor or
 * press switch restore the saved base. savedStrength (the persisted string) and strength (the last
 * value shown) are the state shared by all these paths.
 */
package com.quanolin.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.v.magicmotion.R;
import com.quanolin.ConnectionType;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;
import com.quanolin.secretTalk.BaseScanActivity;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.ConfigStore.ConfigKey;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.VerticalSeekBar;

import java.util.Objects;

/**
 * 手动模式
 */
public class ManualFragment extends GestureBaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = ManualFragment.class.getSimpleName();

    /**
     * The handler reposts this message after each send, so the hasMessages checks keep at most one
     * loop pending.
     */
    private static final int MSG_UPDATE = 0x123;
    private static final int UPDATE_DELAY_MS = 100;

    private ConstraintLayout rootLayout;
    private TextView strengthView;
    private MusicWaveView waveView;
    private VerticalSeekBar seekBar;
    LinearLayout gestureDialogLayout;
    LinearLayout toastLayout;
    /**
     * Decimal string of the persisted manual strength; most parse sites check it with
     * TextUtils.isEmpty before parsing.
     */
    private String savedStrength;
    /**
     * The value last passed to setStrength, which is what every loop tick and resend sends to the
     * device.
     */
    private int strength; // 设备强度

    /**
     * Bound to the looper of the thread that constructs the fragment; requireNonNull throws if
     * that thread has none.
     */
    private final Handler handler =
            new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    switch (msg.what) {
                        case MSG_UPDATE:
                            // Each tick sends the current strength and schedules the next, so the
                            // loop runs until removeCallbacksAndMessages in stopUpdates.
                            DeviceController.getInstance().updatePwm(strength, "manual update");
                            handler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY_MS);
                            break;
                    }
                }
            };

    /**
     * Flipped by onPlayStart and onPlayStop and reported through isPlaying.
     */
    private boolean playing = true;

    /** 恢复上次保存的强度 */
    private void restoreSavedStrength() {
        // Posted 500 ms after a qualifying dual motor preference change, so the label, wave and
        // the next loop tick go back to the saved value.
        int savedValue = Integer.parseInt(savedStrength);

        setStrength(savedValue);
    }

    /** 再次发送震动命令，重置震动状态 */
    private void resendVibrateCommand() {
        // Second send, 100 ms after the 50 kick in onPlayStart, that brings the device down to the
        // real strength.
        DeviceController.getInstance()
                .updatePwm(strength, "manual update，second，In order to restore normal vibrate.");
    }

    /** 设置强度值到文本和波形 */
    private void setStrength(int progress) {
        // The label and strength keep the raw value; only the wave is raised.
        strengthView.setText(String.valueOf(progress));
        strength = progress;

        // Small nonzero values are drawn as 10, so progress 3 shows wave 10 while the label reads
        // 3 and 3 is sent; 0 stays 0.
        if (progress > 0 && progress <= 10) {
            progress = 10;
        }
        waveView.setWave(progress);
    }

    @Override
    protected void hideGestureTip() {
        super.hideGestureTip();
        gestureDialogLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean isViewActive() {
        // paused comes from the base class, so a paused page counts as inactive even when the base
        // check passes.
        return super.isViewActive() && !paused;
    }

    @Override
    protected boolean isGestureBlocked() {
        return false;
    }

    @Override
    protected boolean isSwipeBlocked() {
        return true;
    }

    @Override
    public void applySkin() {
        // Called from onCreateView and when the fragment is shown again, so the bar is recoloured
        // and reset to the saved value each time.
        DrawableUtils.setProgressColors(
                seekBar, SkinHelper.getPrimaryColor(), SkinHelper.getPressedColor());
        if (!TextUtils.isEmpty(savedStrength)) {
            seekBar.setProgress(Integer.parseInt(savedStrength));
        }
    }

    @Override
    protected void onSensorDump(int progress) {
        super.onSensorDump(progress);
        waveView.setDepth(progress);
    }

    @Override
    protected void onSensorData(float rate) {
        super.onSensorData(rate);
        // While the user holds the bar, the drag wins over sensor input.
        if (seekBar.isPressed()) {
            return;
        }
        boolean isPressEnable = (boolean) PreferenceUtils.getValue("press_switch", true);
        if (isPressEnable && !TextUtils.isEmpty(savedStrength)) {
            int currentStrength = Integer.parseInt(savedStrength);
            // Scales the gap to 100 by rate: saved 40 with rate 0.5 gives (int)(0.5 * 60) = 30, so
            // 70; rate 0 keeps 40 and rate 1 gives 100. savedStrength is not changed, so the base
            // stays the same for the next reading.
            int changeStrength = (int) (rate * (100 - currentStrength));
            int newStrength = currentStrength + changeStrength;

            // 将计算后的压力值设置给强度视图
            setStrength(newStrength);

            // 同步更新进度条的进度
            seekBar.setProgress(newStrength);
        }
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // Entering the page cancels the loop and, through stopUpdates, sets override mode and
        // stops the device queue.
        waveView.start();
        stopUpdates();

        // The bar and label are re-synced only when they differ from the saved value.
        if (!TextUtils.isEmpty(savedStrength)) {
            int sp = Integer.parseInt(savedStrength);
            if (seekBar.getProgress() != sp) {
                seekBar.setProgress(sp);
                setStrength(sp);
            }
        }
    }

    @Override
    public void onPlayStart() {
        super.onPlayStart();

        // Reloads the stored value so play starts from the persisted strength rather than a
        // sensor-raised one.
        savedStrength = new ConfigStore().get(ConfigKey.MMCONFIGURE_MANUAL);
        if (!TextUtils.isEmpty(savedStrength)) {
            int savedValue = Integer.parseInt(savedStrength);
            setStrength(savedValue);
            seekBar.setProgress(savedValue);
        }

        // Below 50 the device first gets 50, then the real value 100 ms later; strength 20 sends
        // 50 then 20, while 50 or more is sent once.
        if (strength < 50) {
            DeviceController.getInstance()
                    .updatePwm(
                            50,
                            "manual update,first,In order to make the dual motor vibrate.");
            handler.postDelayed(this::resendVibrateCommand, UPDATE_DELAY_MS);
        } else {
            DeviceController.getInstance().updatePwm(strength, "manual update");
        }
        showGestureTip(gestureDialogLayout, toastLayout);
        playing = true;
    }

    @Override
    public void onPlayStop() {
        super.onPlayStop();
        // setProgress(0) does not reach the listener, so the saved manual strength is kept for the
        // next start.
        seekBar.setProgress(0);
        // Clears the loop and any pending resend or restore before zeroing the label and wave.
        stopUpdates();
        setStrength(0);
        showGestureTip(gestureDialogLayout, toastLayout);
        playing = false;
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        waveView.stop();
        // Leaving the page starts the repeating send, so the device keeps receiving strength while
        // the page is hidden.
        startUpdates();
    }

    /** 启动定时任务 */
    public void startUpdates() {
        // The loop starts only when a saved value exists and none is pending, but the PWM type
        // switches to merge in every case.
        if (!TextUtils.isEmpty(savedStrength) && !handler.hasMessages(MSG_UPDATE)) {
            handler.sendEmptyMessage(MSG_UPDATE);
        }
        // 设置PWM类型为合并模式
        DeviceController.getInstance().setPwmType(ConnectionType.type_merge);
    }

    /** 终止定时任务 */
    public void stopUpdates() {
        // Removes every message and posted runnable, including a pending resendVibrateCommand or
        // restoreSavedStrength.
        handler.removeCallbacksAndMessages(null);
        // 设置PWM类型为覆盖模式
        DeviceController.getInstance().setPwmType(ConnectionType.type_override);
        DeviceController.getInstance().stopWithQueue();
    }

    @Override
    protected boolean isPlaying() {
        return playing;
    }

    @Override()
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manual_layout, container, false);

        rootLayout = view.findViewById(io.rong.imkit.R.id.rootView);
        strengthView = view.findViewById(R.id.strenthText);
        waveView = view.findViewById(R.id.sound_wave_bottom);
        seekBar = view.findViewById(R.id.verticalSeekBar);
        gestureDialogLayout = view.findViewById(R.id.gestures_dialog);
        toastLayout = view.findViewById(R.id.gestures_toast);

        /* 读取上次操作的强度 */
        savedStrength = new ConfigStore().get(ConfigKey.MMCONFIGURE_MANUAL);
        // Label and wave show the saved value before the bar is wired.
        if (!TextUtils.isEmpty(savedStrength)) {
            setStrength(Integer.parseInt(savedStrength));
        }

        /* 按标题栏和状态栏高度调整顶部参考线 */
        float toolBarHeight;
        TypedArray a =
                activity.obtainStyledAttributes(
                        new int[]{android.R.attr.actionBarSize});
        toolBarHeight = a.getDimension(0, 0);
        a.recycle();
        int windowHeight = ScreenUtils.getScreenHeight();
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        // Fraction of screen height taken by action bar and status bar; 56 plus 24 px on an 800 px
        // screen gives 0.1, so the top guideline sits at 0.15.
        float percent = ((toolBarHeight + statusBarHeight) / windowHeight);

        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        // Animates the guideline move applied below.
        TransitionManager.beginDelayedTransition(rootLayout);
        set.setGuidelinePercent(R.id.guidelineTop, 0.05f + percent);
        set.applyTo(rootLayout);

        // Runs after savedStrength is loaded, so the bar starts at the persisted value.
        applySkin();
        seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Runs only for the user's drags: VerticalSeekBar keeps the listener from
                        // SeekBar, so setProgress calls do not reach it. The host activity must be
                        // a BaseScanActivity, or the cast below throws.
                        savedStrength = String.valueOf(progress);
                        setStrength(progress);

                        // 手动设置最大值
                        ((BaseScanActivity) activity).setMaxOutput(progress);

                        // 保存手动强度配置
                        ConfigStore configStore = new ConfigStore();
                        // Every drag step is written at once, so the last position survives a
                        // restart.
                        configStore.put(ConfigKey.MMCONFIGURE_MANUAL, String.valueOf(progress));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Releasing the bar restarts the loop, unlike startUpdates without
                        // changing the PWM type.
                        if (!handler.hasMessages(MSG_UPDATE)) {
                            handler.sendEmptyMessage(MSG_UPDATE);
                        }
                    }
                });
        // The loop begins at creation when a saved value exists.
        startUpdates();
        // Listens on the preferences file named after the package; onDestroy unregisters the same
        // listener.
        activity
                .getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        stopUpdates();
        activity
                .getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /* 重新显示时刷新配置 */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Coming back from hidden re-applies the skin, which also resets the bar to the saved
        // value.
        if (!hidden) {
            applySkin();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ConfigStore configStore = new ConfigStore();
        // Keys are matched as "MMConfig_" plus the ConfigKey value.
        if (key.equals("MMConfig_" + ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH)
                || key.equals("MMConfig_" + ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE)) {
            boolean dualMotorSwitch =
                    Boolean.parseBoolean(configStore.get(ConfigKey.MMCONFIGURE_DUAL_MOTOR_SWITCH));
            int dualMotorMode =
                    Integer.parseInt(configStore.get(ConfigKey.MMCONFIGURE_DUAL_MOTOR_MODE));
            // Restore is scheduled only when dual motor is on in mode 0 and the page is visible
            // and not paused.
            if (dualMotorSwitch && dualMotorMode == 0) {
                try {
                    if (isVisible() && !paused) {
                        handler.postDelayed(this::restoreSavedStrength, 500);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Turning the press switch off while visible drops any sensor-raised value back to the
        // saved base, and also stops the device queue when paused.
        if (key.equals("press_switch")) {
            boolean isPressEnable =
                    (boolean) PreferenceUtils.getValue("press_switch", true);
            // 如果压力开关关闭并且当前Fragment可见
            if (!isPressEnable && isVisible()) {
                // 恢复保存的强度值
                if (!TextUtils.isEmpty(savedStrength)) {
                    int sp = Integer.parseInt(savedStrength);

                    // 将保存的强度值设置到视图和进度条
                    setStrength(sp);
                    seekBar.setProgress(sp);
                }

                // 如果Fragment暂停，停止设备部分任务
                if (paused) {
                    DeviceController.getInstance().stopWithQueue();
                }
            }
        }
    }

    @Override
    protected void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        // After a disconnect the bar and label are re-synced only when they differ from the saved
        // value.
        if (!TextUtils.isEmpty(savedStrength)) {
            int sp = Integer.parseInt(savedStrength);
            if (seekBar.getProgress() != sp) {
                seekBar.setProgress(sp);
                setStrength(sp);
            }
        }
    }
}
