/*
 * Assigns the dialog's two button fields from views found by id, and clears them again on unbind.
 * ButterKnife.bind in the base dialog uses the two-argument constructor with the inflated content
 * view.
 */
package com.quanolin.widget.bottomdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class AlarmConnectTipsDialog_ViewBinding implements Unbinder {
  private AlarmConnectTipsDialog target;

  @UiThread
  public AlarmConnectTipsDialog_ViewBinding(AlarmConnectTipsDialog target) {
    // Uses the whole window decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmConnectTipsDialog_ViewBinding(AlarmConnectTipsDialog target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView, so the layout must contain both ids.
    target.mTvDialogPositive = Utils.findRequiredViewAsType(source, R.id.tvDialogPositive, "field 'mTvDialogPositive'", TextView.class);
    target.mTvDialogNegative = Utils.findRequiredViewAsType(source, R.id.tvDialogNegative, "field 'mTvDialogNegative'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmConnectTipsDialog target = this.target;
    // A second unbind fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDialogPositive = null;
    target.mTvDialogNegative = null;
  }
}
