/*
 * Collects typed references to the register screen's views so callers reach them without repeated
 * lookups. Both inflate overloads build the layout and pass its root to bind, which finds each
 * required child by ID in a fixed order, casts the root to ConstraintLayout and hands everything
 * to the private constructor. A binding exists only when every listed view was found; otherwise
 * bind throws, naming the first missing one. All fields are final and set once, so one binding
 * describes one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt.magicmotion.R;
import com.quanolin.widget.ClearEditText;
import com.quanolin.widget.MaskableImageView;

public final class RegisterActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the same rootView for contentLayout, so both fields hold one
   * object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaskableImageView backButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline bottomTextGuideline;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextView loginWay;

  @NonNull
  public final ClearEditText nickEditText;

  @NonNull
  public final LinearLayout privacyBox;

  @NonNull
  public final CheckBox privacyCheckBox;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final MaskableImageView qqLoginButton;

  @NonNull
  public final TextView registerText;

  /**
   * Not a separate child. It is the cast rootView, the same view as root, so changes through
   * either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaskableImageView wechatLoginButton;

  /**
   * Only bind calls this, after every lookup succeeded, so each argument is already non-null.
   */
  private RegisterActivityBinding(@NonNull ConstraintLayout root,
      @NonNull MaskableImageView backButton, @NonNull Guideline bottomGuideline,
      @NonNull Guideline bottomTextGuideline, @NonNull Guideline centerGuideline,
      @NonNull TextView loginWay, @NonNull ClearEditText nickEditText,
      @NonNull LinearLayout privacyBox, @NonNull CheckBox privacyCheckBox,
      @NonNull TextView privacyText, @NonNull MaskableImageView qqLoginButton,
      @NonNull TextView registerText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull MaskableImageView wechatLoginButton) {
    this.root = root;
    this.backButton = backButton;
    this.bottomGuideline = bottomGuideline;
    this.bottomTextGuideline = bottomTextGuideline;
    this.centerGuideline = centerGuideline;
    this.loginWay = loginWay;
    this.nickEditText = nickEditText;
    this.privacyBox = privacyBox;
    this.privacyCheckBox = privacyCheckBox;
    this.privacyText = privacyText;
    this.qqLoginButton = qqLoginButton;
    this.registerText = registerText;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.wechatLoginButton = wechatLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each step stores the ID it is about to search for in id, then looks through rootView's
   * descendants; a null result leaves the labeled block with id still naming that view. Example:
   * if every lookup up to login_way succeeds but nick_et is absent, id holds the nick_et ID at the
   * break, and the later lookups never run.
   */
  @NonNull
  public static RegisterActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Any failed lookup jumps past the return to the error path below; only a full pass returns a
    // binding.
    missingId: {
      id = R.id.back;
      MaskableImageView backButton = ViewBindings.findChildViewById(rootView, R.id.back);
      if (backButton == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.guideline_bottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, com.v.magicmotion.R.id.guideline_bottom);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.guideline_bottom_text;
      Guideline bottomTextGuideline = ViewBindings.findChildViewById(rootView, com.v.magicmotion.R.id.guideline_bottom_text);
      if (bottomTextGuideline == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.guideline_center;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, com.v.magicmotion.R.id.guideline_center);
      if (centerGuideline == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.login_way;
      TextView loginWay = ViewBindings.findChildViewById(rootView, com.v.magicmotion.R.id.login_way);
      if (loginWay == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.nick_et;
      ClearEditText nickEditText = ViewBindings.findChildViewById(rootView, com.v.magicmotion.R.id.nick_et);
      if (nickEditText == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.priBox;
      LinearLayout privacyBox = ViewBindings.findChildViewById(rootView, com.v.magicmotion.R.id.priBox);
      if (privacyBox == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.pri_pol_cb;
      CheckBox privacyCheckBox = ViewBindings.findChildViewById(rootView, com.v.magicmotion.R.id.pri_pol_cb);
      if (privacyCheckBox == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.pri_pol_tv;
      TextView privacyText = ViewBindings.findChildViewById(rootView, com.v.magicmotion.R.id.pri_pol_tv);
      if (privacyText == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.qq_login;
      MaskableImageView qqLoginButton = ViewBindings.findChildViewById(rootView, com.v.magicmotion.R.id.qq_login);
      if (qqLoginButton == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.register_tv;
      TextView registerText = ViewBindings.findChildViewById(rootView, com.v.magicmotion.R.id.register_tv);
      if (registerText == null) {
        break missingId;
      }

      // No lookup here, so id is left unchanged; a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // This ID comes from the butterknife library's resource class rather than the app's, so the
      // layout's title view must carry that shared ID to be found.
      id = butterknife.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (titleText == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.wechat_login;
      MaskableImageView wechatLoginButton = ViewBindings.findChildViewById(rootView, com.v.magicmotion.R.id.wechat_login);
      if (wechatLoginButton == null) {
        break missingId;
      }

      return new RegisterActivityBinding((ConstraintLayout) rootView, backButton, bottomGuideline,
          bottomTextGuideline, centerGuideline, loginWay, nickEditText, privacyBox, privacyCheckBox,
          privacyText, qqLoginButton, registerText, contentLayout, titleText, wechatLoginButton);
    }
    // Turns the ID left by the failed step into its full resource name (package, type and entry)
    // for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind expects; parent,
    // when given, only supplies layout parameters.
    View view = inflater.inflate(com.v.magicmotion.R.layout.activity_register, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    // Runs after attaching, so a missing view throws after the view has already been added to
    // parent.
    return bind(view);
  }
}
