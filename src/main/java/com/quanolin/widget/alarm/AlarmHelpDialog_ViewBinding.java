/*
 * Binds the help dialog's positive button field by id, searching the dialog window's decor view by
 * default, and sets the field back to null on unbind.
 */
package com.quanolin.widget.alarm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class  AlarmHelpDialog_ViewBinding implements Unbinder {
    private  AlarmHelpDialog target;

    @UiThread
    public AlarmHelpDialog_ViewBinding(  AlarmHelpDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmHelpDialog_ViewBinding(  AlarmHelpDialog target, View source) {
        this.target = target;

        // Throws if tvDialogPositive is missing or is not a TextView.
        target.mTvDialogPositive = Utils.findRequiredViewAsType(source, R.id.tvDialogPositive, "field 'mTvDialogPositive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
          AlarmHelpDialog target = this.target;
// Stops a second unbind, since the first call cleared target.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.mTvDialogPositive = null;
    }
}
