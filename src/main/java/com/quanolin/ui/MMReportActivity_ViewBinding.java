/*
 * Binds the report screen's six views into MMReportActivity's fields by id and nulls them on
 * unbind. The one-argument constructor searches the activity's window decor view. unbind may run
 * once, since target is cleared before the fields and a second call throws IllegalStateException.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class MMReportActivity_ViewBinding implements Unbinder {
  private MMReportActivity target;

  @UiThread
  public MMReportActivity_ViewBinding(MMReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MMReportActivity_ViewBinding(MMReportActivity target, View source) {
    this.target = target;

    // The back and title ids come from other R classes than the screen's own ids below; all of
    // them must resolve to views under source.
    target.mBack = Utils.findRequiredViewAsType(source, com.vt.magicmotion.R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    // reasonValue must be a TextView under source, or binding throws IllegalStateException naming
    // the field.
    target.reasonValue = Utils.findRequiredViewAsType(source, R.id.jubao_reason_value, "field 'reasonValue'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rvPhoto, "field 'mRvPhoto'", RecyclerView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.reasonValue = null;
    target.mEtContent = null;
    target.mRvPhoto = null;
    target.mTvSubmit = null;
  }
}
