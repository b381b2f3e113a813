/*
 * Binds BatteryOptDialog's OK, cancel and checkbox fields to views in the inflated layout, and
 * clears them again on unbind.
 */
package com.quanolin.widget.dialogfragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class BatteryOptDialog_ViewBinding implements Unbinder {
  private BatteryOptDialog target;

  @UiThread
  public BatteryOptDialog_ViewBinding(BatteryOptDialog target, View source) {
    this.target = target;

    // Each lookup is required, so a view that is absent or of another type throws, with the field
    // named in the message.
    target.mOk = Utils.findRequiredViewAsType(source, R.id.go_setting, "field 'mOk'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryOptDialog target = this.target;
    // A second unbind on the same binder throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOk = null;
    target.mCancel = null;
    target.mCheckBox = null;
  }
}
