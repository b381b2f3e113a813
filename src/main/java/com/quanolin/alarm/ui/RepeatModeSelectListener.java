/*
 * Applies a repeat-interval choice from the bottom dialog to AlarmFragment's label, alarm and
 * stored index, so the dialog reopens on that choice; cancelling leaves everything unchanged.
 */
package com.quanolin.alarm.ui;

import com.quanolin.alarm.bean.ValueLabel;
import com.quanolin.widget.alarm.AlarmCommonBottomDialog;

class RepeatModeSelectListener implements AlarmCommonBottomDialog.ItemClickListener {

    final AlarmFragment fragment;

    RepeatModeSelectListener(AlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelect(ValueLabel option) {
        fragment.mRepeatTimeTi.setText(option.getLabel());
        fragment.alarm.setRepeat_time(option.getSecondValue());
        // The first value is the list position, which keeps repeatModeIndex in step with
        // repeatModes.
        fragment.repeatModeIndex = option.getFirstValue();
    }

    @Override
    public void onNegativeClick() {
    }
}
