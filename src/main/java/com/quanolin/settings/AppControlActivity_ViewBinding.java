/*
 * Connects AppControlActivity's three view fields to views in its layout and clears them again on
 * unbind. Each lookup throws when the id is missing or the view has another type.
 */
package com.quanolin.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;

public class AppControlActivity_ViewBinding implements Unbinder {
  private AppControlActivity target;

  @UiThread
  public AppControlActivity_ViewBinding(AppControlActivity target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppControlActivity_ViewBinding(AppControlActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mRvAppControl = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rv_app_control, "field 'mRvAppControl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppControlActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRvAppControl = null;
  }
}
