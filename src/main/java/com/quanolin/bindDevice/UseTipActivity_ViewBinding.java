/*
 * Assigns UseTipActivity's back button, title and tip list fields from views found by ID, and sets
 * them back to null on unbind. The one-argument constructor searches the activity's window decor
 * view, so it must run after the content view is set.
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

public class UseTipActivity_ViewBinding implements Unbinder {
  private UseTipActivity target;

  @UiThread
  public UseTipActivity_ViewBinding(UseTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseTipActivity_ViewBinding(UseTipActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the view is missing or has a
    // different type.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mRvUseTip = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rv_use_tip, "field 'mRvUseTip'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseTipActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRvUseTip = null;
  }
}
