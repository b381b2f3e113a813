/*
 * Gives typed access to the private_layout tree: a password input view, a nested title bar binding
 * and two tip texts under a ConstraintLayout root. bind checks each child in order and binds the
 * included title layout through TitleBarBinding before the tip texts are searched. Any missing id
 * ends in a NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.PasswordInputView;

/**
 * ViewBinding for {@code private_layout.xml} (包含 {@code title_layout})
 */
public final class PasswordInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final PasswordInputView passwordInputView;

  /**
   * Holds the binding of the included title layout, not a view; the included layout's root must
   * carry the title_layout id for the lookup in bind to find it.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvTypeTip;

  private PasswordInputBinding(@NonNull ConstraintLayout root,
      @NonNull PasswordInputView passwordInputView, @NonNull TitleBarBinding titleBar,
      @NonNull TextView tvErrorTip, @NonNull TextView tvTypeTip) {
    this.root = root;
    this.passwordInputView = passwordInputView;
    this.titleBar = titleBar;
    this.tvErrorTip = tvErrorTip;
    this.tvTypeTip = tvTypeTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the inflated root itself, which bind requires, while parent still
    // supplies LayoutParams; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.private_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.password_input_view;
      PasswordInputView passwordInputView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.title_layout;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // Delegates the title bar's own children to TitleBarBinding.bind; whatever it throws
      // propagates before tvErrorTip is looked up.
      TitleBarBinding titleBar = TitleBarBinding.bind(titleView);

      id = R.id.tv_error_tip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_type_tip;
      TextView tvTypeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTip == null) {
        break missingId;
      }

      // Every argument was checked non-null above, matching the @NonNull fields.
      return new PasswordInputBinding((ConstraintLayout) rootView, passwordInputView, titleBar, tvErrorTip, tvTypeTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
