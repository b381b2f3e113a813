/*
 * Binds the five views of the privacy settings menu into PrivacySettingActivity's fields, and
 * releases them on unbind. Each lookup goes through ButterKnife's Utils and throws if the id is
 * missing from the layout or the view has another type. unbind works once; a second call throws.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  private PrivacySettingActivity target;

  @UiThread
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
    // Uses the window's decor view as the root, so every view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mPermissionSetBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.permission_set_box, "field 'mPermissionSetBox'", LinearLayout.class);
    target.mPp = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.pp, "field 'mPp'", LinearLayout.class);
    target.mUserAgreementBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.user_agreement_box, "field 'mUserAgreementBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected even if the activity object lives on.
    target.mBack = null;
    target.mTitle = null;
    target.mPermissionSetBox = null;
    target.mPp = null;
    target.mUserAgreementBox = null;
  }
}
