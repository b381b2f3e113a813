/*
 * Inflates or wraps the dialog_alarm_connect_tips layout and keeps typed references to its
 * ConstraintLayout root, a divider view and four TextViews. Both inflate overloads end in bind.
 * bind looks up every child by id once and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. A returned binding therefore never has a null field,
 * and callers read the public fields instead of searching the view tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class AlarmConnectTipsDialogBinding implements RootBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final View dividerLine;

  @NonNull public final TextView messageText;

  @NonNull public final TextView negativeText;

  @NonNull public final TextView positiveText;

  @NonNull public final TextView titleText;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private AlarmConnectTipsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull TextView messageText, @NonNull TextView negativeText,
      @NonNull TextView positiveText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.messageText = messageText;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static AlarmConnectTipsDialogBinding  inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmConnectTipsDialogBinding  inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params. Attaching is
    // done by hand below, so the root handed to bind is the inflated view itself. With
    // attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_alarm_connect_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmConnectTipsDialogBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor while id still holds the
    // failing id. For example, if tvDialogNegative is missing, id is R.id.tvDialogNegative and the
    // two later lookups never run.
    missingId: {
      id = R.id.dialogLine;
      View dividerLine = ViewFinder.findDescendantView(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.tvDialogMessage;
      TextView messageText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvDialogNegative;
      TextView negativeText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.tvDialogPositive;
      TextView positiveText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (positiveText == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView titleText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new AlarmConnectTipsDialogBinding((ConstraintLayout) rootView, dividerLine,
          messageText, negativeText, positiveText, titleText);
    }
    // Turns the numeric id into its resource name, so the message names the layout id rather than
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
