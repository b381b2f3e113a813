/*
 * Binds the nine views specific to this tab screen on top of what BaseScanActivity_ViewBinding
 * binds for the base class. The constructor calls super first, so inherited fields are bound
 * before these lookups. unbind clears this class's fields and only then calls super.unbind,
 * undoing the bindings in reverse order. The ButterKnife lookups throw if any id is missing from
 * the layout or the view has the wrong type.
 */
package com.quanolin.secretTalk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.secretTalk.BaseScanActivity_ViewBinding;

public class TalkExtensionActivity_ViewBinding extends BaseScanActivity_ViewBinding {
  private TalkExtensionActivity target;

  @UiThread
  public TalkExtensionActivity_ViewBinding(TalkExtensionActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalkExtensionActivity_ViewBinding(TalkExtensionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mConnectBox = Utils.findRequiredViewAsType(source, R.id.connectBox, "field 'mConnectBox'", FrameLayout.class);
    // The back and title ids come from different R classes than the other views, matching their
    // @BindView annotations; changing one without the other breaks the lookup.
    target.mBack = Utils.findRequiredViewAsType(source, com.vt.magicmotion.R.id.back, "field 'mBack'", AppCompatImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'mTitleRightImg'", AppCompatImageView.class);
    target.mTitleLayoutWrapper = Utils.findRequiredViewAsType(source, R.id.title_layout_wrapper, "field 'mTitleLayoutWrapper'", RelativeLayout.class);
    target.mUserIdentityLayout = Utils.findRequiredViewAsType(source, R.id.user_identity_layout, "field 'mUserIdentityLayout'", LinearLayout.class);
    target.mMenuMusic = Utils.findRequiredViewAsType(source, R.id.menu_music, "field 'mMenuMusic'", ImageView.class);
    target.mMenuScence = Utils.findRequiredViewAsType(source, R.id.menu_scence, "field 'mMenuScence'", ImageView.class);
    target.mMenuPainted = Utils.findRequiredViewAsType(source, R.id.menu_painted, "field 'mMenuPainted'", ImageView.class);
  }

  @Override
  public void unbind() {
    TalkExtensionActivity target = this.target;
    // A second unbind throws here, before super.unbind can run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectBox = null;
    target.mBack = null;
    target.mTitle = null;
    target.mTitleRightImg = null;
    target.mTitleLayoutWrapper = null;
    target.mUserIdentityLayout = null;
    target.mMenuMusic = null;
    target.mMenuScence = null;
    target.mMenuPainted = null;

    // Runs last, so the base class's fields are cleared after this class's fields.
    super.unbind();
  }
}
