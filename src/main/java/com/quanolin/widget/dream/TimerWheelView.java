/*
 * A compound view with two cyclic wheels, one for hours labelled 00–23 and one for minutes
 * labelled 00–59, which starts at the current clock time. setTime rebuilds both label lists and
 * reconfigures each wheel through setWheelView. Picking an item on either wheel updates the stored
 * hour or minute and passes both values to the listener. The wheels must be bound from the
 * inflated layout before setTime runs, because setWheelView uses them.
 */
package com.quanolin.widget.dream;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v.magicmotion.R;
import com.quanolin.widget.ArrayWheelAdapter;
import com.quanolin.widget.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class TimerWheelView extends RelativeLayout {

    private WheelView hourWheel, minuteWheel;
    private TextView symbolView;

    /**
     * The labels are zero-padded and start at 0, so a wheel index equals the hour or minute value
     * and is passed on unchanged.
     */
    private ArrayList<String> hours, minutes;


    public static final String HOUR_UNIT = "Hour";
    public static final String MINUTE_UNIT = "Minute";
    /**
     * These hold the last selected values; setTime sets them, and onUnitSelected updates them one
     * wheel at a time.
     */
    private int selectedHour, selectedMinute;
    private OnTimerSelectedListener listener;

    public TimerWheelView(Context context) {
        this(context, null);
    }

    public TimerWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dream_timer_layout, this);
        // This has to run before setTime, which reads hourWheel and minuteWheel.
        bindViews(this);
        Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // For example, at 9:05 the wheels select "09" and "05".
        setTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
    }

    private void bindViews(View view) {
        hourWheel = view.findViewById(R.id.alarmHour);
        minuteWheel = view.findViewById(R.id.alarmMinute);
        symbolView = view.findViewById(R.id.tvSymbol);
    }


    /**
     * Any unit other than HOUR_UNIT is treated as minutes. The listener always gets both values,
     * so turning the minute wheel also reports the current hour.
     */
    private void onUnitSelected(String unit, int selected) {
        if (unit.equals(HOUR_UNIT)) {
            selectedHour = selected;
        } else {
            selectedMinute = selected;
        }
        if (listener != null) {
            listener.onTimerSelected(selectedHour, selectedMinute);
        }
    }

    /**
     * One routine serves both wheels: the unit picks the wheel, its label list and its start
     * index.
     */
    private void setWheelView(String unit) {
        WheelView wv = unit.equals(HOUR_UNIT) ? hourWheel : minuteWheel;
        ArrayList<String> list = unit.equals(HOUR_UNIT) ? hours : minutes;
        int currentItem = unit.equals(HOUR_UNIT) ? selectedHour : selectedMinute;
        wv.setCyclic(true);
        wv.setTextColorCenter(Color.WHITE);
        wv.setTextColorOut(Color.parseColor("#17FFFFFF"));
        wv.setItemsVisibleCount(3);
        wv.setAlphaGradient(true);
        wv.setGravity(Gravity.CENTER);
        wv.setTextSize(30);
        wv.setLineSpacingMultiplier(1.45f);
        wv.setDividerColor(getContext().getResources().getColor(R.color.transparent));
        wv.setAdapter(new ArrayWheelAdapter(list));
        // This is an index into the list; since labels start at 0, hour 14 selects "14".
        wv.setCurrentItem(currentItem);
        wv.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return false;
            }
        });
        // The lambda captures the unit, so each wheel reports which field it changes.
        wv.setOnItemSelectedListener((index) -> onUnitSelected(unit, index));
    }

    /**
     * The lists are rebuilt on every call, and the hour and minute are stored without a range
     * check here.
     */
    public void setTime(int hour, int minute) {
        hours = new ArrayList<>();
        minutes = new ArrayList<>();
        selectedHour = hour;
        for (int i = 0; i < 24; i++) {
            // Values below 10 get a leading zero: 7 becomes "07", while 12 stays "12".
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }
        }
        selectedMinute = minute;
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i);
            } else {
                minutes.add(i + "");
            }
        }
        // Both lists are filled above before either wheel gets its adapter.
        setWheelView(HOUR_UNIT);
        setWheelView(MINUTE_UNIT);
    }

    /**
     * 选择回调
     * {@link OnTimerSelectedListener}
     *
     * @param listener
     */
    public final void setOnTimerSelectedListener(OnTimerSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTimerSelectedListener {
        /**
         * 时间回调函数
         *
         * @param hour   选择的小时
         * @param minute 选择的分钟
         */
        void onTimerSelected(int hour, int minute);
    }

}
