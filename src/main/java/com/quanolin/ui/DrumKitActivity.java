/*
 * Runs a touch drum kit: pressing one of eight pads plays that pad's sample through a SoundPool
 * and sends a PWM level to DeviceController, and that level is scaled by the latest pressure
 * reading. A broadcast receiver turns gesture, button and sensor events into gestureState and
 * playing. These two fields decide whether pressure readings reach the device and which hint
 * appears. handler2 hides hints after a delay and confirms pick-up gestures. initView fills
 * drumPads and registers the receiver, initData creates the SoundPool, and initListener iterates
 * drumPads, so it needs initView to have run first; onDestroy undoes the registrations.
 */
package com.quanolin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.v.magicmotion.R;
import com.quanolin.bean.Constants;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;
import com.quanolin.secretTalk.BaseScanActivity;
import com.quanolin.utils.LogUtils;
import com.quanolin.widget.MaskableImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class DrumKitActivity extends BaseScanActivity implements
        View.OnClickListener, View.OnTouchListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * what codes for handler2: 3 hides the gesture dialog, and 4 checks whether a pick-up gesture
     * still holds after GESTURE_TIMEOUT_MS.
     */
    private static final int MSG_HIDE_DIALOG = 3;
    private static final int MSG_GESTURE_TIMEOUT = 4;
    private static final int HIDE_DIALOG_DELAY_MS = 1200;
    private static final int GESTURE_TIMEOUT_MS = 1000;
    private List<MaskableImageView> drumPads;
    private ImageView closeButton;
    private Switch lockSwitch;
    LinearLayout gesturesDialog;
    LinearLayout gesturesToast;
    private SoundPool soundPool;
    private int soundId;
    private TextView lockText;
    /**
     * Latest pressure reading from the sensor broadcast; it is forced to 0 while the press_switch
     * preference is off.
     */
    private float pressValue;
    private Handler handler2;
    /**
     * Whether sensor readings are forwarded to the device; a lay gesture clears it, a confirmed
     * pick-up sets it, and a double click flips it.
     */
    private boolean playing;
    /**
     * Base intensity of the pad last touched, reused for each later sensor reading; releasing a
     * pad resets it to 0.
     */
    private int padLevel;
    /**
     * -1 until the first event, then 0 for lay, 1 for pick-up and 4 for double click;
     * showGestureHint chooses its text and view from this value.
     */
    protected int gestureState;

    public DrumKitActivity() {
        // Bound to the looper of the constructing thread; requireNonNull makes construction fail
        // if that thread has no looper.
        this.handler2 = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_HIDE_DIALOG:
                        DrumKitActivity.this.hideGesturesDialog();
                        break;
                    case DrumKitActivity.MSG_GESTURE_TIMEOUT:
                        // A lay arriving within the second sets the state to 0, so the delayed
                        // check then does nothing and playback stays off.
                        if (DrumKitActivity.this.gestureState == 1) {
                            DrumKitActivity.this.showGestureHint(
                                    DrumKitActivity.this.gesturesDialog,
                                    DrumKitActivity.this.gesturesToast);
                            DrumKitActivity.this.playing = true;
                        }
                        break;
                }
            }
        };
        this.playing = true;
        this.gestureState = -1;
        // Created in the constructor so it already exists when initView registers it.
        gestureReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("x_lay_2".equalsIgnoreCase(action)) {
                    // With hints hidden, a lay is ignored entirely: neither gestureState nor
                    // playing changes and the device is not zeroed.
                    if (DrumKitActivity.this.isGestureHidden()) {
                        return;
                    }
                    DrumKitActivity.this.gestureState = 0;
                    DrumKitActivity.this.showGestureHint(
                            DrumKitActivity.this.gesturesDialog,
                            DrumKitActivity.this.gesturesToast);
                    DrumKitActivity.this.playing = false;
                    DeviceController.getInstance().updatePwm(0, "drum kit lay");
                } else if ("x_up_2".equalsIgnoreCase(action)) {
                    // Unlike lay, pick-up records its state before the hidden check, so the state
                    // is updated even when hints are hidden.
                    DrumKitActivity.this.gestureState = 1;
                    if (DrumKitActivity.this.isGestureHidden()) {
                        return;
                    }
                    LogUtils.log(DrumKitActivity.this.tag, "onReceive gesture:拿起 ");
                    // Playback is not resumed here; it resumes only if the delayed message still
                    // finds gestureState at 1.
                    DrumKitActivity.this.handler2.sendEmptyMessageDelayed(
                            DrumKitActivity.MSG_GESTURE_TIMEOUT, GESTURE_TIMEOUT_MS);
                } else if (Constants.ACTION_DTOS_BUTTON1_DOUBLE_CLICK.equalsIgnoreCase(action)) {
                    DrumKitActivity.this.gestureState = 4;
                    // The hint is shown before playing is flipped, so with playing true the toast
                    // reads "stop" and the device is then zeroed.
                    DrumKitActivity.this.showGestureHint(
                            DrumKitActivity.this.gesturesDialog,
                            DrumKitActivity.this.gesturesToast);
                    if (DrumKitActivity.this.playing) {
                        DeviceController.getInstance().updatePwm(0,
                                "drum kit double click stop");
                        DrumKitActivity.this.playing = false;
                    } else {
                        DrumKitActivity.this.playing = true;
                    }
                } else if (Constants.ACTION_SENSOR_DATA_RECEIVED.equalsIgnoreCase(action)) {
                    // A missing preference counts as on.
                    boolean pressToggle = (Boolean) PreferenceUtils.getValue("press_switch", Boolean.valueOf(true));
                    if (pressToggle) {
                        DrumKitActivity.this.pressValue = intent.getFloatExtra(
                                Constants.EXTRA_DATA, 0.0f);
                    } else {
                        DrumKitActivity.this.pressValue = 0.0f;
                    }
                    // Readings are forwarded with the current padLevel; after a release padLevel
                    // is 0, so a press of 0.4 sends 40.
                    if (DrumKitActivity.this.playing) {
                        DrumKitActivity.this.reportPress(
                                DrumKitActivity.this.padLevel,
                                DrumKitActivity.this.pressValue, "drum kit press");
                    }
                }
            }
        };
    }
    private BroadcastReceiver gestureReceiver;

    /** 记录当前鼓面强度并按压力值下发 */
    private void triggerPad(int level, String what) {
        // The level is stored so that later sensor broadcasts reuse it through reportPress.
        this.padLevel = level;
        setMaxOutput(this.padLevel);
        reportPress(this.padLevel, pressValue, what);
    }

    private void reportPress(int level, float press, String what) {
        // Blends the pad level toward 100 by the pressure: level 30 with press 0.5 gives (70 ×
        // 0.5) + 30 = 65; press 0 sends the level itself, and the int cast truncates the fraction.
        int pwm = (int) ((100 - level) * press) + level;
        DeviceController.getInstance().updatePwm(pwm, what);
    }

    private void loadSound(int rawId) {
        // Does nothing before initData creates the pool. Playback happens in the load-complete
        // listener, so each hit loads and then plays the sample; soundId keeps only the latest id,
        // and that is the one onDestroy unloads.
        if (this.soundPool != null) {
            this.soundId = this.soundPool.load(this, rawId, 1);
        }
    }

    private MaskableImageView findPad(int id) {
        return (MaskableImageView) findViewById(id);
    }

    private void registerGestureReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("x_lay_2");
        filter.addAction("x_up_2");
        filter.addAction(Constants.ACTION_DTOS_BUTTON1_DOUBLE_CLICK);
        filter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED);
        registerReceiverCompat(this.gestureReceiver, filter);
    }

    /** 手势提示关闭时，不启动播放/提示 */
    private boolean isGestureHidden() {
        // Value 3 hides hints and defaults to 1; showGestureHint uses 1 for the small animation
        // and 2 for the big one.
        int showGesture = (Integer) PreferenceUtils.getValue("style_gesture_show", Integer.valueOf(1));
        return showGesture == 3;
    }

    protected int getLayoutId() {
        requestWindowFeature(1);
        getWindow().getDecorView().setSystemUiVisibility(7943);
        getWindow().setFlags(1024, 1024);
        return R.layout.activity_drum_kit;
    }

    protected void initAfterView() {
        initDeviceState();
    }

    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.drumPads = new ArrayList();
        this.drumPads.add(findPad(R.id.ride));    //RR1
        this.drumPads.add(findPad(R.id.hihat));   //CH1
        this.drumPads.add(findPad(R.id.snaredrum));   //snr
        this.drumPads.add(findPad(R.id.righttomdrum));    //r tom
        this.drumPads.add(findPad(R.id.lefttomdrum));     //l tom
        this.drumPads.add(findPad(R.id.floordrum));       //f
        this.drumPads.add(findPad(R.id.basedrum));      //kd
        this.drumPads.add(findPad(R.id.crash));          //CR1
        this.closeButton = (ImageView) findViewById(R.id.close);
        this.lockSwitch = (Switch) findViewById(R.id.switch_lock);
        this.lockText = (TextView) findViewById(R.id.tv_lock);
        this.gesturesDialog = (LinearLayout) findViewById(R.id.gestures_dialog);
        this.gesturesToast = (LinearLayout) findViewById(R.id.gestures_toast);
        registerGestureReceiver();
    }

    protected void hideGesturesDialog() {
        if (this.gesturesDialog != null) {
            this.gesturesDialog.setVisibility(View.GONE);
        }
    }

    protected void initData() {
        // Up to 10 sounds can play at once on the music stream.
        this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        this.soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> playLoadedSound(pool, sampleId, status));
    }

    /** 音效加载完成后按当前媒体音量播放 */
    private void playLoadedSound(SoundPool pool, int sampleId, int status) {
        // The sample plays at the media volume's fraction of its maximum, for example 5 of 15
        // gives 0.33 on both channels; status is not checked.
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        float streamMaxVolume = (float) audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = (float) audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC)
                / streamMaxVolume;
        pool.play(sampleId, volume, volume, 1, 0, 1.0f);
    }

    protected void initListener() {
        // Pads get touch listeners only; onTouch calls onClick itself on ACTION_DOWN.
        Iterator padIt = this.drumPads.iterator();
        while (padIt.hasNext()) {
            ((MaskableImageView) padIt.next()).setOnTouchListener(this);
        }
        this.closeButton.setOnClickListener(this);
        this.lockSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean on) {
                        // The lock switch enables or disables moving on every pad; onClick skips
                        // any pad that reports it is moving.
                        Iterator padIt = DrumKitActivity.this.drumPads.iterator();
                        while (padIt.hasNext()) {
                            ((MaskableImageView) padIt.next())
                                    .setMoveEnable(on);
                        }
                    }
                });
        // Watches the preferences file named after the package; onDestroy unregisters from the
        // same file.
        getSharedPreferences(
                getPackageName(), 0).registerOnSharedPreferenceChangeListener(this);
    }

    protected void showGestureHint(LinearLayout gestures,
                                   LinearLayout gesturesToast) {
        if (gestures == null || gesturesToast == null) return;
        int show = (Integer) PreferenceUtils.getValue("style_gesture_show", 1);
        LottieAnimationView big = (LottieAnimationView) gestures.findViewById(R.id.gestures_big);
        LottieAnimationView small = (LottieAnimationView) gestures.findViewById(R.id.gestures_small);
        TextView tip = (TextView) gestures.findViewById(R.id.gestures_tip);
        ImageView icon = (ImageView) gesturesToast.findViewById(R.id.toast_icon);
        TextView toast = (TextView) gesturesToast.findViewById(R.id.toast_text);

        // States below 3 use the dialog with a Lottie animation and a tip; 3 and 4 use the short
        // toast.
        if (this.gestureState < 3) {
            int tipRes;
            String lottieFile;
            if (this.gestureState == 0) {
                tipRes = R.string.tip_gestures_pause;
                lottieFile = "gesture/pause.json";
            } else if (this.gestureState == 1) {
                tipRes = R.string.tip_gestures_play;
                lottieFile = "gesture/play.json";
            } else {
                tipRes = R.string.tip_gestures_pause;
                lottieFile = "gesture/next.json";
            }

            // State 2 replaces the else branch's pause tip with the next tip; other values below 3
            // keep the pause tip.
            if (this.gestureState == 2) {
                tipRes = R.string.tip_gestures_next;
                lottieFile = "gesture/next.json";
            }

            // Values other than 1 and 2 leave both animation views as they were, and only the tip
            // and dialog are shown.
            if (show == 2) {
                big.setVisibility(View.VISIBLE);
                // Any running animation is stopped and the progress is reset, so a repeated
                // gesture replays from the start.
                big.clearAnimation();
                big.cancelAnimation();
                big.setAnimation(lottieFile);
                big.setProgress(0.0f);
                big.playAnimation();
                small.setVisibility(View.GONE);
            }

            if (show == 1) {
                small.setVisibility(View.VISIBLE);
                small.clearAnimation();
                small.cancelAnimation();
                small.setAnimation(lottieFile);
                small.setProgress(0.0f);
                small.playAnimation();
                big.setVisibility(View.GONE);
            }

            tip.setText(tipRes);
            gestures.setVisibility(View.VISIBLE);
            this.handler2.sendEmptyMessageDelayed(MSG_HIDE_DIALOG, HIDE_DIALOG_DELAY_MS);
        } else {
            if (this.gestureState == 3) {
                toast.setText(R.string.button_click_next);
            }

            if (this.gestureState == 4) {
                if (this.playing) {
                    toast.setText(R.string.button_click_stop);
                } else {
                    toast.setText(R.string.button_click_play);
                }
            }

            icon.setImageResource(R.mipmap.gestures_common);
            gesturesToast.setVisibility(View.VISIBLE);
            // The toast is hidden 500 ms later by a posted runnable rather than by a handler2
            // message.
            this.handler2.postDelayed(() -> hideLayout(gesturesToast), 500L);
        }
    }

    /** 隐藏布局 */
    private static void hideLayout(LinearLayout layout) {
        layout.setVisibility(View.GONE);
    }

    /**
     * Each pad sets its own base level: crash 100, snare 70, ride and both toms 50, floor 40, base
     * 30, hi-hat 20. A pad that is being moved neither plays nor drives the device.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basedrum:    //kd
                if (!findPad(R.id.basedrum).isMoving()) {
                    triggerPad(30, "drum kit base drum");
                    loadSound(R.raw.basedrum);
                }
                break;
            case R.id.close:
                finish();
                break;
            case R.id.crash:  //CR1
                if (!findPad(R.id.crash).isMoving()) {
                    triggerPad(100, "drum kit crash");
                    loadSound(R.raw.crash);
                }
                break;
            case R.id.floordrum:   //f
                if (!findPad(R.id.floordrum).isMoving()) {
                    triggerPad(40, "drum kit floor drum");
                    loadSound(R.raw.floordrum);
                }
                break;
            case R.id.hihat:   //CH1
                if (!findPad(R.id.hihat).isMoving()) {
                    triggerPad(20, "drum kit hihat");
                    loadSound(R.raw.hihat);
                }
                break;
            case R.id.lefttomdrum:    //l tom
                if (!findPad(R.id.lefttomdrum).isMoving()) {
                    triggerPad(50, "drum kit left tom drum");
                    loadSound(R.raw.lefttomdrum);
                }
                break;
            case R.id.ride:   //RR1
                if (!findPad(R.id.ride).isMoving()) {
                    triggerPad(50, "drum kit ride");
                    loadSound(R.raw.ride);
                }
                break;
            case R.id.righttomdrum:    //r tom
                if (!findPad(R.id.righttomdrum).isMoving()) {
                    triggerPad(50, "drum kit right tom drum");
                    loadSound(R.raw.righttomdrum);
                }
                break;
            case R.id.snaredrum:  //snr
                if (!findPad(R.id.snaredrum).isMoving()) {
                    triggerPad(70, "drum kit snare drum");
                    loadSound(R.raw.snaredrum);
                }
                break;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the device, frees the last loaded sample and the pool, and removes both
        // listeners registered during setup.
        DeviceController.getInstance().release();
        if (this.soundPool != null) {
            this.soundPool.unload(this.soundId);
            this.soundPool.release();
        }
        getSharedPreferences(getPackageName(), 0)
                .unregisterOnSharedPreferenceChangeListener(this);
        unregisterReceiver(this.gestureReceiver);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Only switching pressure off acts at once, zeroing the device's pressure part; switching
        // it on waits for the next sensor broadcast.
        if (key != null && key.equalsIgnoreCase("press_switch")) {
            boolean pressToggle = (Boolean) PreferenceUtils.getValue("press_switch", Boolean.valueOf(true));
            if (!pressToggle) {
                this.pressValue = 0.0f;
                reportPress(this.padLevel, 0.0f, "drum kit press close");
            }
        }
    }

    /**
     * Pads sound on ACTION_DOWN rather than on release. ACTION_UP and ACTION_CANCEL reset the pad
     * level to 0 and stop the device's output; the connection stays for the next hit.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  //按下
                v.setPressed(true);
                onClick(v);
                break;
            case MotionEvent.ACTION_UP:   //抬起
            case MotionEvent.ACTION_CANCEL:  //取消
                v.setPressed(false);
                triggerPad(0, "drum kit up");
                DeviceController.getInstance().stopVibe();
                break;
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
