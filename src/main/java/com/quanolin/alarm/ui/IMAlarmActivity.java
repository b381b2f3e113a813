/*
 * Lets the user pick a day (today or tomorrow), an hour, a minute and a ring mode on four wheels,
 * then returns the chosen moment as epoch seconds plus the mode index through setResult. initData
 * styles the wheels and fills them in the order day, hour, minute, mode. Selection listeners write
 * into dayIndex, selectedHour, selectedMinute and selectedMode, which onSendClicked reads. The
 * hour and minute lists are rebuilt when the day or hour changes, so times already past today are
 * not offered. A broadcast receiver turns sensor readings into waveDelay, which the wave handler
 * uses as the pause between points added to the wave view.
 */
package com.quanolin.alarm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.vt.magicmotion.R;
import com.quanolin.bean.Constants;
import com.quanolin.skin.SkinHelper;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.ToastUtils;
import com.quanolin.widget.ArrayWheelAdapter;
import com.quanolin.widget.SceneWaveView;
import com.quanolin.widget.wheelview.view.WheelView;

import app.pattern.PatternTable;
import v2.RingListLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * 主要功能：闹铃定时任务
 */

public class IMAlarmActivity extends BaseActivity {

    /**
     * Key under which launch stores the nickname and initData reads it back for the title.
     */
    private static final String PARTNER_NICK_EXTRA = "partner_nick";
    /**
     * Lower and upper bounds for waveDelay; the handler passes waveDelay to
     * sendEmptyMessageDelayed, so the values are milliseconds.
     */
    private static final int[] DELAY_RANGE = {20, 150}; // min and max

    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.v.magicmotion.R.id.bt_send)
    TextView mSend;
    @BindView(com.v.magicmotion.R.id.bt_cancel)
    TextView mCancel;
    @BindView(com.v.magicmotion.R.id.mode_wheel)
    WheelView mModeWheelView;
    @BindView(com.v.magicmotion.R.id.day_wheel_view)
    WheelView mDayWheelView;
    @BindView(com.v.magicmotion.R.id.hour_wheel_view)
    WheelView mHourWheelView;
    @BindView(com.v.magicmotion.R.id.minute_wheel_view)
    WheelView mMinuteWheelView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.v.magicmotion.R.id.wave)
    SceneWaveView mSceneView;

    /**
     * Position in the mode wheel's list; it is sent back as "curMode".
     */
    private int selectedMode;
    /**
     * 0 for today and 1 for tomorrow, after onDaySelected reduces the wheel index with % 2.
     */
    private int dayIndex;
    private int selectedHour;
    private int selectedMinute;
    /**
     * Starts at the upper bound, the slowest wave, until a sensor reading arrives.
     */
    private int waveDelay = DELAY_RANGE[1];

    /**
     * Last reading scaled by 100, so a reading of 0.42 is stored as 42.
     */
    private float sensorValue;
    /**
     * Maps a reading onto the delay range: 0.5 gives 20 + (int) (130 * 0.5) = 85, 1 gives 20 and 0
     * gives 150; the formula does not clamp readings outside 0 to 1.
     */
    BroadcastReceiver sensorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constants.ACTION_SENSOR_DATA_RECEIVED)) {
                // A broadcast without the extra reads as 0, which gives the longest delay, 150.
                float value = intent.getFloatExtra(Constants.EXTRA_DATA, 0);
                // higher sensor values shorten the wave delay
                waveDelay = DELAY_RANGE[0] + (int) ((DELAY_RANGE[1] - DELAY_RANGE[0]) * (1 - value));
                sensorValue = 100 * value;
            }
        }
    };

    /**
     * Starts the screen with the partner nickname as an extra; initData shows that nickname in the
     * title.
     */
    public static void launch(Context context, String nick) {
        context.startActivity(new Intent(context, IMAlarmActivity.class).putExtra(PARTNER_NICK_EXTRA, nick));
    }

    /**
     * Adds today and tomorrow twice, giving four entries; onDaySelected maps indexes 2 and 3 back
     * to 0 and 1 with % 2.
     */
    private void initDayWheel() {
        ArrayList<String> dayArray = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            dayArray.add(getString(com.v.magicmotion.R.string.today));
            dayArray.add(getString(com.v.magicmotion.R.string.tomorrow));
        }
        mDayWheelView.setAdapter(new ArrayWheelAdapter(dayArray));
        mDayWheelView.setCurrentItem(0);
        // The day listener is set only here, so onDaySelected runs only when the user turns the
        // day wheel; the first lists come from initHourWheel and initMinuteWheel.
        mDayWheelView.setOnItemSelectedListener((index) -> onDaySelected(index));
    }

    /**
     * Returning false tells Android the wheel does not accept drag-and-drop events.
     */
    private static boolean onWheelDrag(View v, DragEvent event) {
        return false;
    }

    /**
     * Rebuilds both lists. Today starts at the current hour, tomorrow at 00:00; the minutes start
     * at the current minute only when the current hour stays selected.
     */
    private void onDaySelected(int index) {
        dayIndex = index % 2;
        Calendar cal = Calendar.getInstance();
        // Tomorrow keeps 0 for both values, so its lists start at 00.
        int curHour = 0;
        int curMinute = 0;
        if (dayIndex == 0) {
            curHour = cal.get(Calendar.HOUR_OF_DAY);
            curMinute = cal.get(Calendar.MINUTE);
        }
        hourList = new ArrayList<>();
        for (int i = curHour; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(i + "");
            }
        }
        mHourWheelView.setAdapter(new ArrayWheelAdapter(hourList));
        // Preselects the second entry when there is more than one: opened at 14:37 today, the list
        // is 14 to 23 and 15 is chosen; at 23:xx the list holds only 23 and index 0 is used.
        int hourIndex = hourList.size() <= 1 ? 0 : 1;
        mHourWheelView.setCurrentItem(hourIndex);
        selectedHour = Integer.valueOf(hourList.get(hourIndex));
        // A later hour opens the full 00 to 59 range, as in onHourSelected.
        if (selectedHour > curHour) {
            curMinute = 0;
        }

        minuteList = new ArrayList<>();
        for (int i = curMinute; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add(i + "");
            }
        }
        mMinuteWheelView.setAdapter(new ArrayWheelAdapter(minuteList));
        // Same second-entry rule: at 23:37 today the hour stays 23, the minutes run 37 to 59 and
        // 38 is chosen; at 23:59 the list is just 59 at index 0.
        int minuteIndex = minuteList.size() > 1 ? 1 : 0;
        mMinuteWheelView.setCurrentItem(minuteIndex);
        selectedMinute = Integer.valueOf(minuteList.get(minuteIndex));
    }

    /**
     * Shared with the selection handlers, which index into them, so each must match the adapter
     * currently on its wheel; onDaySelected and onHourSelected replace them whole, while the init
     * methods append to the empty starting lists.
     */
    ArrayList<String> hourList = new ArrayList<>();
    ArrayList<String> minuteList = new ArrayList<>();

    /**
     * Fills hours from the current hour and, unlike onDaySelected, preselects the current hour
     * itself. The listener captures cal and curHour as they are now, so later hour changes compare
     * against the hour when the screen opened.
     */
    private void initHourWheel() {
        Calendar cal = Calendar.getInstance();
        int curHour = cal.get(Calendar.HOUR_OF_DAY);
        for (int i = curHour; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(i + "");
            }
        }
        mHourWheelView.setAdapter(new ArrayWheelAdapter(hourList));
        mHourWheelView.setCurrentItem(0);
        selectedHour = Integer.valueOf(hourList.get(0));
        mHourWheelView.setOnItemSelectedListener((index) -> onHourSelected(cal, curHour, index));
    }

    /**
     * Opened at 14:37 today, choosing 14 gives minutes 37 to 59 with 38 preselected; choosing 15,
     * or any hour tomorrow, gives 00 to 59 with 01 preselected.
     */
    private void onHourSelected(Calendar cal, int curHour, int index) {

        // With a single hour the wheel index is forced to 0.
        index = hourList.size() <= 1 ? 0 : index;
        selectedHour = Integer.valueOf(hourList.get(index));
        int curMinute = cal.get(Calendar.MINUTE);
        // Tomorrow or a later hour opens the full 00 to 59 range. The same hour today starts at the
        // minute captured when the screen opened.
        if (selectedHour > curHour || dayIndex == 1) {
            curMinute = 0;
        }
        minuteList = new ArrayList<>();
        for (int i = curMinute; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add(i + "");
            }
        }
        mMinuteWheelView.setAdapter(new ArrayWheelAdapter(minuteList));
        int minuteIndex = minuteList.size() > 1 ? 1 : 0;
        mMinuteWheelView.setCurrentItem(minuteIndex);
        selectedMinute = Integer.valueOf(minuteList.get(minuteIndex));
    }

    /**
     * Starts the minutes at the current minute and preselects the next one: opened at 14:37, the
     * hour wheel shows 14 and the minute wheel 38.
     */
    private void initMinuteWheel() {
        Calendar cal = Calendar.getInstance();
        int curMinute = cal.get(Calendar.MINUTE);
        for (int i = curMinute; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add(i + "");
            }
        }
        mMinuteWheelView.setAdapter(new ArrayWheelAdapter(minuteList));
        int minuteIndex = minuteList.size() <= 1 ? 0 : 1;
        mMinuteWheelView.setCurrentItem(minuteIndex);
        selectedMinute = Integer.valueOf(minuteList.get(minuteIndex));
        mMinuteWheelView.setOnItemSelectedListener((index) -> onMinuteSelected(index));
    }

    private void onMinuteSelected(int index) {
        // With a single minute the wheel index is forced to 0.
        index = minuteList.size() <= 1 ? 0 : index;
        selectedMinute = Integer.valueOf(minuteList.get(index));
    }

    /**
     * Uses the names from RingListLoader; a null or empty result falls back to ten string
     * resources. curMode serves both as wheel position and as the initial selectedMode.
     */
    private void initModeWheel(int curMode) {
        ArrayList<String> modeArray = new RingListLoader(IMAlarmActivity.this).loadRingNames();
        if (modeArray == null) {
            modeArray = new ArrayList<>();
        }
        if (modeArray.size() == 0) {
            modeArray.add(getString(com.v.magicmotion.R.string.mm_alarm_ring_1));
            modeArray.add(getString(com.v.magicmotion.R.string.mm_alarm_ring_2));
            modeArray.add(getString(com.v.magicmotion.R.string.mm_alarm_ring_3));
            modeArray.add(getString(com.v.magicmotion.R.string.mm_alarm_ring_4));
            modeArray.add(getString(com.v.magicmotion.R.string.mm_alarm_ring_5));
            modeArray.add(getString(com.v.magicmotion.R.string.mm_alarm_ring_6));
            modeArray.add(getString(com.v.magicmotion.R.string.mm_alarm_ring_7));
            modeArray.add(getString(com.v.magicmotion.R.string.mm_alarm_ring_8));
            modeArray.add(getString(com.v.magicmotion.R.string.mm_alarm_ring_9));
            modeArray.add(getString(com.v.magicmotion.R.string.mm_alarm_ring_10));
        }
        mModeWheelView.setAdapter(new ArrayWheelAdapter(modeArray));
        mModeWheelView.setCurrentItem(curMode);
        selectedMode = curMode;
        mModeWheelView.setOnItemSelectedListener((index) -> onModeSelected(index));
    }

    private void onModeSelected(int index) {
        selectedMode = index;
    }

    private void onCancelClicked(View v) {
        finish();
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Builds the target from the current date, moved one day ahead for tomorrow, with the chosen
     * hour and minute; seconds and milliseconds stay those of now. A target before now shows a
     * toast and keeps the screen open; otherwise the result is returned and the screen closes.
     */
    private void onSendClicked(View v) {
        Calendar curTime = Calendar.getInstance();
        // Created after curTime, so choosing the current minute today yields a target not earlier
        // than curTime and is accepted.
        Calendar calSet = Calendar.getInstance();
        if (dayIndex == 1) {
            // Calendar.add rolls over month and year ends, so tomorrow after the 31st becomes the
            // 1st of the next month.
            calSet.add(Calendar.DATE, 1);
        }
        calSet.set(Calendar.HOUR_OF_DAY, selectedHour);
        calSet.set(Calendar.MINUTE, selectedMinute);

        Log.d(tag, "calSet: " + calSet.get(Calendar.DATE) + ":" + calSet.get(Calendar.HOUR_OF_DAY) + ":" + calSet.get(Calendar.MINUTE));

        if (curTime.after(calSet)) {
            ToastUtils.postShowLongRes(com.v.magicmotion.R.string.alarm_time_early_tip);
        } else {
            Intent intent = new Intent();
            // Milliseconds divided by 1000 with integer division, sent as a string of epoch
            // seconds.
            String curTimeStr = String.valueOf(calSet.getTime().getTime() / 1000);
            intent.putExtra("curTime", curTimeStr);
            intent.putExtra("curMode", selectedMode);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.im_alarm_activity;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initAfterView() {

    }

    /**
     * Applied before the init methods fill the wheels: non-cyclic, three visible rows, centered
     * text, stroke dividers, and unselected text in the primary color at 30% alpha.
     */
    private void styleWheel(WheelView wheelView) {
        wheelView.setCyclic(false);
        wheelView.setTextColorOut(SkinHelper.applyAlpha(getResources().getColor(com.v.magicmotion.R.color.colorPrimary), 0.3f));
        wheelView.setItemsVisibleCount(3);
        wheelView.setAlphaGradient(true);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setDividerType(WheelView.DividerType.STROKE);
        wheelView.setOnDragListener((v, e) -> onWheelDrag(v, e));
    }

    /**
     * The day, hour and minute wheels must be filled before the mode wheel is set up, because
     * onSendClicked reads the values they store.
     */
    @Override
    protected void initData() {
        String nick = getIntent().getStringExtra(PARTNER_NICK_EXTRA);
        mTitle.setText(String.format(getString(com.v.magicmotion.R.string.alarm_for_who), nick));
        styleWheel(mDayWheelView);
        styleWheel(mHourWheelView);
        styleWheel(mMinuteWheelView);
        styleWheel(mModeWheelView);
        initDayWheel();
        initHourWheel();
        initMinuteWheel();
        // Preselects the second ring entry.
        initModeWheel(1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED);
    }

    @Override
    protected void initListener() {
        mCancel.setOnClickListener((v) -> onCancelClicked(v));
        mBack.setOnClickListener((v) -> onBackClicked(v));
        mSend.setOnClickListener((v) -> onSendClicked(v));
    }

    /**
     * Position in currentWave of the last point drawn.
     */
    private int waveIndex = 0;

    private byte[][] waveFrames = PatternTable.patterns;

    /**
     * Uses row 3 of PatternTable.patterns as the wave shape.
     */
    private byte[] currentWave = waveFrames[3];

    /**
     * Bound to the Looper of the thread that creates the activity; requireNonNull throws if that
     * thread has none. A message with what 0 draws one point and posts the next after waveDelay,
     * so a single message keeps the loop going.
     */
    private Handler waveHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(@NonNull Message msg) {

            if (msg.what == 0) {
                // The index is advanced before reading, so the first point uses index 1; with a
                // length of 4 the order is 1, 2, 3, 0, 1.
                waveIndex++;
                if (waveIndex >= currentWave.length) {
                    waveIndex = 0;
                }
                byte pos = currentWave[waveIndex];
                // The point's value is random in the range 0 to under 60; only the position comes
                // from the pattern.
                float f = (float) (Math.random() * 60);
                if (mSceneView != null) {
                    mSceneView.addPoint(pos, f);
                }

                waveHandler.sendEmptyMessageDelayed(0, waveDelay);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
