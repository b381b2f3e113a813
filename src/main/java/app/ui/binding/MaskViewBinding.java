/*
 * Binds the guide mask layout to typed, final fields. inflate builds the layout and hands it to
 * bind, which looks up twelve required children by id in a fixed order and throws on the first one
 * absent. rootLayout is not looked up: it is the root view itself, so the field and getRoot return
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class MaskViewBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Public alias of the root, for callers that want it as a field rather than through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references together, so
   * showing or hiding one of these three groups affects all of its members.
   */
  @NonNull
  public final Group groupOne;

  @NonNull
  public final Group groupThree;

  @NonNull
  public final Group groupTwo;

  @NonNull
  public final ImageView ivGuideOne;

  @NonNull
  public final ImageView ivGuideThree;

  @NonNull
  public final ImageView ivGuideTwo;

  @NonNull
  public final TextView menuTitle;

  @NonNull
  public final TextView tvGuideOne;

  @NonNull
  public final TextView tvGuideThree;

  @NonNull
  public final TextView tvGuideTwo;

  @NonNull
  public final TextView tvKnow;

  @NonNull
  public final RelativeLayout viewGuideOne;

  private MaskViewBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootLayout,
      @NonNull Group groupOne, @NonNull Group groupThree, @NonNull Group groupTwo,
      @NonNull ImageView ivGuideOne, @NonNull ImageView ivGuideThree, @NonNull ImageView ivGuideTwo,
      @NonNull TextView menuTitle, @NonNull TextView tvGuideOne, @NonNull TextView tvGuideThree,
      @NonNull TextView tvGuideTwo, @NonNull TextView tvKnow, @NonNull RelativeLayout viewGuideOne) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.groupOne = groupOne;
    this.groupThree = groupThree;
    this.groupTwo = groupTwo;
    this.ivGuideOne = ivGuideOne;
    this.ivGuideThree = ivGuideThree;
    this.ivGuideTwo = ivGuideTwo;
    this.menuTitle = menuTitle;
    this.tvGuideOne = tvGuideOne;
    this.tvGuideThree = tvGuideThree;
    this.tvGuideTwo = tvGuideTwo;
    this.tvKnow = tvKnow;
    this.viewGuideOne = viewGuideOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MaskViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the view is added to parent only when attachToParent is true,
    // which then requires parent to be non-null.
    View view = inflater.inflate(R.layout.mask_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static MaskViewBinding bind(@NonNull View view) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even if every child id is present.
    ConstraintLayout rootLayout = (ConstraintLayout) view;

    int id;
    // id tracks the current lookup, and a break skips to the error path with id still naming the
    // absent view. For example, if tv_know is missing, the eleven lookups before it succeed and
    // the message names tv_know, while view_guide_one is never checked.
    missingId: {
      id = R.id.group_one;
      Group groupOne = ViewFinder.findDescendantView(view, id);
      if (groupOne == null) {
        break missingId;
      }

      id = R.id.group_three;
      Group groupThree = ViewFinder.findDescendantView(view, id);
      if (groupThree == null) {
        break missingId;
      }

      id = R.id.group_two;
      Group groupTwo = ViewFinder.findDescendantView(view, id);
      if (groupTwo == null) {
        break missingId;
      }

      id = R.id.iv_guide_one;
      ImageView ivGuideOne = ViewFinder.findDescendantView(view, id);
      if (ivGuideOne == null) {
        break missingId;
      }

      id = R.id.iv_guide_three;
      ImageView ivGuideThree = ViewFinder.findDescendantView(view, id);
      if (ivGuideThree == null) {
        break missingId;
      }

      id = R.id.iv_guide_two;
      ImageView ivGuideTwo = ViewFinder.findDescendantView(view, id);
      if (ivGuideTwo == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      TextView menuTitle = ViewFinder.findDescendantView(view, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.tv_guide_one;
      TextView tvGuideOne = ViewFinder.findDescendantView(view, id);
      if (tvGuideOne == null) {
        break missingId;
      }

      id = R.id.tv_guide_three;
      TextView tvGuideThree = ViewFinder.findDescendantView(view, id);
      if (tvGuideThree == null) {
        break missingId;
      }

      id = R.id.tv_guide_two;
      TextView tvGuideTwo = ViewFinder.findDescendantView(view, id);
      if (tvGuideTwo == null) {
        break missingId;
      }

      id = R.id.tv_know;
      TextView tvKnow = ViewFinder.findDescendantView(view, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.view_guide_one;
      RelativeLayout viewGuideOne = ViewFinder.findDescendantView(view, id);
      if (viewGuideOne == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as rootLayout.
      return new MaskViewBinding((ConstraintLayout) view, rootLayout, groupOne, groupThree,
          groupTwo, ivGuideOne, ivGuideThree, ivGuideTwo, menuTitle, tvGuideOne, tvGuideThree,
          tvGuideTwo, tvKnow, viewGuideOne);
    }
    // getResourceName gives the package-qualified name of the id for the message, and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
