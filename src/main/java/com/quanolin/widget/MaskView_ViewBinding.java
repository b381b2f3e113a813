/*
 * ButterKnife view binding for MaskView. The constructor finds each view by id in the inflated
 * layout and assigns it to the fragment's package-private fields, and unbind sets those fields
 * back to null. MaskView.onCreateView obtains this binder through ButterKnife.bind, and
 * onDestroyView calls unbind.
 */
package com.quanolin.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class MaskView_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null marks the bindings as cleared.
   */
  private MaskView target;

  @UiThread
  public MaskView_ViewBinding(MaskView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type. The field
    // description string goes into that error message.
    target.mViewGuideOne = Utils.findRequiredViewAsType(source, R.id.view_guide_one, "field 'mViewGuideOne'", RelativeLayout.class);
    target.mIvGuideOne = Utils.findRequiredViewAsType(source, R.id.iv_guide_one, "field 'mIvGuideOne'", ImageView.class);
    target.mTvGuideOne = Utils.findRequiredViewAsType(source, R.id.tv_guide_one, "field 'mTvGuideOne'", TextView.class);
    target.mIvGuideTwo = Utils.findRequiredViewAsType(source, R.id.iv_guide_two, "field 'mIvGuideTwo'", ImageView.class);
    target.mTvGuideTwo = Utils.findRequiredViewAsType(source, R.id.tv_guide_two, "field 'mTvGuideTwo'", TextView.class);
    target.mIvGuideThree = Utils.findRequiredViewAsType(source, R.id.iv_guide_three, "field 'mIvGuideThree'", ImageView.class);
    target.mTvGuideThree = Utils.findRequiredViewAsType(source, R.id.tv_guide_three, "field 'mTvGuideThree'", TextView.class);
    target.mTvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'mTvKnow'", TextView.class);
    target.mGroupOne = Utils.findRequiredViewAsType(source, R.id.group_one, "field 'mGroupOne'", Group.class);
    target.mGroupTwo = Utils.findRequiredViewAsType(source, R.id.group_two, "field 'mGroupTwo'", Group.class);
    target.mGroupThree = Utils.findRequiredViewAsType(source, R.id.group_three, "field 'mGroupThree'", Group.class);
    target.mClBox = Utils.findRequiredViewAsType(source, R.id.clBox, "field 'mClBox'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaskView target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, and the local copy is then used to null each view
    // field.
    this.target = null;

    target.mViewGuideOne = null;
    target.mIvGuideOne = null;
    target.mTvGuideOne = null;
    target.mIvGuideTwo = null;
    target.mTvGuideTwo = null;
    target.mIvGuideThree = null;
    target.mTvGuideThree = null;
    target.mTvKnow = null;
    target.mGroupOne = null;
    target.mGroupTwo = null;
    target.mGroupThree = null;
    target.mClBox = null;
  }
}
