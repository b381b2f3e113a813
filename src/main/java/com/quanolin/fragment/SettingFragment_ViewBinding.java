/*
 * Binds the settings fragment's view fields to views found in an inflated layout and clears them
 * again, following Butter Knife's Unbinder contract. The constructor runs on the UI thread, takes
 * the fragment and the root of its view tree, and assigns each field in turn. unbind reverses
 * every assignment and works once only, since it clears the stored fragment, which later calls
 * check for.
 */
package com.quanolin.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are assigned; set to null by unbind, and that null is what marks the
   * binding as cleared.
   */
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    // Stored before the lookups so that unbind later reaches the same fragment's fields.
    this.target = target;

    // Each lookup searches the source tree for the id, casts the view to the given class and
    // throws IllegalStateException naming the quoted field if the view is missing or of another
    // type, so a layout lacking any of these ids fails here instead of at first use.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mStrengthBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.strengthBox, "field 'mStrengthBox'", LinearLayout.class);
    // Each Switch is bound next to a LinearLayout, so the fragment holds both the toggle and its
    // enclosing layout as separate fields.
    target.mBackgroundControl = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.background_control, "field 'mBackgroundControl'", Switch.class);
    target.mBackgroundControlBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.backgroundControlBox, "field 'mBackgroundControlBox'", LinearLayout.class);
    target.mLedControl = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.led_control, "field 'mLedControl'", Switch.class);
    target.mLedControlBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ledControlBox, "field 'mLedControlBox'", LinearLayout.class);
    target.mOverturnControl = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.overturn_control, "field 'mOverturnControl'", Switch.class);
    target.mOverturnControlBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.overturnControlBox, "field 'mOverturnControlBox'", LinearLayout.class);
    target.mPrivateControl = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.private_control, "field 'mPrivateControl'", Switch.class);
    target.mPrivateControlBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.privateControlBox, "field 'mPrivateControlBox'", LinearLayout.class);
    target.mLanguageBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.languageBox, "field 'mLanguageBox'", LinearLayout.class);
    target.mTvLanguage = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_language, "field 'mTvLanguage'", TextView.class);
    target.mFeedbackBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.feedbackBox, "field 'mFeedbackBox'", LinearLayout.class);
    target.mAboutBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.aboutBox, "field 'mAboutBox'", LinearLayout.class);
    target.mHelpBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.helpBox, "field 'mHelpBox'", LinearLayout.class);
    target.mPremisionBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.premisionBox, "field 'mPremisionBox'", LinearLayout.class);
    target.mDelete = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.deleteBox, "field 'mDelete'", LinearLayout.class);
    target.mChooseColorBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.chooseColor, "field 'mChooseColorBox'", LinearLayout.class);
    target.mNoticerBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.noticeBox, "field 'mNoticerBox'", LinearLayout.class);
    target.mTvStrength = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_strength, "field 'mTvStrength'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, or the fields below stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so once this line runs any further unbind fails the guard
    // above.
    this.target = null;

    // Nulling every field set in the constructor drops the fragment's references to the views,
    // letting them be garbage-collected once nothing else holds them, even while the fragment
    // object itself stays alive.
    target.mRootView = null;
    target.mScrollView = null;
    target.mStrengthBox = null;
    target.mBackgroundControl = null;
    target.mBackgroundControlBox = null;
    target.mLedControl = null;
    target.mLedControlBox = null;
    target.mOverturnControl = null;
    target.mOverturnControlBox = null;
    target.mPrivateControl = null;
    target.mPrivateControlBox = null;
    target.mLanguageBox = null;
    target.mTvLanguage = null;
    target.mFeedbackBox = null;
    target.mAboutBox = null;
    target.mHelpBox = null;
    target.mPremisionBox = null;
    target.mDelete = null;
    target.mChooseColorBox = null;
    target.mNoticerBox = null;
    target.mTvStrength = null;
  }
}
