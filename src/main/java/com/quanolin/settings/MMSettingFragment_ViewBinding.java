/*
 * Connects MMSettingFragment's fourteen view fields to views inside the fragment's inflated layout
 * and clears them again on unbind. MMSettingFragment supplies the view it inflates in onCreateView
 * as the root for every lookup. Each lookup throws when a view with the id is missing or has
 * another type, so the layout must contain all fourteen.
 */
package com.quanolin.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class MMSettingFragment_ViewBinding implements Unbinder {
  private MMSettingFragment target;

  /**
   * Fields are filled in this order, so a failing lookup ends the constructor and leaves the later
   * fields unset.
   */
  @UiThread
  public MMSettingFragment_ViewBinding(MMSettingFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mStrengthBox = Utils.findRequiredViewAsType(source, com.vt.magicmotion.R.id.strengthBox, "field 'mStrengthBox'", LinearLayout.class);
    target.mAppControlBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.app_control, "field 'mAppControlBox'", LinearLayout.class);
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
   * Nulls all fourteen fields so the fragment holds no views once its view is destroyed;
   * MMSettingFragment calls this from onDestroyView.
   */
  @Override
  @CallSuper
  public void unbind() {
    MMSettingFragment target = this.target;
    // Clearing target on the first call makes any second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mScrollView = null;
    target.mStrengthBox = null;
    target.mAppControlBox = null;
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
