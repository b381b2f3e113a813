/*
 * Runs the home screen of the pelvic-floor trainer: it ties a course manager (loads course data
 * and levels), a course player (drives timed hold/relax steps, voice and timer), and a BLE manager
 * (device connection, sensor values, vibration) to the view binding. `initArguments` builds the
 * shared objects, `initView` builds the popup and dialog, and `initListener` and `initData` wire
 * clicks, LiveData observers and the connection hint. Player callbacks (hold, relax, countdown,
 * state, report) update the progress views and counters. An uploaded report goes to the view
 * model, and its LiveData answer updates the completed subtitle and saved levels. Account changes
 * from the database and voice or vibration settings feed back into the current course, level and
 * device.
 */
package com.quanolin.drkegel.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.ble.KegelBleManager;
import com.quanolin.drkegel.database.DatabaseManager;
import com.quanolin.drkegel.models.KegelCategory;
import com.quanolin.drkegel.models.KegelRecord;
import com.quanolin.drkegel.models.KegelTrainingRecord;
import com.quanolin.drkegel.report.ApiResponse;
import com.quanolin.drkegel.report.KegelTrainReportViewModel;
import com.quanolin.drkegel.report.entity.KegelTrainCourseEntity;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity;
import com.quanolin.drkegel.report.entity.KegelTrainReportBody;
import com.quanolin.drkegel.ui.activity.kegelCourseV2Activity;
import com.quanolin.drkegel.ui.base.KegelBaseFragment;
import com.quanolin.drkegel.utils.AppFlowUtils;
import com.quanolin.drkegel.utils.BleDeviceHelper;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.drkegel.widget.FadingPopupWindow;
import com.quanolin.drkegel.widget.dialog.AppAuthorizationDialog;
import com.quanolin.drkegel.widget.dialog.ConfirmDialog;
import com.quanolin.drkegel.widget.dialog.ConfirmDialogFragment;
import com.quanolin.drkegel.widget.dialog.ReportDetailDialogFragment;
import com.quanolin.vtble.VTCommand;
import com.quanolin.vtble.VTDevice;

import gesture.GestureDataManager;
import account.Account2;
import app.binding.HomeBinding;
import course.CourseFormatter;
import app.viewbinding.RootBinding;
import core.PlayState;
import listener.ConnectionCallback;
import playback.PlayListener;
import app.error2.ApiException;
import app.course.CoursePlayer;
import app.course.KegelCourseManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * KegelMK Homepage
 */
public class KegelHomeFragment extends KegelBaseFragment implements PlayListener, SharedPreferences.OnSharedPreferenceChangeListener, DatabaseManager.DatabaseChangeListener, ConnectionCallback {

    private static final String TAG = "HomeFragment";

    /**
     * Values for `PopupShowType`, which picks the popup text and close-button visibility in
     * `showConnectionTip`.
     */
    private static final int TIP_DISCONNECTED = 0;
    private static final int TIP_CONNECTED = 1;

    @IntDef({TIP_CONNECTED, TIP_DISCONNECTED})
    @Retention(RetentionPolicy.SOURCE)
    private @interface PopupShowType {
    }

    /**
     * Sent with a 3 second delay after the connected tip is shown, so that tip closes by itself.
     */
    private static final int MSG_DISMISS_POPUP = 0x100; //dismiss 3秒后，popup消失

    /**
     * Created in the instance initializer on the constructing thread's looper. It carries the
     * auto-dismiss message and the 500 ms delayed start.
     */
    private final Handler handler;
    private HomeBinding binding;
    private ActivityResultLauncher<Intent> resultLauncher;
    private AppAuthorizationDialog permissionDialog = null;
    private CoursePlayer trainController;
    private KegelBleManager bleManager;
    private KegelCourseManager coursePlayer;
    /**
     * Current course and level, read from the account in `loadCurrentProgress` or replaced in
     * `onDataChanged`.
     */
    private int courseId;
    private int level;

    private Gson gson;

    private KegelTrainReportViewModel reportViewModel;

    /**
     * Set only by a successful `onCourseLoaded` and cleared in `onDestroyView`. `toggleTraining`
     * reloads the course manager while it is false.
     */
    private boolean courseLoaded = false;
    /**
     * Segment count reported by the player. `segmentCount - 1` is the circle segment that hold and
     * relax progress is drawn into.
     */
    private int segmentCount;
    private int[] courseColors;
    private FadingPopupWindow statusPopup;
    private TextView statusTipText;
    private ImageView closeView;
    /**
     * Hold and relax phases counted since the last `refreshHeader`, against `targetCount` (two per
     * course step).
     */
    private int completedCount;
    private int targetCount;
    /**
     * Guards that make repeated hold or relax callbacks within one phase count only once. Each
     * phase's start clears the other's flag.
     */
    private boolean holdStarted = false;
    private boolean relaxStarted = false;
    /**
     * Last state reported by `onStateChanged`. IDLE means a start click must prepare the course
     * again rather than resume.
     */
    private PlayState trainStatus = PlayState.STATUS_IDLE;

    {
        // `myLooper` returns null on a thread without a looper, so construction fails fast there
        // instead of creating a handler that could never deliver.
        Looper mainLooper = Looper.myLooper();
        Objects.requireNonNull(mainLooper);
        handler = new Handler(mainLooper) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_DISMISS_POPUP) {
                    dismissStatusPopup();
                    handler.removeMessages(MSG_DISMISS_POPUP);
                }
            }
        };

        // Registered while the fragment is being constructed, which meets the rule that result
        // launchers be registered before the fragment reaches CREATED.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onCourseListResult);
    }

    /**
     * 启动训练，并且设置检查上次训练状态
     */
    private void startCourseAfterDelay() {
        // Only a fresh start prepares the course and recomputes the target. From a paused state
        // the delayed `resumeScanning` just continues the player.
        if (trainStatus == PlayState.STATUS_IDLE) {
            coursePlayer.prepareCourse(courseId, level);
            final String stats = coursePlayer.getStatsJson(courseId,level);
            //更新目标数
            KegelTrainingRecord record = new Gson().fromJson(stats, KegelTrainingRecord.class);
            if(record != null){
                // Each step produces one hold and one relax callback, so the target is twice the
                // step count. For example, 10 steps give 20, and the first hold then shows 1 * 100
                // / 20 = 5%.
                targetCount = record.getStepCount()*2;
            }
            if (statusPopup != null && statusPopup.isShowing()) {
                statusPopup.dismiss();
            }

        }
        // Starts the player and shows the play box 500 ms later, whether or not the course was
        // just prepared.
        handler.postDelayed(this::resumeScanning, 500);
    }

    /**
     * 隐藏提示popup
     */
    private void dismissStatusPopup() {
        if (statusPopup != null && statusPopup.isShowing()) {
            // Drops a pending auto-dismiss as well, so a stale message cannot close a popup opened
            // later.
            if (handler.hasMessages(MSG_DISMISS_POPUP)) {
                handler.removeMessages(MSG_DISMISS_POPUP);
            }
            statusPopup.dismiss();
        }
    }

    /**
     * 秒换算成 分秒
     *
     * @param seconds 秒数
     * @return [分, 秒]
     */
    private int[] toMinutesAndSeconds(int seconds) {
        // Integer division and remainder. For example, 125 seconds gives [2, 5], which
        // `updateTimerText` shows as "02:05".
        return new int[]{(seconds / 60), (seconds % 60)};
    }

    /**
     * 加载当前课程和等级
     */
    private void loadCurrentProgress() {
        Account2 account = GestureDataManager.getInstance().getAccount();
        courseId = account.getCourseType();
        level = account.getCourseLevel();
    }

    /**
     * 获取按设置的震动强度
     */
    private int getVibrationStrength() {
        return AppFlowUtils.getVibrationStrength();
    }

    private void updateCompletedState() {
        loadCurrentProgress();
        refreshHeader();
        // Reads course progress from saved JSON, so the subtitle reflects the last stored progress
        // for the reloaded course and level.
        boolean completed = isCurrentLevelCompleted();
        binding.titleLayout.setSubTitleVisible(completed);
        binding.titleLayout.setSubTitle(R.string.kegelCompleted);
    }

    private void applyTrainDetails(KegelTrainDetailsEntity entity) {
        // The server marks course completion with 1. The saved completed level is capped at the
        // course's max level.
        boolean completed = entity.getCoursFinish() == 1;
        binding.titleLayout.setSubTitleVisible(completed);
        binding.titleLayout.setSubTitle(R.string.kegelCompleted);
        AppFlowUtils.saveCurrentLevel(entity.getCId(), entity.getCurrentLevel());
        AppFlowUtils.saveCompletedLevel(entity.getCId(), Math.min(entity.getCurrentLevel(), entity.getMaxLevel()));
    }

    private String formatLevel(int level) {
        return "Lv" + level;
    }

    private boolean isVoiceEnabled() {
        return AppFlowUtils.isVoiceOn();
    }

    private void initDevices() {
        coursePlayer = KegelCourseManager.getInstance();
        // This fragment receives the course-load callbacks, and is set again as the player's
        // listener a few lines below.
        coursePlayer.setListener(this);
        if (!ScreenUtils.isNetworkAvailable(context)) {
            // When offline, the course data is reloaded at once, presumably from local storage,
            // instead of waiting for a network fetch.
            coursePlayer.reload();
        }
        Locale locale;
        // API 24 and later expose a locale list, so the first (preferred) one is used. Older
        // versions only have the single `locale` field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        coursePlayer.changeLocale(locale);

        trainController = CoursePlayer.getInstance(context);
        trainController.setListener(this);
        trainController.setPlayAudio(isVoiceEnabled());
        // Analysis starts enabled and is narrowed later, once the connected device's type is
        // known.
        trainController.enableAnalyze(true);

        bleManager = KegelBleManager.getInstance();
    }

    /**
     * 初始化提示弹窗
     */
    private void initStatusPopup() {
        View root = getLayoutInflater().inflate(R.layout.kegel_popup_device_status_layout, null);
        statusTipText = root.findViewById(R.id.statusTip);
        closeView = root.findViewById(R.id.ivClose);
        // Lets long tip text scroll inside the popup instead of being cut off.
        statusTipText.setMovementMethod(ScrollingMovementMethod.getInstance());
        statusPopup = new FadingPopupWindow(context);
        statusPopup.setOutsideTouchable(false);
        statusPopup.setContentView(root);
        ViewClickThrottle.setDefaultThrottledClick(closeView, this::onPopupCloseClicked);
    }

    private void initViewModel(){
        // Scoped to the activity, so the report data is shared with other fragments of the same
        // activity.
        reportViewModel = new ViewModelProvider(getActivity()).get(KegelTrainReportViewModel.class);
    }

    private boolean isCurrentLevelCompleted() {
        String progressJson =  AppFlowUtils.getCourseProgressJson();
        if (TextUtils.isEmpty(progressJson))
            return false;
        int completedLevel = 0;
        List<KegelTrainCourseEntity> resultList = gson.fromJson(progressJson, new TypeToken<List<KegelTrainCourseEntity>>() {
        }.getType());
        // Scans every entry and keeps the last one whose sequence equals `courseId`. With no
        // match, the level stays 0 and any level of 1 or more counts as not completed.
        for (KegelTrainCourseEntity item : resultList) {
            if (item.getCSeq() == courseId)
                completedLevel = item.getMaxLevel();
        }
        // Completed only when the stored max level equals the current level. For example, course 3
        // with max level 4 at level 4 gives true, while at level 3 it gives false.
        return completedLevel == level;
    }

    /**
     * 检测是否具有蓝牙会权限，并非所有权限
     *
     * @return true 即有权限
     */
    private boolean hasBluetoothPermissions() {
        // Checks only and never requests. Android 12+ needs both scan and connect, Android 9 to 11
        // needs fine location, and older versions need coarse location.
        RxPermissions rxPermissions = new RxPermissions(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return rxPermissions.isGranted(Manifest.permission.BLUETOOTH_SCAN)
                    && rxPermissions.isGranted(Manifest.permission.BLUETOOTH_CONNECT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            return rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void resumeScanning() {
        trainController.start();
        setProgressVisible(true);
    }

    private void showDisconnectedTip() {
        showConnectionTip(TIP_DISCONNECTED);
    }

    private void onTrainDetailsLoaded(KegelTrainDetailsEntity entity) {
        hideLoading();
        showTrainDetailDialog(entity);
    }

    private void updateProgress(Float aFloat[]) {
        if (binding != null) {
            // Index 0 is fed to the player's analyzer only when it is at least 1. Index 1 drives
            // the wave height and the number text, truncated to an int.
            if(aFloat[0] >= 1f){
               trainController.recordSensor(aFloat[0]);
            }
            //1.更新圆
            //1.更新强度文字
            binding.trainCircleProgress.setWaveHeight((int) aFloat[1].floatValue());
            binding.sensorValue.setText(String.valueOf((int) aFloat[1].floatValue()));
        }

    }

    private void onDeviceDisconnected(VTDevice device) {
        setConnectHint(false);
        // A positive translation is the only case in which the play box is hidden on disconnect.
        if (binding.homePlayBox.getTranslationY() > 0) {
            setProgressVisible(false);
        }
        refreshHeader();

    }

    private void openCourseList() {
        resultLauncher.launch(new Intent(activity, kegelCourseV2Activity.class));
    }

    private void toggleVoice(View view) {
        boolean isVoiceOn = isVoiceEnabled();
        setVoiceEnabled(!isVoiceOn);
        binding.titleBox.deviceVoice.setSelected(!isVoiceOn);

        //Toast提示
        ToastUtils.showShortRes(!isVoiceOn ? R.string.kegelVoiceOpen : R.string.kegelVoiceClosed);
    }

    private static void openWebViewHelp(View view) {
        ARouter.getInstance().build("/app/WebViewActivity").navigation();
    }

    private void onResetClicked(View view) {
        trainController.reset();
        setProgressVisible(false);
        refreshHeader();
    }


    private void onPrimaryClicked(View view) {
        boolean connected = bleManager.isConnected();
        // Without a device and with no course running, the user is asked first. Pausing or
        // resuming a running course skips the dialog.
        if (!connected && trainStatus == PlayState.STATUS_IDLE) {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance();
            dialog.setListener(new NotConnectedDialogListener(this));
            dialog.show(requireActivity().getSupportFragmentManager(), "NotConnectedDialog");
        } else {
            toggleTraining();
        }
    }

    private static void openWebViewTutorial(View view) {
        ARouter.getInstance().build("/app/WebViewActivity").navigation();
    }

    private void onSummaryChanged(ApiException error) {
        hideLoading();
        updateCompletedState();
    }

    private void onPopupCloseClicked(View view) {
        statusPopup.dismiss();
    }

    /**
     * A cancelled result or a missing data Intent leaves the completed subtitle unchanged.
     */
    private void onCourseListResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                boolean isFinish = data.getBooleanExtra("isFinish", false);
                binding.titleLayout.setSubTitleVisible(isFinish);
            }
        }
    }

    /**
     * 显示训练状态
     * @param xOffset 偏移
     * @param yOffset 偏移
     */
    private void showStatusPopup(int xOffset, int yOffset) {
        if (!statusPopup.isShowing()) {
            // The popup is anchored to the title layout's top-end corner, shifted left by half the
            // title container's width plus `xOffset`. Its top sits `yOffset` above the bottom of
            // the title and status bar area. For example, a 1080 px container puts it 540 px plus
            // the offset from the right edge.
            statusPopup.showAtLocation(
                    binding.titleLayout,
                    Gravity.END | Gravity.TOP,
                    binding.titleLayout.getContainerView().getWidth() / 2 + xOffset,
                    binding.titleLayout.getHeight() + ScreenUtils.getStatusBarHeight() - yOffset
            );
        }
    }


    public KegelHomeFragment() {

    }


    public static KegelHomeFragment newInstance() {
        KegelHomeFragment fragment = new KegelHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 开关训练
     */
    final void toggleTraining() {
        // Playing means pause. Otherwise a loaded course is started or restarted, and an unloaded
        // one triggers a fresh load.
        if (trainController.isPlaying()) {
            trainController.pause();
        } else {
            if (courseLoaded) {
                boolean completed = isCurrentLevelCompleted();
                if (completed) {
                    // A level already completed needs confirmation: confirm replays it, cancel
                    // opens the course list to pick another.
                    new ConfirmDialog().setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            startCourseAfterDelay();
                        }

                        @Override
                        public void onCancel() {
                            resultLauncher.launch(new Intent(activity, kegelCourseV2Activity.class));
                        }
                    }).show(requireActivity().getSupportFragmentManager(), "CourseStatusTipDialog");
                } else {
                    startCourseAfterDelay();
                }
            } else {
                // Releasing and re-initializing makes the course manager reload. `onCourseLoaded`
                // then sets `courseLoaded`, so the next click can start the course.
                coursePlayer.release();
                initDevices();
            }
        }
    }

    /**
     * 设置icon 互换
     * @param isVisible 是否显示
     */
    private void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            binding.homePlayBox.setVisibility(View.VISIBLE);
        } else {
            binding.homePlayBox.setVisibility(View.GONE);
            // Clearing the timer text keeps a stale remaining time from showing when the box comes
            // back.
            binding.remainTime.setText("--:--");
        }
    }

    private void setVoiceEnabled(boolean isEnabled) {
        trainController.setPlayAudio(isEnabled);
        AppFlowUtils.setVoiceOn(isEnabled);
    }

    private void showConnectionTip(@PopupShowType int showType) {
        // The popup offsets are 12 dp horizontally and 6 dp vertically, converted to pixels for
        // this device.
        int yOffset = ScreenUtils.dpToPx(context, 6.0F);
        int xOffset = ScreenUtils.dpToPx(context, 12.0F);
        switch (showType) {
            case TIP_DISCONNECTED:
                statusTipText.setText(R.string.kegelLoadAppUnConDeviceTip);
                closeView.setVisibility(View.VISIBLE);
                break;

            case TIP_CONNECTED:
                statusTipText.setText(R.string.kegelConnectedSuccessTipInfo);
                closeView.setVisibility(View.GONE);
                // Only one auto-dismiss is queued, so repeated connect events do not shorten or
                // stack the 3 second timeout.
                if (!handler.hasMessages(MSG_DISMISS_POPUP)) {
                    handler.sendEmptyMessageDelayed(MSG_DISMISS_POPUP, 3 * 1000);
                }
                break;
        }
        //延迟弹出提示
        binding.titleLayout.postDelayed(() -> {
            showStatusPopup(xOffset, yOffset);
        }, 300);
    }

    private void applyLevelColors(@IntRange(from = 1) int totalLevel) {
        // Sets the fixed bar colour and text colour from resources.
        int normalColor = getResources().getColor(R.color.kegel_color_FFB9E3);
        binding.horizontalProgress.setProgressColor(normalColor);
        int textColor = getResources().getColor(R.color.kegel_color_B17599);
        binding.remainTime.setTextColor(textColor);
        binding.remainingCount.setTextColor(textColor);

    }

    private void refreshHeader() {
        // Zeroes the hold/relax counter and the circle together, so the percentage starts over
        // with the next course run.
        completedCount = 0;
        binding.trainCircleProgress.clearProgress();
        // Needs the course names set by `onCourseLoaded` through `CourseFormatter`, and produces a
        // title like "<course>-Lv3".
        binding.titleLayout.setTitle(CourseFormatter.getCourseTitle(courseId) + "-" + formatLevel(level));
        binding.remainingCount.setText("Level " + level);
        applyLevelColors(1);
    }

    /**
     * 设置连接状态文案提示
     *
     * @param connect 是否已连接
     */
    private void setConnectHint(boolean connect) {
        binding.titleBox.deviceConnectionStatus.setText(connect ? R.string.kegelDeviceConnect : R.string.kegelShakeTip);
    }

    public void showTrainDetailDialog(KegelTrainDetailsEntity entity) {
        applyTrainDetails(entity);
        ReportDetailDialogFragment.newInstance(entity).show(requireActivity().getSupportFragmentManager(), "TrainDetailDialog");
    }

    @Override
    public void onHoldStart() {
        Logger.d("onHoldStart: ");
        // Hold drives the device with the default PWM output, and relax stops the vibration.
        bleManager.applyDefaultPwm();
        if (!holdStarted) {
            completedCount += 1;
            holdStarted = true;
        }
        relaxStarted = false;
        binding.horizontalProgress.showHold();
        // The percentage uses the `targetCount` from the last fresh start. For example, 7 of 20
        // phases draws 35% into the last segment, marked as hold (false).
        float progress = completedCount * 100.0F / targetCount;
        binding.trainCircleProgress.addProgress(segmentCount-1,progress,false);
    }

    @Override
    public void onRelaxStart() {
        Logger.d("onRelaxStart: ");
        bleManager.stopVibration();
        if (!relaxStarted) {
            completedCount += 1;
            //改变标志位
            relaxStarted = true;

        }
        binding.horizontalProgress.showRelax();
        float progress = completedCount * 100.0F / targetCount;
        // Draws into the same segment as hold, with the flag set to true for relax.
        binding.trainCircleProgress.addProgress(segmentCount-1,progress,true);
        //重置holdStart标志
        holdStarted = false;
    }

    @Override
    public void onCourseCompleted() {
        Logger.d("onCourseCompletion: ");
        refreshHeader();
        setProgressVisible(false);
    }

    @Override
    public void onCourseLoaded(int status) {
        hideLoading();
        // Status 0 is success. Any other value leaves the course unloaded, so the next primary
        // click retries the load.
        if (status == 0) {
            courseLoaded = true;
            String courseList = coursePlayer.getCourseListJson();
            Type type = new TypeToken<List<KegelCategory>>() { }.getType();
            List<KegelCategory> categories = gson.fromJson(courseList,type);
            List<String> levelTitles = new ArrayList<String>();
            for(KegelCategory item : categories){
                levelTitles.add(item.getName());
            }

            // Category names must be stored before `updateCompletedState`, because `refreshHeader`
            // builds the title from them.
            CourseFormatter.setCourseNames(levelTitles);
            updateCompletedState();
        } else {
            courseLoaded = false;
            Logger.e("课程加载失败");
        }
    }

    @Override
    public void uploadReport(String report) {
        showLoading();
        // Plain text replacement renames every "c_id" in the JSON to "c_seq" before parsing. The
        // server's answer comes back through the view model observers set up in `initData`.
        String data = report.replace("c_id","c_seq");
        Logger.json(data);
        KegelTrainReportBody reportBody = gson.fromJson(data,KegelTrainReportBody.class);
        reportViewModel.saveReport(reportBody);
    }

    @Override
    public void onCountdownChanged(int value) {
        // A value of 0 hides the countdown but still writes "0" into it.
        binding.countDown.setVisibility(value == 0 ? View.GONE : View.VISIBLE);
        binding.countDown.setText(String.valueOf(value));
    }

    @Override
    protected RootBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Keeps the inflated binding in the field that every view update in this class uses.
        return binding = HomeBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initListener() {
        // The connection hint and tip are set only when Bluetooth permissions are present.
        // Otherwise the permission dialog may be shown instead.
        boolean hasPermissions = hasBluetoothPermissions();
        if (hasPermissions) {
            //未连接时弹出提示
            if (!bleManager.isConnected()) {
                setConnectHint(false);
                binding.titleLayout.post(this::showDisconnectedTip);
            } else {
                //提示已连接
                KegelRecord record = bleManager.getDeviceInfo();
                BleDeviceHelper.setDeviceType(record.getCount());
                BleDeviceHelper.setDeviceSubType(record.getTime());
                BleDeviceHelper.setDeviceVendor(record.getLevel());
                BleDeviceHelper.setFirmwareVersion(record.getTitle());
                trainController.enableAnalyze(BleDeviceHelper.isSmvDevice(record.getCount(), record.getTime()));

                setConnectHint(true);
            }
        }
        if (AppFlowUtils.needsPermissionDialog() && !hasPermissions) {
            // Depends on `initView` having created `permissionDialog`, since the field is only
            // assigned there.
            permissionDialog.show(requireActivity().getSupportFragmentManager(), "CheckPermissionResultDialog");
        }
    }

    @Override
    protected void initArguments() {
        courseColors = getResources().getIntArray(R.array.courseColors);
        // Gson and the view model are created here because `initData` observers and the player
        // callbacks parse JSON and save reports through them.
        gson = new Gson();
        initViewModel();
        initDevices();
        SharedPreferences preferences = context.getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        // The preferences file is named after the package. `onDestroy` unregisters both listeners
        // using the same name.
        preferences.registerOnSharedPreferenceChangeListener(this);
        DatabaseManager.getInstance().registerOnDatabaseChangeListener(this);

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Each click goes through `ViewClickThrottle`, so rapid repeated taps fire the handler
        // only once per throttle window.
        binding.titleLayout.setOnMoreClickListener(this::openCourseList);
        ViewClickThrottle.setDefaultThrottledClick(binding.titleBox.deviceVoice, this::toggleVoice);
        ViewClickThrottle.setDefaultThrottledClick(binding.titleBox.deviceHelp, KegelHomeFragment::openWebViewHelp);

        ViewClickThrottle.setDefaultThrottledClick(binding.stopText, this::onResetClicked);
        ViewClickThrottle.setDefaultThrottledClick(binding.devicePlayer, this::onPrimaryClicked);

        //打开教程
        ViewClickThrottle.setDefaultThrottledClick(binding.titleBox.deviceConnectionStatus, KegelHomeFragment::openWebViewTutorial);

        // A successful report response updates the subtitle and saved levels. A failed one falls
        // back to the locally stored progress.
        reportViewModel.getResult().observe(this,new Observer<ApiResponse<KegelTrainDetailsEntity>>(){
            @Override
            public void onChanged(ApiResponse<KegelTrainDetailsEntity> kegelTrainDetailsEntityApiResponse) {
                hideLoading();
                if(kegelTrainDetailsEntityApiResponse.isSuccess()){
                    //处理训练
                    applyTrainDetails(kegelTrainDetailsEntityApiResponse.result());

                }else{
                    updateCompletedState();
                }
            }
        });

        reportViewModel.getErrorLiveData().observe(this,this::onSummaryChanged);
        reportViewModel.getReportData().observe(this,this::onTrainDetailsLoaded);

        // All observers use the fragment itself as lifecycle owner, so they stay active until the
        // fragment is destroyed rather than until its view is.
        bleManager.getDataHolder().getSensorValues().observe(this, this::updateProgress);
        bleManager.getDataHolder().getDeviceDisconnected().observe(this, this::onDeviceDisconnected);
        bleManager.getDataHolder().getDeviceConnected().observe(this, new Observer<VTDevice>() {
            @Override
            public void onChanged(VTDevice vtDevice) {
                Logger.e(TAG, "onDeviceConnected: " + vtDevice);
                // Shows the self-dismissing connected tip, then records the device's channel,
                // mode, level and firmware for later checks.
                showConnectionTip(TIP_CONNECTED);
                VTCommand command = vtDevice.getCommand();
                int channel = command.getChannel();
                int mode = command.getMode();
                BleDeviceHelper.setDeviceType(channel);
                BleDeviceHelper.setDeviceSubType(mode);
                BleDeviceHelper.setDeviceVendor(command.getLevel());
                BleDeviceHelper.setFirmwareVersion(vtDevice.getFirmwareVersion());
                trainController.enableAnalyze(BleDeviceHelper.isSmvDevice(channel, mode));

                setConnectHint(true);
            }
        });
    }

    @Override
    public void onDataChanged(Object data) {
        // Only account updates matter. A change of course or level resets the player and header,
        // while an identical account only logs.
        if (data instanceof Account2) {
            Account2 account = (Account2) data;
            Logger.d("DatabaseChanged account:%s ", account.toString());
            // These locals shadow the fields, so `this.` marks the stored values being compared
            // and replaced.
            int courseId = account.getCourseType();
            int levelValue = account.getCourseLevel();
            if (this.courseId != courseId || this.level != levelValue) {
                this.courseId = courseId;
                this.level = levelValue;
                trainController.reset();
                if (binding.homePlayBox.getTranslationY() > 0) {
                    setProgressVisible(false);
                }
                refreshHeader();
            }
            Logger.d("current:id:%1$d,level:%2$d ", this.courseId, this.level);
        }
    }

    @Override
    public void updateTimerText(int seconds) {
        int[] timeArray = toMinutesAndSeconds(seconds);
        // Pads minutes and seconds to two digits. For example, 65 seconds gives 1 and 5, shown as
        // "01:05".
        String minute = timeArray[0] >= 10 ? timeArray[0] + "" : "0" + timeArray[0];
        String second = timeArray[1] >= 10 ? timeArray[1] + "" : "0" + timeArray[1];
        binding.remainTime.setText(minute + ":" + second);
    }

    @Override
    public void onCourseLoadChecked(boolean isLoading) {
        if (!isLoading) {
            showLoading(getString(R.string.kegelLoadCourseTipInfo));
        }
    }

    @Override
    protected void initView() {
        binding.titleBox.deviceVoice.setSelected(isVoiceEnabled());
        // `setFlags` replaces all paint flags with underline alone, rather than adding underline
        // to the existing ones.
        binding.stopText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.sensorValue.setVisibility(View.GONE);
        if (permissionDialog == null) {
            permissionDialog = new AppAuthorizationDialog();
        }
        // The popup and its views must exist before `showConnectionTip` or any dismiss call
        // touches them.
        initStatusPopup();
    }

    @Override
    public void onSegmentCountChanged(int segmentCount) {
        this.segmentCount = segmentCount;
        applyLevelColors(segmentCount);
    }

    @Override
    public void onStateChanged(PlayState status) {
        // Pausing or going idle stops the device so it does not keep running without an active
        // step.
        if (status == PlayState.STATUS_PAUSED || status == PlayState.STATUS_IDLE) {
            bleManager.stopDevice();
        }
        trainStatus = status;
        Logger.d("onStateChanged status is %d: ", status.status);
        binding.devicePlayer.setSelected(status == PlayState.STATUS_PLAY);
        binding.stateLayout.setVisibility(status == PlayState.STATUS_PAUSED ? View.VISIBLE : View.GONE);

        // The countdown shows only while the course is actively running, and is hidden in both the
        // idle and paused states.
        if (status == PlayState.STATUS_IDLE) {
            binding.countDown.setVisibility(View.GONE);
        } else {
            binding.countDown.setVisibility(status == PlayState.STATUS_PAUSED ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (trainController != null) {
            // The player releases in `onDestroy` while the course manager releases in
            // `onDestroyView`, so a recreated view reloads courses but keeps the same player.
            trainController.release();
        }
        SharedPreferences preferences = context.getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        DatabaseManager.getInstance().unregisterOnDatabaseChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        if (coursePlayer != null) {
            coursePlayer.release();
            // Forces the next primary click to reload courses, since the view was torn down.
            courseLoaded = false;
        }
        if (statusPopup != null && statusPopup.isShowing()) {
            statusPopup.dismiss();
        }
        super.onDestroyView();

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // The popup is attached to the window, not the fragment view, so hiding the fragment
            // has to close it explicitly.
            dismissStatusPopup();
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the vibration-strength key is handled, and it pushes the newly saved intensity to
        // the BLE manager.
        if (key.equals("vibrationStrength")) {
            if (bleManager != null) {
                bleManager.setIntensity(getVibrationStrength());
            }
        }

    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onDeviceReady() {

    }

    @Override
    public void onIdleReset() {

    }
}
