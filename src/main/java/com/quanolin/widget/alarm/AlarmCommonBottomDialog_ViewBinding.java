/*
 * Looks up the dialog's list, title and negative button by id in a source view and stores them in
 * its fields; unbind sets them back to null. When no source is given, the dialog window's decor
 * view is searched.
 */
package com.quanolin.widget.alarm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class AlarmCommonBottomDialog_ViewBinding implements Unbinder {
    private AlarmCommonBottomDialog target;

    @UiThread
    public AlarmCommonBottomDialog_ViewBinding(AlarmCommonBottomDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmCommonBottomDialog_ViewBinding(AlarmCommonBottomDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rvItem, "field 'mRvItem'", RecyclerView.class);
        target.mTvModeTitle = Utils.findRequiredViewAsType(source, R.id.tvModeTitle, "field 'mTvModeTitle'", TextView.class);
        target.mNegative = Utils.findRequiredViewAsType(source, R.id.tvDialogNegative, "field 'mNegative'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
          AlarmCommonBottomDialog target = this.target;
// Calling unbind twice throws, because the first call cleared target.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.mRvItem = null;
        target.mTvModeTitle = null;
        target.mNegative = null;
    }
}
