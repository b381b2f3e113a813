/*
 * Shows a bottom sheet that the user cannot cancel, with two looping image animations that run
 * while it is visible; its close button asks DeviceController to close the alarm and then
 * dismisses the sheet. initView reads the bound views, so the view fields must be bound before it
 * runs. show starts the animations that initView stored, so initView must run first. Detaching
 * from the window stops both animations.
 */
package com.quanolin.widget.alarm;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.manager.DeviceController;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.bottomdialog.BaseBottomSheetDialog;

public class AlarmCommingDialog extends BaseBottomSheetDialog  {


    @BindView(R.id.bt_close_alarm)
    TextView mCloseAlarm;
    @BindView(R.id.iv_alarm_comming_left)
    ImageView mAlarmCommingLeft;
    @BindView(R.id.iv_alarm_comming_right)
    ImageView mAlarmCommingRight;

    private AnimationDrawable leftAnimation;
    private AnimationDrawable rightAnimation;

    public AlarmCommingDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_alarm_comming;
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
        setCancelable(false);
        // Each cast assumes the ImageView's drawable is an AnimationDrawable. Any other drawable
        // throws ClassCastException here, and a missing drawable leaves the field null.
        leftAnimation = (AnimationDrawable) mAlarmCommingLeft.getDrawable();
        rightAnimation = (AnimationDrawable) mAlarmCommingRight.getDrawable();
        ViewClickThrottle.setDefaultThrottledClick(mCloseAlarm, this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        DeviceController.getInstance().closeAlarm();
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null checks cover a dialog that is detached before initView has assigned the
        // animations.
        if (leftAnimation != null) {
            leftAnimation.stop();
        }

        if (rightAnimation != null) {
            rightAnimation.stop();
        }
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        super.show();
        leftAnimation.start();
        rightAnimation.start();

    }


}
