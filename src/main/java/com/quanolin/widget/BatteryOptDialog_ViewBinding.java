/*
 * Looks up the three views of the battery dialog layout by id and assigns them to the dialog's
 * fields, failing if one is missing or of the wrong type; unbind clears them again.
 */
package com.quanolin.widget;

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

    target.mOk = Utils.findRequiredViewAsType(source, R.id.go_setting, "field 'mOk'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryOptDialog target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOk = null;
    target.mCancel = null;
    target.mCheckBox = null;
  }
}
