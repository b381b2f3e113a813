/*
 * Applies a wake-mode choice from the bottom dialog to AlarmFragment's label, alarm wake time and
 * stored index, so the dialog reopens on that choice; cancelling changes nothing.
 */
package com.quanolin.alarm.ui;

import com.quanolin.alarm.bean.ValueLabel;
import com.quanolin.widget.alarm.AlarmCommonBottomDialog;

class WakeModeSelectListener implements AlarmCommonBottomDialog.ItemClickListener {

    final AlarmFragment fragment;

    WakeModeSelectListener(AlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelect(ValueLabel option) {
        fragment.mTvWake.setText(option.getLabel());
        fragment.alarm.setWk_time(option.getSecondValue());
        // The first value is the option's position in wakeModes.
        fragment.wakeModeIndex = option.getFirstValue();
    }

    @Override
    public void onNegativeClick() {
    }
}
