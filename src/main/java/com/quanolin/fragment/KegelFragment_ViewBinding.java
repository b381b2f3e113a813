/*
 * Fills KegelFragment's six view fields from the inflated layout when ButterKnife.bind runs in
 * onCreateView, and clears them when the fragment's unbinder is called in onDestroyView. Each
 * lookup is required, so a missing view, or a view of another type, makes binding fail with an
 * exception naming the field.
 */
package com.quanolin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.widget.RoundProgressBar;
import com.quanolin.widget.autofittext.AutofitTextView;

public class KegelFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private KegelFragment target;

  @UiThread
  public KegelFragment_ViewBinding(KegelFragment target, View source) {
    this.target = target;

    target.mTrainCircleProgress = Utils.findRequiredViewAsType(source, R.id.train_circle_progress, "field 'mTrainCircleProgress'", RoundProgressBar.class);
    target.mTvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlay'", AutofitTextView.class);
    target.mIvArrowLeft = Utils.findRequiredViewAsType(source, R.id.ivArrowLeft, "field 'mIvArrowLeft'", ImageView.class);
    target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tvCurrentLevel, "field 'mTvCurrentLevel'", TextView.class);
    target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.ivArrowRight, "field 'mIvArrowRight'", ImageView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KegelFragment target = this.target;
    // A second unbind call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrainCircleProgress = null;
    target.mTvPlay = null;
    target.mIvArrowLeft = null;
    target.mTvCurrentLevel = null;
    target.mIvArrowRight = null;
    target.mTips = null;
  }
}
