/*
 * Wraps an inflated activity_privacy_setting layout: a LinearLayout root and three child
 * LinearLayouts found by id. Both inflate overloads build the view tree and hand it to bind. bind
 * resolves each required child in a fixed order and creates the instance only when all three are
 * found. Otherwise it throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout permissionSetBox;

  @NonNull public final LinearLayout pp;

  @NonNull public final LinearLayout userAgreementBox;

  private ActivityPrivacySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout permissionSetBox, @NonNull LinearLayout pp,
      @NonNull LinearLayout userAgreementBox) {
    this.rootView = rootView;
    this.permissionSetBox = permissionSetBox;
    this.pp = pp;
    this.userAgreementBox = userAgreementBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout parameters.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent or addView
    // fails.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last, so after a break the exception below names the
    // missing view. For example, if pp is absent, permission_set_box was already found and the
    // message names pp.
    missingId: {
      id = R.id.permission_set_box;
      LinearLayout permissionSetBox = ViewBindings.findChildViewById(rootView, id);
      if (permissionSetBox == null) {
        break missingId;
      }

      id = R.id.pp;
      LinearLayout pp = ViewBindings.findChildViewById(rootView, id);
      if (pp == null) {
        break missingId;
      }

      id = R.id.user_agreement_box;
      LinearLayout userAgreementBox = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementBox == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException instead of
      // the missing-view exception.
      return new ActivityPrivacySettingBinding((LinearLayout) rootView, permissionSetBox, pp,
          userAgreementBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
