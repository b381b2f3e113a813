/*
 * Wraps the dialog_gender layout, whose root must be a ConstraintLayout, and exposes its three
 * text options and a divider view as fields. inflate creates the tree, optionally adds it to the
 * parent, and hands it to bind. bind finds each view among the root's children in order and throws
 * a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * Gender dialog binding.
 */
public final class GenderDialogBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView genderCancel;

  @NonNull
  public final TextView genderMan;

  @NonNull
  public final TextView genderWoman;

  /**
   * Typed as plain View, so whatever view class carries the strengthLine id is accepted.
   */
  @NonNull
  public final View strengthLine;

  private GenderDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView genderCancel,
      @NonNull TextView genderMan, @NonNull TextView genderWoman, @NonNull View strengthLine) {
    this.root = root;
    this.genderCancel = genderCancel;
    this.genderMan = genderMan;
    this.genderWoman = genderWoman;
    this.strengthLine = strengthLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the new root; the parent, if any, only supplies layout
    // params until addView attaches it.
    View root = inflater.inflate(R.layout.dialog_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderDialogBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.genderCancel;
      TextView genderCancel = ViewFinder.findDescendantView(rootView, id);
      if (genderCancel == null) {
        break missingId;
      }

      id = R.id.genderMan;
      TextView genderMan = ViewFinder.findDescendantView(rootView, id);
      if (genderMan == null) {
        break missingId;
      }

      id = R.id.genderWoman;
      TextView genderWoman = ViewFinder.findDescendantView(rootView, id);
      if (genderWoman == null) {
        break missingId;
      }

      id = R.id.strengthLine;
      View strengthLine = ViewFinder.findDescendantView(rootView, id);
      if (strengthLine == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new GenderDialogBinding((ConstraintLayout) rootView, genderCancel, genderMan,
          genderWoman, strengthLine);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
