/*
 * Drives a finger-painting control screen: strokes drawn on a FingerView are recorded and can be
 * saved to the database, while a bound FingerService plays built-in postures or saved rhythms and
 * reports speed back. Playback speed and pressure-sensor input are mixed in updateWave into one
 * PWM value that goes to DeviceController and the wave view, so sensorValue and currentSpeed are
 * shared state read by both the service listener and the sensor callbacks. pendingPosition encodes
 * the selection: 0 to 3 are postures played with play(), 4 and above are saved rhythms played with
 * playIndex(pendingPosition - 4). Recording runs from finger press through stopRecording, then a
 * name dialog and PaintSaveTask write the data.
 */
package com.quanolin.handPaint;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.v.magicmotion.R;
import com.quanolin.ConnectionType;
import com.quanolin.database.DatabaseHelper;
import com.quanolin.database.table.EntityBase;
import com.quanolin.database.table.FingerChannel;
import com.quanolin.database.table.FingerPoint;
import com.quanolin.database.table.GestureData;
import com.quanolin.fragment.GestureBaseFragment;
import com.quanolin.handPaint.finger.FingerStatusListener;
import com.quanolin.handPaint.finger.FingerView;
import com.quanolin.handPaint.finger.PaintPatternList;
import com.quanolin.manager.AccountManager;
import com.quanolin.manager.DeviceController;
import com.quanolin.secretTalk.BaseScanActivity;
import com.quanolin.service.FingerService;
import com.quanolin.service.FingerServiceListener;
import com.quanolin.share.flurry.VTAgent;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.dialogfragment.EditNameDialog;
import com.quanolin.widget.dialogfragment.RhythmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 手指画
 */

public class FingerFragment extends GestureBaseFragment implements FingerStatusListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "FingerFragment";
    /**
     * 姿势数量
     */
    public static int postureCount = PaintPatternList.postures.length;
    /**
     * Null until onServiceConnected fires and again after onServiceDisconnected; isPlaying,
     * onPlayStart, onPlayStop, onGestureNext and onDestroy check for null before using it.
     */
    private FingerService.FingerBinder fingerService;
    private FingerView paintView;
    /**
     * True from startRecording until stopRecording; while true isGestureEnabled returns false, and
     * stopRecording does nothing when it is false.
     */
    private boolean recording;
    private Animation postureAnim;
    private TextView playSave;
    private EditNameDialog nameDialog;
    /**
     * Snapshot of paintView.getRecordData() taken in stopRecording and read by PaintSaveTask; each
     * inner list is one channel, and only the first three are stored.
     */
    private List<List<FingerPoint>> recordData;
    private ProgressDialog progressDialog;
    private String saveName;
    private MusicWaveView waveView;
    private TextView timeText;
    private ConstraintLayout postureBox;
    private AppCompatImageView rhythmIcon;
    private AppCompatImageView postureAllIcon;
    private AppCompatImageView recordCancelIcon;
    private AppCompatImageView rhythmCancelIcon;
    private AppCompatImageView startIcon;
    private AppCompatImageView roundIcon;
    private AppCompatImageView heartIcon;
    private AppCompatImageView flowerIcon;
    private Context context;
    LinearLayout gesturesToast;
    LinearLayout gesturesDialog;
    /**
     * Threshold for canSave: pointCount / 60 + 1 >= 5 needs pointCount of at least 240 (239 / 60 +
     * 1 = 4, 240 / 60 + 1 = 5).
     */
    private int gestureLimit = 5;

    /**
     * Replaced by FingerRhythmController values in stopRecording; entries equal to "-10000" count
     * as silence when PaintSaveTask trims the recording.
     */
    private List<String> gestureDistance = new ArrayList<>();

    private enum State {IDLE, PLAY}

    /**
     * canSave and onFingerPressed only act while this is IDLE.
     */
    private State state = State.IDLE;

    /***
     * 点个数 用来预估录制时间
     */
    private int pointCount = 0;

    /**
     * Longest run of consecutive "-10000" entries PaintSaveTask keeps; indices past this run
     * length are dropped from every channel.
     */
    private int silenceLimit = 300;

    /**
     * Last speed from onProgress, set to 0 by onStopped; mixed with sensorValue in updateWave.
     */
    private int currentSpeed = 0;

    /**
     * Sensor reading times 100, truncated to int, or 0 when press_switch is off while the fragment
     * is visible.
     */
    private int sensorValue = 0;
    /**
     * 当前位置
     */
    private int currentPosition = -1;
    /***
     * 记录选中的位置
     */
    private int pendingPosition = 0;

    /**
     * Kept from onGestureSelected so onRemainingChanged can prefix the remaining time with it.
     */
    private String currentName = "";

    /**
     * On connect the service gets the paint view to draw into and this fragment's listener, and
     * the wave is zeroed and started; on disconnect the listener is removed before the binder
     * reference is cleared.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            fingerService = (FingerService.FingerBinder) service;
            fingerService.attachViewTo(paintView);
            fingerService.getService().addListener(fingerListener);
            waveView.setWave(0);
            waveView.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            fingerService.getService().removeListener(fingerListener);
            fingerService = null;
        }
    };

    /**
     * The explicit intent limited to this package targets FingerService, and BIND_AUTO_CREATE
     * creates it if it is not running; onDestroy unbinds with the same connection object.
     */
    private void bindFingerService() {
        Intent intent = new Intent(context, FingerService.class);
        intent.setPackage(context.getPackageName());
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * onPreExecute shows the progress dialog, doInBackground builds and stores one GestureData,
     * and onPostExecute, on the UI thread, stops the rhythm controller, shows a toast, clears the
     * drawn points and closes both dialogs.
     */
    public class PaintSaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            GestureData gestureData = new GestureData();
            FingerChannel channel = new FingerChannel();
            List<FingerPoint> data0, data1, data2;
            // Each point is copied into a new FingerPoint holding only cx and cy; lists beyond
            // index 2 are copied but not stored.
            for (int i = 0; i < recordData.size(); i++) {
                List<FingerPoint> fingerPoints = new ArrayList<>();
                for (int t = 0; t < recordData.get(i).size(); t++) {
                    FingerPoint tm = new FingerPoint(recordData.get(i).get(t).getCx(), recordData.get(i).get(t).getCy());
                    fingerPoints.add(tm);
                }
                switch (i) {
                    case 0:
                        channel.setChannel0(fingerPoints);
                        break;
                    case 1:
                        channel.setChannel1(fingerPoints);
                        break;
                    case 2:
                        channel.setChannel2(fingerPoints);
                        break;
                    default:
                        break;
                }
            }
            data0 = channel.getChannel0();
            data1 = channel.getChannel1();
            data2 = channel.getChannel2();
            List<FingerPoint> fingerPointsT0 = new ArrayList<>();
            List<FingerPoint> fingerPointsT1 = new ArrayList<>();
            List<FingerPoint> fingerPointsT2 = new ArrayList<>();
            List idleList = new ArrayList<>();
            // Counts the current run of "-10000" entries. With silenceLimit 300, a run of 305 adds
            // the indices of its 301st to 305th entries to idleList, so the first 300 silent
            // samples stay.
            idleCount = 0;
            for (int i = 0; i < gestureDistance.size(); i++) {
                if ("-10000".equals(gestureDistance.get(i))) {
                    idleCount++;
                    if (idleCount > silenceLimit) { // 连续超过 silenceLimit 次 -10000 的位置 截掉。
                        idleList.add(i);
                    }
                } else {
                    idleCount = 0;
                }
            }

            // Each channel is filtered by index against idleList, so an index is removed from all
            // three channels at once, in step with its position in gestureDistance; each point
            // scans the whole idleList.
            for (int i = 0; i < data0.size(); i++) {
                boolean idle = false;
                for (Object current : idleList) {
                    if (i == (int) current) {
                        idle = true;
                        break;
                    }
                }
                if (!idle) {
                    fingerPointsT0.add(data0.get(i));
                }
            }
            channel.setChannel0(fingerPointsT0);
            for (int i = 0; i < data1.size(); i++) {
                boolean idle = false;
                for (Object current : idleList) {
                    if (i == (int) current) {
                        idle = true;
                        break;
                    }
                }
                if (!idle) {
                    fingerPointsT1.add(data1.get(i));
                }
            }
            channel.setChannel1(fingerPointsT1);
            for (int i = 0; i < data2.size(); i++) {
                boolean idle = false;
                for (Object current : idleList) {
                    if (i == (int) current) {
                        idle = true;
                        break;
                    }
                }
                if (!idle) {
                    fingerPointsT2.add(data2.get(i));
                }
            }
            channel.setChannel2(fingerPointsT2);
            // Records are tied to the current account's id; dataID adds the current time in
            // milliseconds to that id.
            EntityBase account = AccountManager.getInstance().getCurrentAccount();
            gestureData.setGestureDistance(gestureDistance);
            gestureData.setData(channel);
            gestureData.setUuuId(account.getUuuId());
            gestureData.setName(saveName);
            gestureData.setDataID(account.getUuuId() + System.currentTimeMillis());
            gestureData.setCreatTime(ScreenUtils.getCurrentTime());
            DatabaseHelper.getInstance().saveGestureData(gestureData, true);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after the database write, so touching views and dialogs here
            // is allowed.
            FingerRhythmController.getInstance().stop();
            Toast.makeText(context, R.string.paint_rhythm_save_success, Toast.LENGTH_SHORT).show();
            paintView.clearRecordPoints();
            progressDialog.dismiss();
            if (nameDialog != null) {
                nameDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setTitle(R.string.paint_gesture_loading);
            progressDialog.show();
        }
    }

    /**
     * 手势数据个数
     */
    int gestureCount = 0;
    private FingerServiceListener fingerListener = new FingerServiceListener() {

        @Override
        public void onGestureSelected(String name, boolean playing) {
            // Stored even when hidden, since onRemainingChanged may update the text later;
            // visibility changes only while the fragment is shown.
            currentName = name;
            // Visibility changes only while the fragment is shown. The name is stored either way
            // for onRemainingChanged.
            if (isVisible()) {
                timeText.setVisibility(playing ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onRemainingChanged(int restTime) {
            if (timeText != null) {
                // Text is the gesture name, two spaces, then the remaining time formatted by
                // ScreenUtils.
                timeText.setText(String.format("%s  %s", currentName, ScreenUtils.formatTime(restTime)));
            }
        }

        @Override
        public void onProgress(int speed) {
            super.onProgress(speed);
            // The new speed goes to the host activity as its max output and is mixed with the
            // current sensor value into the PWM.
            currentSpeed = speed;
            notifyScanActivity(currentSpeed);
            updateWave(sensorValue, currentSpeed, "finger");
        }

        @Override
        public void onModeChanged(int state) {
            super.onModeChanged(state);
            // Mode 0 zeroes the wave display and the activity's max output without sending a new
            // PWM value.
            if (state == 0) {
                waveView.setWave(0);
                notifyScanActivity(0);
            }
        }

        @Override
        public void onStopped(String name) {
            super.onStopped(name);
            currentSpeed = 0;
            notifyScanActivity(currentSpeed);
            // With no pressure the device is stopped; otherwise it keeps running on pressure
            // alone, since currentSpeed is now 0 and updateWave then gives pwm equal to
            // sensorValue.
            if (sensorValue == 0) {
                DeviceController.getInstance().stopWithQueue();
            } else {
                updateWave(sensorValue, currentSpeed, name);
            }
        }
    };

    @Override
    protected boolean isPlaying() {
        if (fingerService == null) {
            return false;
        }
        return fingerService.isActive();
    }

    @Override
    protected boolean isGestureBlocked() {
        return false;
    }

    @Override
    protected boolean isGestureEnabled() {
        // Gestures stay off while a drawing is being recorded, whatever the base class allows.
        return super.isGestureEnabled() && !recording;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_hand_paint, container, false);
        VTAgent.logEvent("paintedControl");
        initViews(root);
        return root;
    }

    /**
     * Switches the device to changeSpeed mode, shows only the cancel control and plays saved
     * rhythm pendingPosition - 4; pendingPosition must be 4 or more for the index to be
     * non-negative.
     */
    private void showRecordCancel() {
        if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_changeSpeed) {
            DeviceController.getInstance().setPwmType(ConnectionType.type_changeSpeed);
        }
        recordCancelIcon.setVisibility(View.VISIBLE);
        rhythmIcon.setVisibility(View.INVISIBLE);
        postureAllIcon.setVisibility(View.INVISIBLE);
        postureBox.setVisibility(View.INVISIBLE);
        int position = pendingPosition - 4;
        fingerService.playIndex(position);
    }

    /**
     * Returns the screen to its idle layout, stops playback with stop(false), restores merge mode
     * and sets currentPosition to -1 so a later selectPosture is not skipped as a repeat.
     */
    private void resetPaint() {
        postureAllIcon.setVisibility(View.VISIBLE);
        rhythmIcon.setVisibility(View.VISIBLE);
        postureBox.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        recordCancelIcon.setVisibility(View.GONE);
        timeText.setText("");
        fingerService.stop(false);
        if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_merge) {
            DeviceController.getInstance().setPwmType(ConnectionType.type_merge);
        }
        currentPosition = -1;
        stopFloatView();
    }


    private void hidePlaySave() {
        playSave.setVisibility(View.INVISIBLE);
    }

    /**
     * Reopens the posture panel with all four icons animated and selects the stored position if it
     * is below postureCount, otherwise posture 0.
     */
    private void showPostureBox() {
        postureAllIcon.setVisibility(View.INVISIBLE);
        postureBox.setVisibility(View.VISIBLE);
        startIcon.startAnimation(postureAnim);
        roundIcon.startAnimation(postureAnim);
        heartIcon.startAnimation(postureAnim);
        flowerIcon.startAnimation(postureAnim);
        int position = (int) PreferenceUtils.getValue("SP_TAG_POSTURE_POSITION", 0);
        int canShow = postureCount;
        if (position < canShow) {
            selectPosture(position);

        } else {
            selectPosture(0);
        }
    }

    @Override
    protected void hideGestureTip() {
        super.hideGestureTip();
        gesturesDialog.setVisibility(View.GONE);
    }

    /**
     * The dialog reports a rhythm index; it is played, stored as index + 4, and showRecordCancel
     * then calls playIndex again with the same index.
     */
    private void showChannelDialog(View v) {
        RhythmDialog dialogFragment = new RhythmDialog();
        dialogFragment.show(getFragmentManager());
        dialogFragment.setListener(integer -> {
            dialogFragment.dismiss();
            fingerService.playIndex(integer);
            pendingPosition = integer + 4;
            showRecordCancel();

        });
    }

    private void onFlowerClick(View view) {
        selectPosture(3);
    }

    private void onHeartClick(View view) {
        selectPosture(2);
    }

    private void onRoundClick(View view) {
        selectPosture(1);
    }

    private void onStartClick(View view) {
        selectPosture(0);
    }

    private void onRhythmCancelClick(View view) {
        resetPaint();
    }

    private void onRecordCancelClick(View view) {
        resetPaint();
    }

    private void onPostureClick(View v) {
        showPostureBox();
    }

    /**
     * Adds channel 0's point count to pointCount and allows saving only in IDLE state once
     * pointCount / 60 + 1 reaches gestureLimit; FingerRhythmController's value count is stored in
     * gestureCount along the way.
     */
    public boolean canSave() {
        List<List<FingerPoint>> recordData = paintView.getRecordData();
        pointCount += recordData.get(0).size();

        gestureCount = FingerRhythmController.getInstance().getValues().size();

        if (pointCount / 60 + 1 >= gestureLimit && state == State.IDLE) {
            return true;
        }
        return false;
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        resetPaint();
        DeviceController.getInstance().setPwmType(ConnectionType.type_override);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        DeviceController.getInstance().setPwmType(ConnectionType.type_merge);
    }

    @Override
    public void onFingerReleased() {
        // The save button is shown after each release only if enough points have built up.
        playSave.setVisibility(canSave() ? View.VISIBLE : View.INVISIBLE);
    }

    private void onPlaySaveClick(View v) {
        stopRecording();
    }

    public void hidePlaySaveButton() {
        playSave.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFingerPressed() {
        // Starts recording on the first touch; later presses while already recording do not
        // restart it.
        if (state == State.IDLE) {
            startRecording();
        }
    }


    @Override
    public void onDestroy() {
        // Releases the paint view, detaches the listener if bound, unbinds the service and
        // unregisters the preference listener added in bindListeners.
        super.onDestroy();
        if (paintView != null) {
            paintView.markReleased();
        }
        if (fingerService != null) {
            fingerService.getService().removeListener(fingerListener);
        }
        context.unbindService(serviceConnection);
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
        waveView.stop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding ends the stroke, resets the screen and hides the save button.
        super.onHiddenChanged(hidden);
        if (hidden) {
            paintView.markEnd();
            resetPaint();
            playSave.setVisibility(View.INVISIBLE);
        }
    }

    private void initViews(View root) {
        // context must be set before bindFingerService uses it, and views must be found first
        // because onServiceConnected uses paintView and waveView; the progress dialog is created
        // here for PaintSaveTask.
        context = getActivity();
        ScreenUtils.init();

        gesturesDialog = root.findViewById(R.id.gestures_dialog);
        gesturesToast = root.findViewById(R.id.gestures_toast);
        paintView = root.findViewById(R.id.PaintView);
        playSave = root.findViewById(R.id.play_save);
        waveView = root.findViewById(R.id.hand_wave_bottom);
        timeText = root.findViewById(R.id.tv_play_time);
        rhythmIcon = root.findViewById(R.id.iv_my_rhythm);
        postureAllIcon = root.findViewById(R.id.iv_posture_all);
        recordCancelIcon = root.findViewById(R.id.iv_record_cancel);
        postureBox = root.findViewById(R.id.posture_all_box);
        rhythmCancelIcon = root.findViewById(R.id.iv_rhythm_cancel);
        startIcon = root.findViewById(R.id.iv_rhythm_start);
        roundIcon = root.findViewById(R.id.iv_rhythm_round);
        heartIcon = root.findViewById(R.id.iv_rhythm_hart);
        flowerIcon = root.findViewById(R.id.iv_rhythm_flower);
        progressDialog = new ProgressDialog(context);
        bindFingerService();
        bindListeners();
    }

    /**
     * Requires the host activity to be a BaseScanActivity, or the cast throws.
     */
    private void notifyScanActivity(int maxOutput) {
        ((BaseScanActivity) activity).setMaxOutput(maxOutput);
    }

    /**
     * 连续 -10000 的次数
     */
    int idleCount = 0;

    @Override
    protected void onSensorData(float sensor) {
        super.onSensorData(sensor);
        ConnectionType deviceType = DeviceController.getInstance().getDeviceType();
        if (deviceType == ConnectionType.type_merge) {
            if ((boolean) PreferenceUtils.getValue("press_switch", true) || !isVisible()) {
                sensorValue = (int) (sensor * 100);
            } else {
                sensorValue = 0;
            }
            if (currentSpeed == 0 && sensorValue == 0) {
                DeviceController.getInstance().stopWithQueue();
            } else {
                updateWave(sensorValue, currentSpeed, "sensor");
            }
        } else if (deviceType == ConnectionType.type_changeSpeed) {
            if (fingerService.isActive()) {
                if ((boolean) PreferenceUtils.getValue("press_switch", true) || !isVisible()) {
                    fingerService.setBinderSpeed(sensor);
                } else {
                    fingerService.setBinderSpeed(0);
                }
            }
        }
    }

    /***
     *
     * @param sensorValue 压感值
     * @param value 当前速度
     * @param mode 调用来源
     */
    private void updateWave(int sensorValue, int value, String mode) {
        // Pressure fills the gap between the speed and 100: speed 40 and pressure 50 give 40 + 60
        // / 100 * 50 = 70; speed 0 gives the pressure itself, speed 100 gives 100.
        int pwm = (int) (value + (100 - value) / 100.0f * sensorValue);
        DeviceController.getInstance().updatePwm(pwm, "hand paint");
        waveView.setWave(pwm);
    }


    @Override
    protected void onSensorDump(int value) {
        // Forwards the value as the wave view's depth.
        super.onSensorDump(value);
        waveView.setDepth(value);
    }

    @Override
    protected void onPlayStart() {
        // Resumes whichever kind of selection pendingPosition holds: the posture panel below 4,
        // the saved-rhythm controls otherwise.
        if (fingerService == null) {
            return;
        }
        showGestureTip(gesturesDialog, gesturesToast);
        if (pendingPosition < 4) {
            showPostureBox();
        } else {
            showRecordCancel();
        }
    }

    @Override
    protected void onPlayStop() {
        if (fingerService == null) {
            return;
        }
        showGestureTip(gesturesDialog, gesturesToast);
        resetPaint();
    }

    protected void bindListeners() {
        paintView.setOnFingerStatusChangerListener(this);
        // postureAnim is loaded here, before any call to showPostureBox, which starts it on the
        // four icons.
        postureAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.posture_item_anim);
        ViewClickThrottle.setDefaultThrottledClick(postureAllIcon, v -> onPostureClick(v));
        ViewClickThrottle.setDefaultThrottledClick(rhythmIcon, v -> showChannelDialog(v));
        ViewClickThrottle.setDefaultThrottledClick(recordCancelIcon, v -> onRecordCancelClick(v));
        ViewClickThrottle.setDefaultThrottledClick(rhythmCancelIcon, v -> onRhythmCancelClick(v));
        ViewClickThrottle.setDefaultThrottledClick(startIcon, v -> onStartClick(v));
        ViewClickThrottle.setDefaultThrottledClick(roundIcon, v -> onRoundClick(v));
        ViewClickThrottle.setDefaultThrottledClick(heartIcon, v -> onHeartClick(v));
        ViewClickThrottle.setDefaultThrottledClick(flowerIcon, v -> onFlowerClick(v));
        ViewClickThrottle.setDefaultThrottledClick(playSave, v -> onPlaySaveClick(v));
        // Registered against the app's own preference file; onDestroy unregisters the same file.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String s) {
        // Only press_switch changes matter. Merge mode zeroes pressure if the switch is off while
        // visible and reapplies the PWM; override mode zeroes both inputs and stops the device;
        // any other mode zeroes the active service's speed.
        if ("press_switch".equals(s)) {
            if (DeviceController.getInstance().getDeviceType() == ConnectionType.type_merge) {
                if (!(boolean) PreferenceUtils.getValue("press_switch", true) && isVisible()) {
                    sensorValue = 0;
                }
                updateWave(sensorValue, currentSpeed, "sensor");
            } else if (DeviceController.getInstance().getDeviceType() == ConnectionType.type_override) {
                sensorValue = 0;
                currentSpeed = 0;
                DeviceController.getInstance().stopWithQueue();
            } else {
                if (fingerService.isActive()) {
                    if (!(boolean) PreferenceUtils.getValue("press_switch", true) && isVisible()) {
                        fingerService.setBinderSpeed(0);
                    }
                }
            }
        }
    }

    private void stopRecording() {
        if (!recording) {
            return;
        }
        paintView.markEnd();
        pointCount = 0;
        recording = false;
        hidePlaySave();

        // An end index of 0 or less means nothing was drawn, so only a log line is written and no
        // dialog appears.
        if (paintView.getEndIndex() <= 0) {
            LogUtils.debug(TAG, "-->: 你还没有绘制");
        } else {
            List<GestureData> list = DatabaseHelper.getInstance().getAllGestureData();
            int index = 1;
            if (list != null) {
                // Suggested name number is the saved count minus the built-in rhythm count plus
                // one: 7 entries with 4 built-in rhythms give 4.
                index = list.size() - PaintPatternList.rhythms.length + 1;
            }
            String name = getString(R.string.paint_my_rhythm) + index;
            nameDialog = EditNameDialog.newInstance(1);
            nameDialog.setCurrentName(name);
            nameDialog.setOnClickListener(new EditNameDialog.OnNameEditListener() {

                @Override
                public void onCancel() {
                }

                @Override
                public void onSave(String text) {
                    saveName = text;
                    // recordData is assigned below after the dialog is shown, so it is set before
                    // the user can press save.
                    if (recordData != null) {
                        PaintSaveTask paintSaveTask = new PaintSaveTask();
                        paintSaveTask.execute();
                    }
                }

            });
            // Prevents showing the same dialog instance twice.
            if (!nameDialog.isAdded()) {
                nameDialog.show(getFragmentManager(), "EditNameDialog");
            }
            // Data is taken from the controller and view before fingerService.stop(true) runs.
            gestureDistance = FingerRhythmController.getInstance().getValues();
            recordData = paintView.getRecordData();
            fingerService.stop(true);
        }
    }

    private void selectPosture(int position) {
        // Posture playback uses changeSpeed mode, so the device is switched first.
        if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_changeSpeed) {
            DeviceController.getInstance().setPwmType(ConnectionType.type_changeSpeed);
        }
        // Updated even for a repeat, so onPlayStart and onGestureNext see the latest choice.
        pendingPosition = position;
        if (currentPosition == position) {
            LogUtils.info(TAG, "mCurrentPosition == position-->" + position);
            return;
        }

        currentPosition = position;
        startIcon.setSelected(false);
        roundIcon.setSelected(false);
        heartIcon.setSelected(false);
        flowerIcon.setSelected(false);
        // All icons are cleared first, then only the one for the chosen position is highlighted.
        fingerService.play(position);
        switch (position) {
            case 0:
                startIcon.setSelected(true);
                break;
            case 1:
                roundIcon.setSelected(true);
                break;
            case 2:
                heartIcon.setSelected(true);
                break;
            case 3:
                flowerIcon.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void startRecording() {
        // Marks where the new stroke starts in the view's data before the flag is set.
        paintView.markStart();
        recording = true;
        hidePlaySaveButton();
    }

    @Override
    protected void onGestureNext() {
        // Cycles pendingPosition through 0 to the number of saved entries minus one, wrapping to 0
        // (with 6 entries, 5 becomes 0), and stores it in preferences so showPostureBox restores
        // it.
        List<GestureData> list = DatabaseHelper.getInstance().getAllGestureData();
        if (list == null || list.isEmpty()) {
            return;
        }
        if (fingerService == null) {
            return;
        }
        pendingPosition++;
        if (pendingPosition >= list.size()) {
            pendingPosition = 0;
        }
        PreferenceUtils.putValue("SP_TAG_POSTURE_POSITION", pendingPosition);
        showGestureTip(gesturesDialog, gesturesToast);

        if (pendingPosition < 4) {
            if (postureBox.getVisibility() == View.VISIBLE) {
                // showPostureBox selects the stored position, which was just written, if it is
                // below postureCount.
                selectPosture(pendingPosition % 4);
            } else {
                showPostureBox();
            }
            recordCancelIcon.setVisibility(View.GONE);
            fingerService.play(pendingPosition);
            // This call normally returns at its repeat check, since currentPosition already equals
            // pendingPosition.
            selectPosture(pendingPosition % 4);

        } else {
            // Stopping first clears the current playback and currentPosition before the saved
            // rhythm starts.
            resetPaint();
            showRecordCancel();
        }
    }
}
