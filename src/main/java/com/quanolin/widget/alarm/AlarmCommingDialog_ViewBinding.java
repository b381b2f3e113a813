/*
 * Fills the dialog's three view fields by looking up their ids in a source view, and clears them
 * again on unbind. The one-argument constructor searches the dialog window's decor view, so the
 * dialog's content must already be in place when it runs.
 */
package com.quanolin.widget.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class  AlarmCommingDialog_ViewBinding implements Unbinder {
    private  AlarmCommingDialog target;

    @UiThread
    public AlarmCommingDialog_ViewBinding(  AlarmCommingDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmCommingDialog_ViewBinding(  AlarmCommingDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in the message.
        target.mCloseAlarm = Utils.findRequiredViewAsType(source, R.id.bt_close_alarm, "field 'mCloseAlarm'", TextView.class);
        target.mAlarmCommingLeft = Utils.findRequiredViewAsType(source, R.id.iv_alarm_comming_left, "field 'mAlarmCommingLeft'", ImageView.class);
        target.mAlarmCommingRight = Utils.findRequiredViewAsType(source, R.id.iv_alarm_comming_right, "field 'mAlarmCommingRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
          AlarmCommingDialog target = this.target;
// A second unbind throws, because the first call cleared target.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.mCloseAlarm = null;
        target.mAlarmCommingLeft = null;
        target.mAlarmCommingRight = null;
    }
}
