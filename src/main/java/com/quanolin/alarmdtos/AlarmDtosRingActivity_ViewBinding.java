/*
 * Binds the ring screen's title bar, back button, title text and ring list to views found under a
 * root view, and clears those fields again on unbind. The one-argument constructor uses the
 * activity's window decor view as that root. The views must be bound before the activity's hooks
 * touch these fields.
 */
package com.quanolin.alarmdtos;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class AlarmDtosRingActivity_ViewBinding implements Unbinder {
  private AlarmDtosRingActivity target;

  @UiThread
  public AlarmDtosRingActivity_ViewBinding(AlarmDtosRingActivity target) {
    // The decor view is the top of the window's hierarchy, so every view in the activity's layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmDtosRingActivity_ViewBinding(AlarmDtosRingActivity target, View source) {
    this.target = target;

    target.mTitleLayoutWrapper = Utils.findRequiredViewAsType(source, R.id.title_layout_wrapper, "field 'mTitleLayoutWrapper'", RelativeLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, com.vt.magicmotion.R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    // Each lookup fails at bind time if the id is missing or has the wrong view type, so a layout
    // mismatch shows up here instead of later as a null field.
    target.mRvRings = Utils.findRequiredViewAsType(source, R.id.rv_rings, "field 'mRvRings'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmDtosRingActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayoutWrapper = null;
    target.mBack = null;
    target.mTitle = null;
    target.mRvRings = null;
  }
}
