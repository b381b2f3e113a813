/*
 * Fills ScenceFragment's six view fields from its inflated layout when ButterKnife.bind runs in
 * onCreateView, and nulls them in unbind, which the fragment calls from onDestroyView. Every
 * lookup is required, so an absent view, or one of the wrong type, fails binding with an exception
 * naming the field. The root ConstraintLayout is looked up by an id from a separate R class.
 */
package com.quanolin.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.widget.MaskableImageView;

public class ScenceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind relies on this to reject a second call.
   */
  private ScenceFragment target;

  @UiThread
  public ScenceFragment_ViewBinding(ScenceFragment target, View source) {
    this.target = target;

    target.mControlBox = Utils.findRequiredViewAsType(source, R.id.control_ll, "field 'mControlBox'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
    target.mScenceGridview = Utils.findRequiredViewAsType(source, R.id.scence_gridview, "field 'mScenceGridview'", RecyclerView.class);
    target.mControlReduce = Utils.findRequiredViewAsType(source, R.id.control_reduce, "field 'mControlReduce'", MaskableImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mControlAdd = Utils.findRequiredViewAsType(source, R.id.control_add, "field 'mControlAdd'", MaskableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenceFragment target = this.target;
    // Calling unbind twice throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mControlBox = null;
    target.mRootView = null;
    target.mScenceGridview = null;
    target.mControlReduce = null;
    target.mSeekBar = null;
    target.mControlAdd = null;
  }
}
