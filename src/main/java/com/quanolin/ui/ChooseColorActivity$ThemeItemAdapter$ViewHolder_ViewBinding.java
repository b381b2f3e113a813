/*
 * Binds and releases the four views of one theme-swatch cell holder: two colour text views, the
 * name label and the tick image. findRequiredViewAsType looks up each id inside the cell and
 * checks its type, so a missing id or a different view class fails here rather than later during
 * binding.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class ChooseColorActivity$ThemeItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseColorActivity.ThemeItemAdapter.ViewHolder target;

  @UiThread
  public ChooseColorActivity$ThemeItemAdapter$ViewHolder_ViewBinding(
      ChooseColorActivity.ThemeItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mViewFirst = Utils.findRequiredViewAsType(source, R.id.viewFirst, "field 'mViewFirst'", TextView.class);
    target.mViewSecond = Utils.findRequiredViewAsType(source, R.id.viewSecond, "field 'mViewSecond'", TextView.class);
    target.mDeviceSupport = Utils.findRequiredViewAsType(source, R.id.deviceSupport, "field 'mDeviceSupport'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'mIvSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseColorActivity.ThemeItemAdapter.ViewHolder target = this.target;
    // Clearing the target first makes unbind one-shot: a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFirst = null;
    target.mViewSecond = null;
    target.mDeviceSupport = null;
    target.mIvSelect = null;
  }
}
