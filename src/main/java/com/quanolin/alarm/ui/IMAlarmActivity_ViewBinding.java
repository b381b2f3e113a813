/*
 * Fills the activity's view fields from a root view and clears them again. The one-argument
 * constructor uses the window's decor view as root. The two-argument one looks up each id with
 * Utils.findRequiredViewAsType, which fails when a view is missing or of another type. unbind
 * nulls the fields and the stored target, and a second call throws.
 */
package com.quanolin.alarm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanolin.widget.SceneWaveView;
import com.quanolin.widget.wheelview.view.WheelView;

public class IMAlarmActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as the "already cleared" flag.
     */
    private IMAlarmActivity target;

    @UiThread
    public IMAlarmActivity_ViewBinding(IMAlarmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IMAlarmActivity_ViewBinding(IMAlarmActivity target, View source) {
        this.target = target;

        // Each description string names the field in the error raised when the lookup fails.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSend = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.bt_send, "field 'mSend'", TextView.class);
        target.mCancel = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.bt_cancel, "field 'mCancel'", TextView.class);
        target.mModeWheelView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.mode_wheel, "field 'mModeWheelView'", WheelView.class);
        target.mDayWheelView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.day_wheel_view, "field 'mDayWheelView'", WheelView.class);
        target.mHourWheelView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.hour_wheel_view, "field 'mHourWheelView'", WheelView.class);
        target.mMinuteWheelView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.minute_wheel_view, "field 'mMinuteWheelView'", WheelView.class);
        target.mBack = Utils.findRequiredViewAsType(source, com.vt.magicmotion.R.id.back, "field 'mBack'", ImageView.class);
        target.mSceneView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.wave, "field 'mSceneView'", SceneWaveView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMAlarmActivity target = this.target;
        // A repeated unbind stops here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call reaches the guard above.
        this.target = null;

        target.mTitle = null;
        target.mSend = null;
        target.mCancel = null;
        target.mModeWheelView = null;
        target.mDayWheelView = null;
        target.mHourWheelView = null;
        target.mMinuteWheelView = null;
        target.mBack = null;
        target.mSceneView = null;
    }
}
