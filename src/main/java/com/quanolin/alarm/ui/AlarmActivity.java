/*
 * Screen for editing one device alarm: hour and minute wheels, a repeat switch with a snooze
 * interval, a wake duration shown only on protocol version 2, and a ring picked in
 * AlarmRingActivity. initData loads the saved alarm JSON, builds the option lists and registers
 * the callback receiver, and initView then fills every control and the VTAlarm from that JSON, so
 * initData must run first. Each edit updates vtAlarm and calls updateSaveButton, which enables
 * saving only when something differs from the loaded snapshot. Saving sends vtAlarm over
 * Bluetooth; a matching broadcast closes the screen, and onBackPressed returns the chosen time and
 * success flag.
 */
package com.quanolin.alarm.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.v.magicmotion.R;
import com.quanolin.alarm.bean.AlarmData;
import com.quanolin.alarm.bean.ReadAlarm;
import com.quanolin.alarm.bean.ValueLabel;
import com.quanolin.bean.Constants;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.manager.DeviceController;
import com.quanolin.skin.SkinHelper;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.LogUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.vtble.VTAlarm;
import com.quanolin.vtble.VTProtocol;
import com.quanolin.widget.alarm.AlarmCommonBottomDialog;
import com.quanolin.widget.bottomdialog.AlarmConnectTipsDialog;
import com.quanolin.widget.wheelview.view.WheelView;
import com.quanolin.widget.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import v2.AlarmSettings;
import v2.RingListLoader;

/**
 * 闹钟页面，设置闹钟时间，铃声，唤醒模式，重复方式
 */
public class AlarmActivity extends BaseActivity {

    private static final String TAG = AlarmActivity.class.getSimpleName();
    /**
     * Both dialogs are created on first tap and reused, but their option lists are rebuilt each
     * time they open.
     */
    private AlarmCommonBottomDialog wakeDialog; //唤醒模式
    private AlarmCommonBottomDialog repeatDialog; //重复时间间隔
    public static final String HOUR_KEY = "Hour";
    public static final String MINUTE_KEY = "Minute";
    private AlarmConnectTipsDialog connectTipsDialog;
    /**
     * Replaced on every buildWakeOptions and buildRepeatOptions call; initView indexes into them
     * by wakeIndex and repeatIndex.
     */
    private ArrayList<ValueLabel> wakeOptions;
    private ArrayList<ValueLabel> repeatOptions;
    @BindView(com.vt.magicmotion.R.id.back)
    ImageView mBack;

    @BindView(butterknife.R.id.title)
    TextView mTitle;

    @BindView(R.id.alarm_hour)
    WheelView mAlarmHour;

    @BindView(R.id.alarm_minutes)
    WheelView mAlarmMinutes;

    @BindView(R.id.repeat_time_ti)
    TextView mRepeatTimeTi;

    @BindView(R.id.repeat_sw)
    Switch mRepeatSw;

    @BindView(R.id.bt_save)
    TextView mBtSave;

    @BindView(R.id.repaet_time_lay)
    LinearLayout mRepaetTimeLay;
    private ArrayList<String> hourItems;
    private ArrayList<String> minuteItems;
    /**
     * Wheel positions; since the lists hold 0..23 and 0..59 in order, position equals the value,
     * e.g. position 7 shows "07".
     */
    private int selectedHour;
    private int selectedMinute;
    int wakeIndex;
    int repeatIndex;
    /**
     * One-based ring number; lists of ring names are read at ringIndex - 1.
     */
    private int ringIndex;
    /**
     * Snapshot of the loaded alarm, compared against the current selections in updateSaveButton.
     */
    private int originalHourIndex;
    private int originalMinuteIndex;
    private int originalWakeIndex;
    private int originalRepeatIndex;
    private int originalRingIndex;
    private boolean originalRepeatOpen;
    /**
     * Saved alarm JSON; when empty, initView skips all setup, including vtAlarm and both wheels.
     */
    private String alarmInfo;
    VTAlarm vtAlarm;

    /**
     * Set from the device callback and returned to the caller as "setAlarmOK".
     */
    private boolean alarmSetOk;
    private int deviceVersion;
    /**
     * Read from the "AlarmControl" extra; when true, initListener grays out the save button right
     * away.
     */
    private boolean openedFromControl;
    private int RING_REQUEST_CODE = 0x111;


    /**
     * Click target for the save button and the wake, ring and interval rows, installed through
     * ViewClickThrottle in initListener.
     */
    void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                // With Bluetooth off, the user is asked to turn it on and nothing is sent.
                if (DeviceController.getInstance().isBleAvailable()) {
                    if (DeviceController.getInstance().isConnected()) {
                        Calendar setCalendar = Calendar.getInstance();
                        //设置小时和分钟
                        setCalendar.set(Calendar.HOUR_OF_DAY,  Integer.parseInt(hourItems.get(selectedHour)));
                        setCalendar.set(Calendar.MINUTE, selectedMinute);
                        setCalendar.set(Calendar.SECOND, 0);
                        //当前时间大于闹钟设置时间则顺延到明天
                        if (Calendar.getInstance().after(setCalendar)) {
                            setCalendar.add(Calendar.DATE, 1);
                        }
                        vtAlarm.setC(setCalendar);
                        // The loading indicator is dismissed in onBackPressed, which the success
                        // broadcast triggers.
                        showLoading();
                        if (deviceVersion == VTProtocol.Version.VERSION_2.version) {
                            // Version 2 takes the ring data separately, converting the one-based
                            // ringIndex to a zero-based position; the older call relies on the
                            // ring already stored in vtAlarm.
                            DeviceController.getInstance().setAlarm(AlarmSettings.getInstance().getRingData(ringIndex - 1), vtAlarm);
                        } else {
                             DeviceController.getInstance().setAlarm1(vtAlarm);
                        }
                    } else {
                        // Not connected: the tips dialog closes the whole screen when its item is
                        // tapped.
                        if (connectTipsDialog != null) {
                            connectTipsDialog.show();
                            connectTipsDialog.setOnItemClickListener(this::closeActivity);
                        }
                    }

                } else {
                    Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enabler, 0x123);
                }
                break;
            case R.id.wake_layout:
                if (wakeDialog == null) {
                    wakeDialog = new AlarmCommonBottomDialog((this));
                }
                wakeDialog.show();
                // Options are rebuilt and the current choice preselected after the dialog is
                // shown.
                wakeDialog.setData2(buildWakeOptions()).setSelectedIndex(wakeIndex);
                wakeDialog.setOnItemClickListener(new WakeTimeListener());
                break;

            case R.id.repaet_time_lay:
                if (repeatDialog == null) {
                    repeatDialog = new AlarmCommonBottomDialog((this));
                }
                repeatDialog.show();
                repeatDialog.setData2(buildRepeatOptions()).setSelectedIndex(repeatIndex);
                repeatDialog.setOnItemClickListener(new RepeatTimeListener());
                break;
            case R.id.ring_layout:
                AlarmRingActivity.startForResult(this, RING_REQUEST_CODE, ringIndex);
                break;

        }
    }

    private void closeActivity() {
        onBackPressed();
    }

    /**
     * Three snooze intervals in minutes: 5, 10 and 20. The label is the number joined to the unit
     * string, and the second value is what vtAlarm receives.
     */
    private List<ValueLabel> buildRepeatOptions() {
        repeatOptions = new ArrayList<>();
        repeatOptions.add(new ValueLabel(0, 5, 5 + getString(R.string.alarm_unit)));
        repeatOptions.add(new ValueLabel(1, 10, 10 + getString(R.string.alarm_unit)));
        repeatOptions.add(new ValueLabel(2, 20, 20 + getString(R.string.alarm_unit)));
        return repeatOptions;
    }

    /**
     * Two wake durations in minutes, 15 at position 0 and 30 at position 1, labelled from string
     * resources.
     */
    private List<ValueLabel> buildWakeOptions() {
        wakeOptions = new ArrayList<>();
        wakeOptions.add(new ValueLabel(0, 15, getString(R.string.alarm_mode_3)));
        wakeOptions.add(new ValueLabel(1, 30, getString(R.string.alarm_mode_2)));
        return wakeOptions;
    }

    //重复间隔(分钟)转为选项下标
    final int repeatTimeToIndex(int duration) {
        switch (duration) {
            case 10:
                return 1;
            case 20:
                return 2;
            default:
                return 0;
        }
    }

    //唤醒时长(分钟)转为选项下标
    final int wakeTimeToIndex(int duration) {
        switch (duration) {
            case 15:
                return 0;
            default:
                return 1;
        }
    }

    private final int LONG_WAKE_INTERVAL = 30;
    private final int SHORT_WAKE_INTERVAL = 15;


    /**
     * Registered in initData and unregistered in onDestroy. The device result arrives as JSON
     * under "alarmData"; only command 3 is acted on, and that work is posted to the UI thread.
     */
    BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.ACTION_ALARM_CALLBACK.equalsIgnoreCase(action)) {
                String data = intent.getStringExtra("alarmData");
                LogUtils.log(TAG, "闹钟接口回调:" + data);
                // Gson returns null for a null extra, which the check below covers.
                final AlarmData alarmData = new Gson().fromJson(data, AlarmData.class);
                if (alarmData != null && alarmData.getCmd() == 3) {
                    runOnUiThread(() -> applyAlarmData(alarmData));
                }
            }
        }

        // Only an alarm reported as open closes the screen; otherwise alarmSetOk is false and the
        // screen stays.
        private void applyAlarmData(AlarmData alarmData) {
            alarmSetOk = alarmData.isAlarmOpen();
            if (alarmSetOk) {
                onBackPressed();
            }
        }
    };

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    protected void initAfterView() {
    }

    /**
     * Requires alarmInfo and both option lists from initData.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(R.string.alarm_edit);
        mTitle.setSelected(true);

        connectTipsDialog = new AlarmConnectTipsDialog(this);
        // Starts in the primary colour and clickable; updateSaveButton switches it to gray and
        // unclickable when nothing changed.
        mBtSave.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPrimaryColor()));
        deviceVersion = DeviceHelper.getInstance().getAlarmVersion();
        // The wake row is visible only for version 2.
        mWakeLayout.setVisibility(deviceVersion == VTProtocol.Version.VERSION_2.version ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(alarmInfo)) {
            final AlarmData alarmData = new Gson().fromJson(alarmInfo, AlarmData.class);
            vtAlarm  = new VTAlarm();
            // Version 1 takes the ring from the alarm data and keeps it within 1..10: 0 or 12
            // become 1, while 5 stays 5.
            if(deviceVersion == VTProtocol.Version.VERSION_1.version) {
                ringIndex = alarmData.getRing();
                if(ringIndex == 0 || ringIndex > 10) {
                    ringIndex = 1;
                }
            } else {
                // Other versions read the ring from AlarmSettings and the wake position from the
                // stored wake time.
                ringIndex = AlarmSettings.getInstance().getRingIndex();
                wakeIndex = wakeTimeToIndex(alarmData.getWk_time());
                originalWakeIndex = wakeIndex;
                mTvWake.setText(wakeOptions.get(wakeIndex).getLabel());
            }
            originalRingIndex = ringIndex;
            RingListLoader ringHelper = new RingListLoader(this);
            mTvRing.setText((CharSequence) ringHelper.getRingNames().get(ringIndex - 1));
            boolean openRepeat = alarmData.isRepeatOpen();
            originalRepeatOpen = openRepeat;
            mRepeatSw.setChecked(openRepeat);
            repeatIndex = repeatTimeToIndex(alarmData.getRepeat_time());
            originalRepeatIndex = repeatIndex;
            mRepeatTimeTi.setText(repeatOptions.get(repeatIndex).getLabel());
            mRepaetTimeLay.setVisibility(openRepeat ? View.VISIBLE : View.GONE);
            // The interval sent is the option's value, not the raw stored one: a stored 7 maps to
            // position 0, so 5 is sent.
            vtAlarm.setOpen(openRepeat).setRepeat_time(repeatOptions.get(repeatIndex).getSecondValue());
            if(deviceVersion == VTProtocol.Version.VERSION_1.version) {
                // Version 1 always sends a wake time of 60 and carries the ring inside vtAlarm.
                vtAlarm.setRing(ringIndex).setWk_time(60);
            } else {
                // Wake duty is scaled by 100 and truncated, e.g. 0.5 becomes 50 and 0.295 becomes
                // 29.
                vtAlarm.setWk_duty((int) (AlarmSettings.getInstance().getWakeDuty() * 100)).setWk_time(wakeOptions.get(wakeIndex).getSecondValue());
            }
            ReadAlarm alarm = alarmData.getReadAlarm();
            // Builds both wheels and records the original time for updateSaveButton.
            setTime(alarm.getHour(), alarm.getMinute());

        }
    }

    @BindView(R.id.wake_layout)
    LinearLayout mWakeLayout;
    @BindView(R.id.tv_wake)
    TextView mTvWake;
    @BindView(R.id.ring_layout)
    LinearLayout mRingLayout;
    @BindView(R.id.tv_ring)
    TextView mTvRing;

    /**
     * Example: moving the hour from 7 to 8 makes timeUnchanged false, so the button takes the
     * primary colour and becomes clickable; moving back to 7 restores the gray, unclickable state.
     */
    public void updateSaveButton() {
        boolean timeUnchanged =
                originalHourIndex == selectedHour && originalMinuteIndex == selectedMinute;
        boolean wakeUnchanged = originalWakeIndex == wakeIndex;
        boolean ringUnchanged = originalRingIndex == ringIndex;
        boolean onOffUnchanged = originalRepeatOpen == mRepeatSw.isChecked();
        boolean durationUnchanged = originalRepeatIndex == repeatIndex;
        boolean settingsUnchanged =
                timeUnchanged && onOffUnchanged && ringUnchanged && wakeUnchanged && durationUnchanged;

        mBtSave.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, settingsUnchanged ? getResources().getColor(R.color.habit_text_color_30) : SkinHelper.getPrimaryColor()));
        mBtSave.setClickable(!settingsUnchanged);
    }

    /**
     * hour and minute are used directly as wheel positions, so they must fall within 0..23 and
     * 0..59.
     */
    public void setTime(int hour, int minute) {
        hourItems = new ArrayList<>();
        minuteItems = new ArrayList<>();
        //设置当前时间
        selectedHour = hour;
        originalHourIndex = selectedHour;
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                // Single digits get a leading zero, so 5 is shown as "05".
                hourItems.add("0" + i);
            } else {
                hourItems.add(String.valueOf(i));
            }
        }
        selectedMinute = minute;
        originalMinuteIndex = selectedMinute;
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteItems.add("0" + i);
            } else {
                minuteItems.add(String.valueOf(i));
            }
        }
        setupWheel(HOUR_KEY);
        setupWheel(MINUTE_KEY);
    }

    /**
     * type picks the hour or minute wheel; both are cyclic, so scrolling past 23 wraps to 00.
     */
    private void setupWheel(final String type) {
        WheelView wheel;
        ArrayList<String> items;
        int index;
        if (type.equals(HOUR_KEY)) {
            wheel = mAlarmHour;
            items = hourItems;
            index = selectedHour;
        } else {
            wheel = mAlarmMinutes;
            items = minuteItems;
            index = selectedMinute;
        }
        wheel.setCyclic(true);
        wheel.setTextColorCenter(SkinHelper.getPrimaryColor());
        wheel.setTextColorOut(SkinHelper.applyAlpha(SkinHelper.getPrimaryColor(), 0.7f));
        wheel.setItemsVisibleCount(3);
        wheel.setAlphaGradient(true);
        wheel.setGravity(Gravity.CENTER);
        wheel.setTextSize(48);
        wheel.setDividerType(WheelView.DividerType.STROKE);
        wheel.setLineSpacingMultiplier(1.5F);
        wheel.setDividerColor(getResources().getColor(R.color.colorPrimary));
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(items);
        wheel.setAdapter(arrayWheelAdapter);
        wheel.setCurrentItem(index);
        // The drag listener only logs and returns false, so the wheel's own handling continues.
        wheel.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                LogUtils.log("TAG", "onDrag: " + event.getY());
                return false;
            }
        });
        // The selected position equals the hour or minute value.
        wheel.setOnItemSelectedListener(index1 -> onWheelSelected(type, index1));
    }

    private void onWheelSelected(String type, int index) {
        if (type.equals(HOUR_KEY)) {
            selectedHour = index;
        } else {
            selectedMinute = index;
        }
        updateSaveButton();
    }

    @Override
    protected void initData() {
        // Must run before initView, which parses this JSON and indexes the option lists built
        // below.
        alarmInfo = AlarmSettings.getInstance().getAlarmJson();
        openedFromControl = getIntent().getBooleanExtra("AlarmControl", false);
        LogUtils.log(TAG, "alarmInfo: " + alarmInfo);
        buildWakeOptions();
        buildRepeatOptions();
        IntentFilter filter  = new IntentFilter();
        filter.addAction(Constants.ACTION_ALARM_CALLBACK);
        registerReceiver(alarmReceiver, filter);
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClicked);
        ViewClickThrottle.setDefaultThrottledClick(mBtSave, this::onViewClicked);
        ViewClickThrottle.setDefaultThrottledClick(mWakeLayout, this::onViewClicked);
        ViewClickThrottle.setDefaultThrottledClick(mRingLayout, this::onViewClicked);
        ViewClickThrottle.setDefaultThrottledClick(mRepaetTimeLay, this::onViewClicked);
        // Toggles the alarm's repeat flag and shows the interval row only while repeat is on.
        mRepeatSw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            vtAlarm.setOpen(isChecked);
            mRepaetTimeLay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            updateSaveButton();
        });
        if(openedFromControl) {
            updateSaveButton();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RING_REQUEST_CODE) {
            if(resultCode == RESULT_OK) {
                ringIndex = data.getIntExtra("ringIndex", 1);
                updateSaveButton();
                mTvRing.setText((CharSequence) new RingListLoader(this).getRingNames().get(ringIndex - 1));
                // Version 1 keeps the ring in vtAlarm and starts a test; other versions stop any
                // running test.
                if(deviceVersion == VTProtocol.Version.VERSION_1.version) {
                    // Only version 1 stores the ring in vtAlarm. Other versions pass it through
                    // setAlarm at save time.
                    vtAlarm.setRing(ringIndex);
                    DeviceController.getInstance().testAlarm(0);
                } else {
                    DeviceController.getInstance().stopTestAlarm();
                }
                DeviceController.getInstance().writeLed(50);
            }
        }
    }

    @Override
    public void onBackPressed() {
        dismissLoading();
        Intent result = new Intent();
        result.setPackage(getPackageName());
        result.putExtra("alarm_time", hourItems.get(selectedHour) + ":" + minuteItems.get(selectedMinute));
        result.putExtra("setAlarmOK", alarmSetOk);
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(alarmReceiver);
    }

    /**
     * Applies the chosen wake duration to the label, to vtAlarm and to wakeIndex; cancelling the
     * dialog changes nothing.
     */
    class WakeTimeListener implements AlarmCommonBottomDialog.ItemClickListener {

        @Override
        public void onOptionSelect(ValueLabel option) {
            mTvWake.setText(option.getLabel());
            vtAlarm.setWk_time(option.getSecondValue());
            wakeIndex = wakeTimeToIndex(option.getSecondValue());
            updateSaveButton();
        }

        @Override
        public void onNegativeClick() {

        }
    }

    /**
     * Applies the chosen snooze interval to the label, to vtAlarm and to repeatIndex; cancelling
     * the dialog changes nothing.
     */
    class RepeatTimeListener implements AlarmCommonBottomDialog.ItemClickListener {

        @Override
        public void onOptionSelect(ValueLabel option) {
            mRepeatTimeTi.setText(option.getLabel());
            vtAlarm.setRepeat_time(option.getSecondValue());
            repeatIndex = repeatTimeToIndex(option.getSecondValue());
            updateSaveButton();
        }

        @Override
        public void onNegativeClick() {

        }
    }

}
