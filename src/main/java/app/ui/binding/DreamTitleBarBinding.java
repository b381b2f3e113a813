/*
 * Gives typed access to dream_title_bar_layout: a RelativeLayout root holding two
 * MaskableImageView images, a status bar view, two guidelines, a title text and a ConstraintLayout
 * wrapper. inflate creates the layout and passes its root to bind, which looks up the seven
 * children by id in a fixed order. Either all of them are found and stored in final fields for
 * callers to read, or an exception names the first missing id, so a returned binding never holds a
 * missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.vt.magicmotion.R;
import com.quanolin.widget.MaskableImageView;

public final class DreamTitleBarBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaskableImageView back;

  /**
   * Kept as a plain View, so any view type carrying this id is accepted, unlike the other fields,
   * whose lookups cast to a concrete class.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaskableImageView rightImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout titleLayoutWrapper;

  private DreamTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull MaskableImageView back,
      @NonNull View statusBarView, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull MaskableImageView rightImage,
      @NonNull TextView titleText, @NonNull ConstraintLayout titleLayoutWrapper) {
    this.rootView = rootView;
    this.back = back;
    this.statusBarView = statusBarView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.rightImage = rightImage;
    this.titleText = titleText;
    this.titleLayoutWrapper = titleLayoutWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A child found under the right id but of another class fails its cast with ClassCastException
   * instead of the missing-view exception; the root is cast to RelativeLayout only after all seven
   * lookups pass.
   */
  @NonNull
  public static DreamTitleBarBinding bind(@NonNull View view) {
    int id;
    // Each lookup leaves this block early when its required view is missing.
    missingId: {
      id = R.id.back;
      MaskableImageView back = (MaskableImageView) ViewFinder.findDescendantView(view, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.velsarenStatusBar;
      View statusBarView = ViewFinder.findDescendantView(view, id);
      if (statusBarView == null) {
        break missingId;
      }

      // The ids here are read from several generated R classes: the imported R,
      // com.v.magicmotion.R and butterknife.R. Each lookup uses whatever int its class holds for
      // that name.
      id = com.v.magicmotion.R.id.guidelineEnd;
      Guideline endGuideline = (Guideline) ViewFinder.findDescendantView(view, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.guidelineStart;
      Guideline startGuideline = (Guideline) ViewFinder.findDescendantView(view, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.ivRight;
      MaskableImageView rightImage = (MaskableImageView) ViewFinder.findDescendantView(view, id);
      if (rightImage == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView titleText = (TextView) ViewFinder.findDescendantView(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.title_layout_wrapper;
      ConstraintLayout titleLayoutWrapper = (ConstraintLayout) ViewFinder.findDescendantView(view, id);
      if (titleLayoutWrapper == null) {
        break missingId;
      }

      return new DreamTitleBarBinding((RelativeLayout) view, back, statusBarView, endGuideline,
          startGuideline, rightImage, titleText, titleLayoutWrapper);
    }
    // After a break, id is the last one assigned, so with ivRight absent the message names ivRight
    // even if later ids are also missing.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same as inflating with no parent and no attachment, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static DreamTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DreamTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.v.magicmotion.R.layout.dream_title_bar_layout, parent, false);
    // parent must be non-null here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
