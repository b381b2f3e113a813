/*
 * Binds the rhythm dialog layout: inflate builds it and passes it to bind, which needs a
 * RecyclerView with the rv_rhythm id and a RelativeLayout with the title id under a
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class MyRhythmDialogBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView rhythmList;

  @NonNull
  public final RelativeLayout title;

  private MyRhythmDialogBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView rhythmList,
      @NonNull RelativeLayout title) {
    this.root = root;
    this.rhythmList = rhythmList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MyRhythmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyRhythmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. Any parent only shapes the layout parameters until addView runs
    // for attachToParent true, which needs a non-null parent.
    View view = inflater.inflate(R.layout.dialog_my_rhythm, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static MyRhythmDialogBinding bind(@NonNull View view) {
    int id;
    // If rv_rhythm is missing, the break leaves id at that value and the title is never looked up,
    // so the thrown message names rv_rhythm.
    missingId: {
      id = R.id.rv_rhythm;
      RecyclerView rhythmList = ViewFinder.findDescendantView(view, id);
      if (rhythmList == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      RelativeLayout title = ViewFinder.findDescendantView(view, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the top view is not a ConstraintLayout.
      return new MyRhythmDialogBinding((ConstraintLayout) view, rhythmList, title);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
