/*
 * Binds UpdateDialog's five view fields to views in the inflated layout, and clears them on
 * unbind.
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

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    // Every lookup is required, so a view that is absent or of the wrong type throws, with the
    // field named in the message.
    target.mOk = Utils.findRequiredViewAsType(source, R.id.go_setting, "field 'mOk'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'message'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // A second unbind on the same binder throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared, so the dialog's text, flag and version fields keep their
    // values.
    target.mOk = null;
    target.mCancel = null;
    target.message = null;
    target.version = null;
    target.mCheckBox = null;
  }
}
