/*
 * Connects GenderBottomDialog's three TextView fields to the man, woman and cancel views by id,
 * and clears them on unbind. ButterKnife.bind in the base dialog uses the constructor that takes
 * the inflated view.
 */
package com.quanolin.widget.bottomdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class GenderBottomDialog_ViewBinding implements Unbinder {
  private GenderBottomDialog target;

  @UiThread
  public GenderBottomDialog_ViewBinding(GenderBottomDialog target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenderBottomDialog_ViewBinding(GenderBottomDialog target, View source) {
    this.target = target;

    target.mGenderMan = Utils.findRequiredViewAsType(source, R.id.genderMan, "field 'mGenderMan'", TextView.class);
    target.mGenderWoman = Utils.findRequiredViewAsType(source, R.id.genderWoman, "field 'mGenderWoman'", TextView.class);
    // Each lookup throws if its id is missing or is not a TextView, so the layout needs all three.
    target.mGenderCancel = Utils.findRequiredViewAsType(source, R.id.genderCancel, "field 'mGenderCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderBottomDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenderMan = null;
    target.mGenderWoman = null;
    target.mGenderCancel = null;
  }
}
