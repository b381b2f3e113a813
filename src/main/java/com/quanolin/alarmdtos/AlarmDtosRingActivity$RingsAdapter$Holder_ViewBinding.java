/*
 * Binds a ring list row holder's name text and selection image to views found in the row, and
 * clears those references again on unbind.
 */
package com.quanolin.alarmdtos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class AlarmDtosRingActivity$RingsAdapter$Holder_ViewBinding implements Unbinder {
  private AlarmDtosRingActivity.RingsAdapter.Holder target;

  @UiThread
  public AlarmDtosRingActivity$RingsAdapter$Holder_ViewBinding(AlarmDtosRingActivity.RingsAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and type under the row; the quoted field name
    // appears in the error raised when it is absent.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmDtosRingActivity.RingsAdapter.Holder target = this.target;
    // Unbinding works once per binding: the target is nulled below, so a second call lands here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivSelect = null;
  }
}
