/*
 * Binds the name text and selection icon of one ring list row into a Holder's fields, and clears
 * them on unbind. The Holder constructor reaches this class through ButterKnife.bind. A row layout
 * missing either id, or holding another view type there, makes construction throw, and a second
 * unbind throws too.
 */
package com.quanolin.alarm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class AlarmRingActivity$RingsAdapter$Holder_ViewBinding implements Unbinder {
  private AlarmRingActivity.RingsAdapter.Holder target;

  @UiThread
  public AlarmRingActivity$RingsAdapter$Holder_ViewBinding(AlarmRingActivity.RingsAdapter.Holder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRingActivity.RingsAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivSelect = null;
  }
}
