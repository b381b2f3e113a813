/*
 * Binds the activity's five view fields to views looked up by id and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as the root, and the two-argument
 * constructor does the lookups, each of which requires a view with that id and type. A binding can
 * be released once, and after that it no longer holds the activity.
 */
package com.quanolin.bindDevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;
import com.quanolin.widget.view.WWWView;

public class BindDeviceActivity_ViewBinding implements Unbinder {
  private BindDeviceActivity target;

  @UiThread
  public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDeviceActivity_ViewBinding(BindDeviceActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mTvAddTip = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tvAddTip, "field 'mTvAddTip'", TextView.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rvDevice, "field 'mRvDevice'", RecyclerView.class);
    target.mRippleView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rippleView, "field 'mRippleView'", WWWView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceActivity target = this.target;
    // A second call finds the target already null and throws, so each binding instance can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mTvAddTip = null;
    target.mRvDevice = null;
    target.mRippleView = null;
  }
}
