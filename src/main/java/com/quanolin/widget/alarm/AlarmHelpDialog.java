/*
 * Shows a help bottom sheet that back presses and outside touches cannot close. Its positive
 * button dismisses the sheet and records in AlarmSettings that the help should not be shown again.
 */
package com.quanolin.widget.alarm;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.bottomdialog.BaseBottomSheetDialog;

import v2.AlarmSettings;

public class AlarmHelpDialog extends BaseBottomSheetDialog {

    @BindView(R.id.tvDialogPositive)
    TextView mTvDialogPositive;

    public AlarmHelpDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alarm_help;
    }

    /**
     * 点击外面是否可以消失
     */
    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public void initView(View view) {
        // Together with isCancelableOnTouchOutside returning false, this keeps the sheet open
        // until the button is pressed or dismiss is called in code.
        setCancelable(false);
        ViewClickThrottle.setDefaultThrottledClick(mTvDialogPositive, this::onPositiveClicked);
    }


    private void onPositiveClicked(View v) {
        dismiss();
        AlarmSettings.getInstance().setShowAlarmHelp(false);

    }

}
