/*
 * Shows the saved clock alarm, lets the user pick the hour, minute, ring, wake mode and repeat
 * interval, and writes the alarm to the connected device through DeviceController. The saved alarm
 * JSON from AlarmSettings is parsed into a VTAlarm and the on-screen controls by applyAlarmData,
 * both on startup and whenever an ACTION_ALARM_READ broadcast arrives. Saving shows a loading
 * message and pushes the alarm; ACTION_ALARM_CALLBACK broadcasts then report success, or trigger
 * retries up to maxRetries. The save button's selected state marks an active alarm, and while it
 * is set every edit is blocked in favour of a dialog offering to close the alarm. deviceVersion
 * picks between the two alarm protocols (VERSION_1 and VERSION_2) for ring, wake-time and push
 * handling.
 */
package com.quanolin.alarm.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.v.magicmotion.R;
import com.quanolin.alarm.bean.AlarmData;
import com.quanolin.alarm.bean.ReadAlarm;
import com.quanolin.alarm.bean.ValueLabel;
import com.quanolin.bean.Constants;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.bindDevice.DeviceListener;
import com.quanolin.dream.widget.ChooseDialog;
import com.quanolin.fragment.GestureBaseFragment;
import com.quanolin.manager.DeviceController;
import com.quanolin.ui.MainActivity2;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.vtble.VTAlarm;
import com.quanolin.vtble.VTDevice;
import com.quanolin.vtble.ToyDevice;
import com.quanolin.widget.ArrayWheelAdapter;
import com.quanolin.widget.alarm.AlarmCommonBottomDialog;
import com.quanolin.widget.alarm.AlarmHelpDialog;
import com.quanolin.widget.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import v2.AlarmSettings;
import v2.RingListLoader;

/**
 * AlarmFragment — Handles clock alarm UI and interaction.
 * Device connection state management, alarm setup, and mode selection.
 */
public class AlarmFragment extends GestureBaseFragment implements DeviceListener {

    @BindView(R.id.alarm_hour)
    WheelView mAlarmHour;
    @BindView(R.id.tv_wake)
    TextView mTvWake;
    @BindView(R.id.wake_layout)
    LinearLayout mWakeLayout;
    @BindView(R.id.tv_ring)
    TextView mTvRing;
    @BindView(R.id.ring_layout)
    LinearLayout mRingLayout;
    @BindView(R.id.alarm_minutes)
    WheelView mAlarmMinutes;
    @BindView(R.id.repaet_time_lay)
    LinearLayout mRepaetTimeLay;
    @BindView(R.id.bt_save)
    TextView mBtSave;
    @BindView(R.id.status_box)
    LinearLayout mAlarmStatusBox;
    @BindView(R.id.iv_alarm_status)
    ImageView mIvAlarmStatus;
    @BindView(R.id.tv_alarm_status)
    TextView mTvAlarmStatus;
    @BindView(R.id.repeat_sw)
    Switch mRepeatSw;
    @BindView(R.id.iv_help)
    ImageView mIvHelp;

    private Unbinder unbinder;
    @BindView(io.rong.imkit.R.id.rootView)
    ConstraintLayout mRootView;
    @BindView(io.rong.imkit.R.id.scroll_layout)
    ScrollView mScrollLayout;
    @BindView(R.id.repeat_time_ti)
    TextView mRepeatTimeTi;

    /**
     * Request code for the ring picker; onActivityResult only acts on results carrying this code.
     */
    private int RING_REQUEST_CODE = 0x111;

    private AlarmCommonBottomDialog wakeModeDialog;
    private AlarmCommonBottomDialog repeatModeDialog;

    /**
     * Alarm protocol version, read once in registerAlarmReceiver before initView needs it to
     * choose which controls and fields to use.
     */
    private int deviceVersion;

    /**
     * Alarm being edited and later pushed; applyAlarmData builds a new instance each time it
     * parses saved data, and the pickers and dialog listeners then change it.
     */
    VTAlarm alarm;

    /**
     * One-based ring number, so each lookup in the ring name list subtracts one.
     */
    private int ringIndex;
    /**
     * Hour and minute indexes equal the hour and minute values, because the wheel labels run from
     * 00 upward without gaps.
     */
    private int hourIndex;
    private int minuteIndex;

    private ArrayList<String> hourLabels;
    private ArrayList<String> minuteLabels;
    public static final String HOUR_KEY = "Hour";
    public static final String MINUTE_KEY = "Minute";
    /**
     * Option lists for the two bottom dialogs; they must be built before applyAlarmData indexes
     * into them.
     */
    private ArrayList<ValueLabel> wakeModes;
    private ArrayList<ValueLabel> repeatModes;
    private AlarmHelpDialog helpDialog;
    private ChooseDialog changeDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: registerAlarmReceiver sets deviceVersion and the mode lists that initView
        // reads, and initView creates changeDialog, which bindListeners then attaches a listener
        // to.
        registerAlarmReceiver();
        initView();
        adjustTopMargin();
        bindListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RING_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Falls back to ring 1 when the result carries no ringIndex extra.
            ringIndex = data.getIntExtra("ringIndex", 1);
            RingListLoader ringListLoader = new RingListLoader(activity);
            mTvRing.setText((CharSequence) ringListLoader.getRingNames().get(ringIndex - 1));

            // VERSION_1 stores the new ring in the alarm and starts a device test; other versions
            // stop any running test.
            if (deviceVersion == ToyDevice.AlarmVersion.VERSION_1.version) {
                alarm.setRing(ringIndex);
                DeviceController.getInstance().testAlarm(0);
            } else {
                DeviceController.getInstance().stopTestAlarm();
            }

            DeviceController.getInstance().writeLed(50);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the receiver and device-listener registrations made in onActivityCreated, so no
        // callback reaches views after they are unbound.
        getActivity().unregisterReceiver(alarmReceiver);
        DeviceController.getInstance().removeDeviceListener(this);
        unbinder.unbind();
    }

    private void bindListeners() {
        DeviceController.getInstance().addOnDeviceListener(this);

        // 保存按钮
        ViewClickThrottle.setDefaultThrottledClick(mBtSave, view -> onSaveClick(view));

        // 唤醒模式
        ViewClickThrottle.setDefaultThrottledClick(mWakeLayout, view -> showWakeModeDialog(view));

        // 铃声
        ViewClickThrottle.setDefaultThrottledClick(mRingLayout, view -> openRingScreen(view));

        // 重复闹钟模式
        ViewClickThrottle.setDefaultThrottledClick(mRepaetTimeLay, view -> showRepeatModeDialog(view));

        // 重复闹钟开关
        mRepeatSw.setOnCheckedChangeListener((buttonView, isChecked) -> onRepeatSwitchChanged(buttonView, isChecked));

        // 帮助
        ViewClickThrottle.setDefaultThrottledClick(mIvHelp, view -> showHelpDialog(view));

        // Confirming the close dialog only turns the alarm off; the close result later arrives
        // through the alarm callback broadcast.
        changeDialog.setOnChooseClickListener(new ChooseDialog.ChooseListener() {
            @Override
            public void onSave() {
                // 关闭闹钟
                DeviceController.getInstance().closeAlarm();
            }

            @Override
            public void onAbandon() {

            }
        });
    }

    private void onSaveClick(View view) {
        if (!ensureDeviceReady()) {
            return;
        }

        // A selected save button means the alarm is on, so the same button switches between
        // closing and saving.
        if (mBtSave.isSelected()) {
            // 关闭保存闹钟
            DeviceController.getInstance().closeAlarm();
        } else {
            // 保存闹钟
            Calendar now = Calendar.getInstance();
            Calendar alarmTime = Calendar.getInstance();
            // The next occurrence of the picked time is used: at 22:30, a pick of 07:15 gives
            // today 07:15:00, which is before now, so one day is added and the alarm is for
            // tomorrow at 07:15.
            alarmTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourLabels.get(hourIndex)));
            alarmTime.set(Calendar.MINUTE, minuteIndex);
            alarmTime.set(Calendar.SECOND, 0);
            if (now.after(alarmTime)) {
                alarmTime.add(Calendar.DAY_OF_MONTH, 1);
            }
            alarm.setC(alarmTime);

            // Each new save starts a fresh retry budget.
            retryCount = 0;
            showLoadingWithMessage(getString(R.string.alarmSetProgress));
            pushAlarmToDevice();
        }
    }

    private void onAlarmSetSuccess() {
        // Reads back the saved alarm and toasts how long until it fires; a missing JSON object or
        // ReadAlarm returns early, leaving the status unchanged.
        String alarmjson = AlarmSettings.getInstance().getAlarmJson();
        LogUtils.log(tag, "闹钟设置成功: " + alarmjson);
        AlarmData alarmData = new Gson().fromJson(alarmjson, AlarmData.class);
        if (alarmData == null) return;
        ReadAlarm readAlarm = alarmData.getReadAlarm();
        if (readAlarm == null) return;
        Calendar alarmCalendar = Calendar.getInstance();
        alarmCalendar.set(Calendar.YEAR, readAlarm.getYear());
        // ReadAlarm months are one-based while Calendar months are zero-based.
        alarmCalendar.set(Calendar.MONTH, readAlarm.getMonth() - 1);
        alarmCalendar.set(Calendar.DAY_OF_MONTH, readAlarm.getDay());
        alarmCalendar.set(Calendar.HOUR_OF_DAY, readAlarm.getHour());
        alarmCalendar.set(Calendar.MINUTE, readAlarm.getMinute());
        alarmCalendar.set(Calendar.SECOND, 0);
        Calendar now = Calendar.getInstance();
        if (alarmCalendar.after(now)) {
            // Example: an alarm at 07:15 seen at 22:30:00 differs by 31500 s, giving hours 8 and
            // minutes (525 % 60) 45; with a 40-minute gap, hours is 0 and the minutes-only text is
            // used.
            long diffMillis = alarmCalendar.getTimeInMillis() - now.getTimeInMillis();
            long diffSeconds = diffMillis / 1000;
            int hours = (int) (diffSeconds / 3600);
            int minutes = (int) ((diffSeconds / 60) % 60);
            if (hours > 0) {
                ToastUtils.postShowShortText(String.format(getResources().getString(R.string.mm_alarm_wake_up_in_hm),
                        hours, minutes));
            } else {
                ToastUtils.postShowShortText(String.format(getResources().getString(R.string.mm_alarm_wake_up_in_m),
                        minutes));
            }
        }
        // Marks the alarm as on even when the alarm time is not in the future and no toast was
        // shown.
        updateAlarmStatus(true);
    }

    private void initView() {
        OverScrollDecoratorHelper.setUpOverScroll(mScrollLayout);
        changeDialog = new ChooseDialog(activity)
                .setTitleText(getString(R.string.alarm_change_title))
                .setSaveText(getString(R.string.mm_alarm_close))
                .setAbandonText(getString(R.string.game_cancel));
        helpDialog = new AlarmHelpDialog(activity);
        // The help dialog opens automatically only when AlarmSettings asks for it; the help icon
        // opens it on demand.
        if (AlarmSettings.getInstance().shouldShowHelp()) {
            helpDialog.show();
        }

        // The wake-mode row appears only for VERSION_2 devices, which are the only ones whose wake
        // time comes from wakeModes.
        mWakeLayout.setVisibility(deviceVersion == ToyDevice.AlarmVersion.VERSION_2.version ? View.VISIBLE : View.GONE);
        String alarmjson = AlarmSettings.getInstance().getAlarmJson();
        LogUtils.log(tag, "展示闹钟信息:" + alarmjson);
        applyAlarmData(alarmjson);
    }

    private void adjustTopMargin() {
        // The top margin of frame_layout becomes the theme's action bar height plus the status bar
        // height; the TypedArray is recycled once the value is read.
        TypedArray typedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float actionBarHeight = typedArray.getDimension(0, 0f);
        typedArray.recycle();

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mRootView);
        // Started before the constraint change so the new margin is animated rather than jumping.
        TransitionManager.beginDelayedTransition(mRootView);
        constraintSet.setMargin(R.id.frame_layout, ConstraintSet.TOP, (int) (actionBarHeight + ScreenUtils.getStatusBarHeight()));
        constraintSet.applyTo(mRootView);
    }

    /**
     * Returns false and shows the close-alarm dialog while an alarm is active, so every editing
     * path either goes ahead or offers to close first.
     */
    private boolean canEditAlarm() {
        boolean isEditing = mBtSave.isSelected();
        if (isEditing) {
            // 关闭当前闹钟
            changeDialog.show();
        }
        return !isEditing;
    }

    private void showWakeModeDialog(View view) {
        if (!canEditAlarm()) {
            return;
        }

        if (wakeModeDialog == null) {
            wakeModeDialog = new AlarmCommonBottomDialog(activity);
        }
        // The dialog is shown before its data, selection and title are set; a new item listener is
        // attached on every opening.
        wakeModeDialog.show();
        wakeModeDialog.setData2(wakeModes)
                .setSelectedIndex(wakeModeIndex)
                .setTitle(getString(R.string.alarm_choose_wake_mode));
        wakeModeDialog.setOnItemClickListener(new WakeModeSelectListener(this));
    }

    private void openRingScreen(View view) {
        if (!canEditAlarm()) {
            return;
        }

        // Passes the current one-based ring so the picker can start on it; the choice returns
        // through onActivityResult.
        AlarmRingActivity.startForResult(activity, RING_REQUEST_CODE, ringIndex);
    }

    private void showRepeatModeDialog(View view) {
        if (!canEditAlarm()) {
            return;
        }

        if (repeatModeDialog == null) {
            repeatModeDialog = new AlarmCommonBottomDialog(activity);
        }
        repeatModeDialog.show();
        repeatModeDialog.setData2(repeatModes)
                .setSelectedIndex(repeatModeIndex)
                .setTitle(getString(R.string.alarm_choose_repeat_mode));
        repeatModeDialog.setOnItemClickListener(new RepeatModeSelectListener(this));
    }

    private void onRepeatSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Only presses by the user are handled, so setChecked calls from applyAlarmData do not
        // change the alarm or the row visibility.
        if (buttonView.isPressed()) {
            if (canEditAlarm()) {
                alarm.setOpen(isChecked);
                mRepaetTimeLay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            } else {
                // Editing is blocked, so the toggle is reverted to its previous state.
                buttonView.setChecked(!buttonView.isChecked());
            }
        }
    }

    private void showHelpDialog(View view) {
        helpDialog.show();
    }

    /**
     * Builds zero-padded labels, 00 to 23 and 00 to 59, whose positions equal their values, then
     * sets both wheels to the given hour and minute.
     */
    public void setTimeSelection(int hour, int minute) {
        hourLabels = new ArrayList<>();
        minuteLabels = new ArrayList<>();
        hourIndex = hour;
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourLabels.add("0" + i);
            } else {
                hourLabels.add(String.valueOf(i));
            }
        }
        this.minuteIndex = minute;
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteLabels.add("0" + i);
            } else {
                minuteLabels.add(String.valueOf(i));
            }
        }
        setupWheel(HOUR_KEY);
        setupWheel(MINUTE_KEY);
    }

    private void setupWheel(String tag) {
        WheelView wheelView;
        ArrayList<String> labels;
        int index;
        if (tag.equals(HOUR_KEY)) {
            wheelView = mAlarmHour;
            labels = hourLabels;
            index = hourIndex;
        } else {
            wheelView = mAlarmMinutes;
            labels = minuteLabels;
            index = minuteIndex;
        }

        // Both wheels share this styling; they are cyclic, so scrolling past 59 wraps to 00.
        wheelView.setCyclic(true);
        wheelView.setTextColorCenter(Color.WHITE);
        wheelView.setTextColorOut(Color.parseColor("#8B8B8B"));
        wheelView.setItemsVisibleCount(3);
        wheelView.setAlphaGradient(true);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setTextSize(50);
        wheelView.setDividerType(WheelView.DividerType.STROKE);
        wheelView.setLineSpacingMultiplier(1.5f);
        wheelView.setDividerColor(Color.TRANSPARENT);
        wheelView.setAdapter(new ArrayWheelAdapter(labels));
        wheelView.setCurrentItem(index);
        // The tag passed in picks which index the selection updates.
        wheelView.setOnItemSelectedListener(item -> onTimePickerChanged(tag, item));
    }

    /**
     * While editing is blocked, the wheel is snapped back to the stored index so the screen keeps
     * showing the active alarm's time.
     */
    private void onTimePickerChanged(String tag, int index) {
        if (!canEditAlarm()) {
            if (tag.equals(HOUR_KEY)) {
                mAlarmHour.setCurrentItem(hourIndex);
            } else {
                mAlarmMinutes.setCurrentItem(minuteIndex);
            }
            return;
        }
        if (tag.equals(HOUR_KEY)) {
            hourIndex = index;
        } else {
            minuteIndex = index;
        }
    }

    private void pushAlarmToDevice() {
        // The protocol version is read again from DeviceHelper here rather than from
        // deviceVersion.
        if (DeviceHelper.getInstance().getAlarmVersion() == ToyDevice.AlarmVersion.VERSION_2.version) {
            // VERSION_2 sends the ring data at the one-based ring index from AlarmSettings,
            // shifted to zero-based, together with the alarm.
            DeviceController.getInstance().setAlarm(AlarmSettings.getInstance().getRingData(AlarmSettings.getInstance().getRingIndex() - 1), alarm);
        } else {
            Calendar alarmCalendar = alarm.getC();
            // Other versions refuse an alarm time already in the past and show a tip instead of
            // sending.
            if (alarmCalendar != null && alarmCalendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
                ToastUtils.postShowLongRes(R.string.alarm_time_early_tip);
                return;
            }
            DeviceController.getInstance().setAlarm1(alarm);
        }
    }

    private void applyAlarmData(String alarmJson) {
        // An empty or null JSON string leaves every field and view as it was.
        if (!TextUtils.isEmpty(alarmJson)) {
            AlarmData alarmData = new Gson().fromJson(alarmJson, AlarmData.class);
            ReadAlarm readAlarm = alarmData.getReadAlarm();
            if (readAlarm == null) return;

            alarm = new VTAlarm();

            if (deviceVersion == ToyDevice.AlarmVersion.VERSION_1.version) {
                int ringIdx = alarmData.getRing();
                ringIndex = ringIdx;
                // A stored ring of 0, or above 10, falls back to ring 1.
                if (ringIndex == 0 || ringIndex > 10) {
                    ringIndex = 1;
                }
            } else {
                ringIndex = AlarmSettings.getInstance().getRingIndex();
                // The stored wake time maps to a list position; 15 gives 0 and any other value
                // gives 1.
                wakeModeIndex = wakeMinutesToIndex(alarmData.getWk_time());
                mTvWake.setText(wakeModes.get(wakeModeIndex).getLabel());
            }

            RingListLoader ringListLoader = new RingListLoader(activity);
            // Ring numbers are one-based, hence the minus one into the name list.
            mTvRing.setText((CharSequence) ringListLoader.getRingNames().get(ringIndex - 1));

            boolean hasRepeat = alarmData.isRepeatOpen();
            mRepeatSw.setChecked(hasRepeat);
            repeatModeIndex = repeatMinutesToIndex(alarmData.getRepeat_time());
            mRepeatTimeTi.setText(repeatModes.get(repeatModeIndex).getLabel());
            mRepaetTimeLay.setVisibility(hasRepeat ? View.VISIBLE : View.GONE);

            // The alarm takes the repeat value from the chosen option, so an unrecognised stored
            // value becomes the first option, 5.
            alarm.setOpen(hasRepeat).setRepeat_time(repeatModes.get(repeatModeIndex).getSecondValue());

            if (deviceVersion == ToyDevice.AlarmVersion.VERSION_1.version) {
                alarm.setRing(ringIndex).setWk_time(60);
            } else {
                // The wake duty is scaled by 100 and truncated to an int, so 0.5 becomes 50.
                alarm.setWk_duty((int) (AlarmSettings.getInstance().getWakeDuty() * 100)).setWk_time(wakeModes.get(wakeModeIndex).getSecondValue());
            }
            setTimeSelection(readAlarm.getHour(), readAlarm.getMinute());
            // The alarm is only shown as on while a device is also connected.
            boolean isAlarmOn = alarmData.isHasAlarm() && DeviceController.getInstance().isConnected();
            updateAlarmStatus(isAlarmOn);
        }
    }


    /**
     * The selected state set here is what canEditAlarm and onSaveClick later read as the alarm
     * being on.
     */
    private void updateAlarmStatus(boolean enabled) {
        mAlarmStatusBox.setSelected(enabled);
        mBtSave.setSelected(enabled);
        mTvAlarmStatus.setText(enabled ? R.string.alarm_status_success : R.string.alarm_status_fail);
        mBtSave.setText(enabled ? R.string.mm_alarm_close : R.string.alarm_open);
        mTvAlarmStatus.setSelected(true);
    }

    /**
     * Each ValueLabel holds its list position, the wk_time value sent to the device, and the
     * display label.
     */
    private void initWakeModes() {
        wakeModes = new ArrayList<>();
        wakeModes.add(new ValueLabel(0, 15, getString(R.string.mm_alarm_mode_3)));
        wakeModes.add(new ValueLabel(1, 30, getString(R.string.mm_alarm_mode_2)));
    }

    /**
     * Positions 0 to 2 carry 5, 10 and 20, matching repeatMinutesToIndex.
     */
    private void initRepeatModes() {
        repeatModes = new ArrayList<>();
        repeatModes.add(new ValueLabel(0, 5, "5" + getString(R.string.mm_alarm_unit)));
        repeatModes.add(new ValueLabel(1, 10, "10" + getString(R.string.mm_alarm_unit)));
        repeatModes.add(new ValueLabel(2, 20, "20" + getString(R.string.mm_alarm_unit)));
    }


    private void registerAlarmReceiver() {
        // Besides the receiver, this sets the protocol version and builds both option lists,
        // because initView and applyAlarmData depend on them.
        deviceVersion = DeviceHelper.getInstance().getAlarmVersion();
        initWakeModes();
        initRepeatModes();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_ALARM_CALLBACK);
        filter.addAction(Constants.ACTION_ALARM_READ);
        registerReceiver(alarmReceiver, filter);
    }

    /**
     * Returns true only when Bluetooth is on and a device is connected; otherwise the host
     * activity, which must be a MainActivity2, prompts for whichever is missing.
     */
    private boolean ensureDeviceReady() {
        boolean bluetoothOn = DeviceController.getInstance().isBleAvailable();
        boolean ready = false;
        if (!bluetoothOn) {
            ((MainActivity2) getActivity()).promptEnableBluetooth();
        } else if (DeviceController.getInstance().isConnected()) {
            ready = true;
        } else {
            ((MainActivity2) getActivity()).promptConnectDevice();
        }
        return ready;
    }

    /**
     * Parses broadcasts off the UI thread and posts the view updates to it through runOnUiThread.
     */
    BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.ACTION_ALARM_CALLBACK.equalsIgnoreCase(action)) {
                String alarmData = intent.getStringExtra("alarmData");
                LogUtils.log(tag, "闹钟接口回调:" + alarmData);
                Gson gson = new Gson();
                AlarmData callbackData = gson.fromJson(alarmData, AlarmData.class);
                if (callbackData != null) {
                    // A payload that parses to null is dropped.
                    getActivity().runOnUiThread(() -> handleAlarmCallback(callbackData));
                }
            } else if (Constants.ACTION_ALARM_READ.equalsIgnoreCase(action)) {
                LogUtils.log(tag, "readAlarm success");
                getActivity().runOnUiThread(() -> handleAlarmRead());
            }
        }

        private void handleAlarmCallback(AlarmData callbackData) {
            // cmd 3 carries the isSetAlarm result; a success with the alarm open toasts the time
            // left, while a success with it closed marks the alarm off.
            if (callbackData.getCmd() == 3) {
                LogUtils.log(tag, "setAlarm callback");
                if (callbackData.isSetAlarm()) {
                    // 设置闹钟成功
                    dismissLoading();
                    if (callbackData.isAlarmOpen()) {
                        onAlarmSetSuccess();
                        // Resetting after success gives the next save a full retry budget.
                        retryCount = 0;
                    } else {
                        updateAlarmStatus(false);
                        ToastUtils.showLongRes(R.string.mm_alarm_close_ok);
                    }
                } else {
                    // 设置闹钟失败，尝试重试
                    if (retryCount >= maxRetries) {
                        dismissLoading();
                        ToastUtils.postShowShortRes(R.string.alarmWriteFail);
                    } else {
                        retrySetAlarm();
                    }
                }
            } else if (callbackData.getCmd() == 1) {
                // 设置时间失败，尝试重试
                if (!callbackData.isSetTime()) {
                    // With maxRetries 3, a save tries once and then retries with counts 1, 2 and
                    // 3; a fourth failure finds retryCount equal to 3 and gives up, so at most
                    // four pushes are made.
                    if (retryCount >= maxRetries) {
                        dismissLoading();
                        ToastUtils.postShowShortRes(R.string.alarmWriteFail);
                    } else {
                        retrySetAlarm();
                    }
                }
            }
        }

        private void handleAlarmRead() {
            String alarmjson = AlarmSettings.getInstance().getAlarmJson();
            applyAlarmData(alarmjson);
        }
    };

    int wakeModeIndex;
    int repeatModeIndex;

    private final int LONG_WAKE_MINUTES = 30;
    private final int SHORT_WAKE_MINUTES = 15;

    /**
     * Anything other than 15 maps to index 1, the 30 option.
     */
    private int wakeMinutesToIndex(int minutes) {
        return minutes == SHORT_WAKE_MINUTES ? 0 : 1;
    }

    /**
     * Unknown values fall back to index 0, the 5 option.
     */
    private int repeatMinutesToIndex(int minutes) {
        switch (minutes) {
            case 5:
                return 0;
            case 10:
                return 1;
            case 20:
                return 2;
            default:
                return 0;
        }
    }

    // 重试相关字段
    private int retryCount = 0;
    private int maxRetries = 3;

    /**
     * The count is raised before pushing, so the loading text reads (1/3) on the first retry.
     */
    private void retrySetAlarm() {
        retryCount++;
        showLoadingWithMessage(getString(R.string.alarmSetProgress) + " (" + retryCount + "/" + maxRetries + ")");
        pushAlarmToDevice();
    }

    @Override
    public void onScanStart() {
        // A new scan means no device is known to be connected, so the alarm is shown as off.
        updateAlarmStatus(false);
    }

    @Override
    public void onScanStop() {

    }

    @Override
    public void onDeviceFound(VTDevice device) {

    }

    @Override
    public void onDeviceConnected(VTDevice device) {

    }

    @Override
    public void onDeviceDisconnected(VTDevice device) {

    }

    @Override
    public void onDeviceReset() {

    }

}
