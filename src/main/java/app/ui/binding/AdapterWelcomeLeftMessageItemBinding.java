/*
 * Holds the views of one adapter_welcome_left_message_item row: the ConstraintLayout root and its
 * single TextView. inflate builds the view tree and passes it to bind. bind checks for the
 * TextView and throws with its resource name when it is absent.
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

public final class AdapterWelcomeLeftMessageItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView tvLeftMessage;

  private AdapterWelcomeLeftMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLeftMessage) {
    this.rootView = rootView;
    this.tvLeftMessage = tvLeftMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWelcomeLeftMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWelcomeLeftMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters. The view is added by hand
    // only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_welcome_left_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWelcomeLeftMessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLeftMessage;
      TextView tvLeftMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftMessage == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root fails this cast with
      // ClassCastException rather than the missing-view exception.
      return new AdapterWelcomeLeftMessageItemBinding((ConstraintLayout) rootView, tvLeftMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
