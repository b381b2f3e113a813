/*
 * Holds typed references to the two text views of the layout_exception_toast layout under a
 * ConstraintLayout root. The inflate overloads create the layout and feed its root to bind. bind
 * finds tv_exception and then tv_msg, returns a binding only when both exist, and otherwise throws
 * with the resource name of the first missing id.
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

public final class ExceptionToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exceptionText;

  @NonNull
  public final TextView messageText;

  private ExceptionToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exceptionText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.exceptionText = exceptionText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExceptionToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExceptionToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attachment is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_exception_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExceptionToastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If tv_exception is missing, the block exits with id still R.id.tv_exception, so tv_msg is
    // never looked up and the message names tv_exception.
    missingId: {
      id = R.id.tv_exception;
      TextView exceptionText = ViewBindings.findChildViewById(rootView, id);
      if (exceptionText == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, after both lookups have succeeded.
      return new ExceptionToastBinding((ConstraintLayout) rootView, exceptionText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
