/*
 * Wraps a header layout whose LinearLayout root holds two text views. Both inflate overloads
 * create the tree and route it to bind. bind checks the two children in order before constructing
 * the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * Typed handles for layout_velsaren_diary_head. Both text views are required, and bind() throws
 * when either is missing.
 */
public final class VelsarenDiaryHeadBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView diaryDescText;

  @NonNull
  public final TextView diaryText;

  /**
   * Private; bind is the only path in, so both child fields are non-null.
   */
  private VelsarenDiaryHeadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView diaryDescText, @NonNull TextView diaryText) {
    this.rootView = rootView;
    this.diaryDescText = diaryDescText;
    this.diaryText = diaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelsarenDiaryHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with no parent and no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelsarenDiaryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here, because attach is false. The addView below
    // runs only for attachToParent true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_velsaren_diary_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelsarenDiaryHeadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the error.
    int id;
    // A null lookup breaks out before the return, with id naming the view that was missing.
    missingId: {
      id = R.id.diaryDescText;
      TextView diaryDescText = ViewFinder.findDescendantView(rootView, id);
      if (diaryDescText == null) {
        break missingId;
      }

      id = R.id.diaryText;
      TextView diaryText = ViewFinder.findDescendantView(rootView, id);
      if (diaryText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new VelsarenDiaryHeadBinding((LinearLayout) rootView, diaryDescText, diaryText);
    }
    // For example, if diaryDescText is found but diaryText is not, the message ends with the
    // resource name of R.id.diaryText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
