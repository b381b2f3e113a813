/*
 * Binds the diaolog_enter_secret_talk layout, holding its LinearLayout root, a TextView and a
 * PasswordInputView. Both inflate overloads build the view tree and delegate to bind. bind
 * resolves dialog_enter_bt and then passwordInputView, and throws a NullPointerException naming
 * the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.PasswordInputView;

public final class EnterSecretTalkBinding implements RootBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView enterButton;

  /**
   * Cast from whatever view has id passwordInputView; a different class there makes bind throw
   * ClassCastException.
   */
  @NonNull public final PasswordInputView passwordInput;

  /**
   * Private, so both fields are set only after bind has found both views.
   */
  private EnterSecretTalkBinding(@NonNull LinearLayout rootView, @NonNull TextView enterButton,
      @NonNull PasswordInputView passwordInput) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterSecretTalkBinding  inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterSecretTalkBinding  inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null; it is passed only so the root can get layout params, and attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.diaolog_enter_secret_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterSecretTalkBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // If dialog_enter_bt is missing, passwordInputView is never looked up and the message names
    // dialog_enter_bt.
    missingId: {
      id = R.id.dialog_enter_bt;
      TextView enterButton = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.passwordInputView;
      PasswordInputView passwordInput = (PasswordInputView) ViewFinder.findDescendantView(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // Requires a LinearLayout root, matching the declared type of rootView.
      return new EnterSecretTalkBinding((LinearLayout) rootView, enterButton, passwordInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
