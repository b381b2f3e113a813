/*
 * ButterKnife view binder for SceneFragment. ButterKnife.bind creates it, and it fills the
 * fragment's annotated view fields from the inflated layout. The returned Unbinder clears those
 * fields again in onDestroyView.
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

public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  @UiThread
  public SceneFragment_ViewBinding(SceneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the field name
    // appears in the message. The root view id comes from another package's R class.
    target.mControlBox = Utils.findRequiredViewAsType(source, R.id.control_ll, "field 'mControlBox'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
    target.mScenceGridview = Utils.findRequiredViewAsType(source, R.id.scence_gridview, "field 'mScenceGridview'", RecyclerView.class);
    target.mControlReduce = Utils.findRequiredViewAsType(source, R.id.control_reduce, "field 'mControlReduce'", MaskableImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mControlAdd = Utils.findRequiredViewAsType(source, R.id.control_add, "field 'mControlAdd'", MaskableImageView.class);
    target.mGesturesDialog = Utils.findRequiredViewAsType(source, R.id.gestures_dialog, "field 'mGesturesDialog'", LinearLayout.class);
    target.mGesturesToast = Utils.findRequiredViewAsType(source, R.id.gestures_toast, "field 'mGesturesToast'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneFragment target = this.target;
    // A second unbind throws, so each binding is cleared once. The target is dropped first, and
    // then every bound field is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mControlBox = null;
    target.mRootView = null;
    target.mScenceGridview = null;
    target.mControlReduce = null;
    target.mSeekBar = null;
    target.mControlAdd = null;
    target.mGesturesDialog = null;
    target.mGesturesToast = null;
  }
}
