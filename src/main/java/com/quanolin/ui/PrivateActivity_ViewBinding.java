/*
 * Binds the five views of the passcode screen, including the custom PasswordInputView, into
 * PrivateActivity's fields, and clears them on unbind. The lookups go through ButterKnife's Utils
 * and throw if a view is missing or has another type. A second unbind call throws.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;
import com.quanolin.widget.PasswordInputView;

public class PrivateActivity_ViewBinding implements Unbinder {
  private PrivateActivity target;

  @UiThread
  public PrivateActivity_ViewBinding(PrivateActivity target) {
    // The decor view is the search root, covering the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateActivity_ViewBinding(PrivateActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mTvTypeTip = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_type_tip, "field 'mTvTypeTip'", TextView.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    // The input view is checked against the custom PasswordInputView class, so the layout must use
    // that widget at this id.
    target.mPasswordInputView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.password_input_view, "field 'mPasswordInputView'", PasswordInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateActivity target = this.target;
    // The target is nulled on the first call, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mTvTypeTip = null;
    target.mTvErrorTip = null;
    target.mPasswordInputView = null;
  }
}
