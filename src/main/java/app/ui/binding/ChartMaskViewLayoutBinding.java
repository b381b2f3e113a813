/*
 * Binds the chart_mask_view_layout tree: three numbered guide steps, each with a Group, an image
 * and a text, plus a tv_know text. inflate builds the tree, and bind resolves the ten children in
 * a fixed order, throwing a NullPointerException that names the first missing ID. The
 * contentLayout field is not looked up by ID; it is the root view itself, so it and getRoot return
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class ChartMaskViewLayoutBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same instance as root; bind assigns both from rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Groups are looked up like any other view. bind checks one, three, two in that order, so with
   * both group_three and group_two absent the error names group_three.
   */
  @NonNull
  public final Group groupOne;

  @NonNull
  public final Group groupThree;

  @NonNull
  public final Group groupTwo;

  @NonNull
  public final ImageView guideOneImage;

  @NonNull
  public final ImageView guideThreeImage;

  @NonNull
  public final ImageView guideTwoImage;

  @NonNull
  public final TextView guideOneText;

  @NonNull
  public final TextView guideThreeText;

  @NonNull
  public final TextView guideTwoText;

  @NonNull
  public final TextView knowText;

  /**
   * Private; reached only from bind once every lookup has succeeded, so no field is left null.
   */
  private ChartMaskViewLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull Group groupOne, @NonNull Group groupThree,
      @NonNull Group groupTwo, @NonNull ImageView guideOneImage, @NonNull ImageView guideThreeImage,
      @NonNull ImageView guideTwoImage, @NonNull TextView guideOneText,
      @NonNull TextView guideThreeText, @NonNull TextView guideTwoText,
      @NonNull TextView knowText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.groupOne = groupOne;
    this.groupThree = groupThree;
    this.groupTwo = groupTwo;
    this.guideOneImage = guideOneImage;
    this.guideThreeImage = guideThreeImage;
    this.guideTwoImage = guideTwoImage;
    this.guideOneText = guideOneText;
    this.guideThreeText = guideThreeText;
    this.guideTwoText = guideTwoText;
    this.knowText = knowText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChartMaskViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartMaskViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters while
    // attaching stays under the caller's flag; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chart_mask_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartMaskViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from rootView before any lookup, so it cannot trigger the missing-ID path; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = R.id.group_one;
      Group groupOne = (Group) ViewFinder.findDescendantView(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = R.id.group_three;
      Group groupThree = (Group) ViewFinder.findDescendantView(rootView, id);
      if (groupThree == null) {
        break missingId;
      }

      id = R.id.group_two;
      Group groupTwo = (Group) ViewFinder.findDescendantView(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      // Images follow the groups and precede the texts, so a layout lacking both iv_guide_two and
      // tv_guide_one reports iv_guide_two.
      id = R.id.iv_guide_one;
      ImageView guideOneImage = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (guideOneImage == null) {
        break missingId;
      }

      id = R.id.iv_guide_three;
      ImageView guideThreeImage = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (guideThreeImage == null) {
        break missingId;
      }

      id = R.id.iv_guide_two;
      ImageView guideTwoImage = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (guideTwoImage == null) {
        break missingId;
      }

      id = R.id.tv_guide_one;
      TextView guideOneText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (guideOneText == null) {
        break missingId;
      }

      id = R.id.tv_guide_three;
      TextView guideThreeText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (guideThreeText == null) {
        break missingId;
      }

      id = R.id.tv_guide_two;
      TextView guideTwoText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (guideTwoText == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all ten IDs resolved.
      id = R.id.tv_know;
      TextView knowText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (knowText == null) {
        break missingId;
      }

      return new ChartMaskViewLayoutBinding((ConstraintLayout) rootView, contentLayout, groupOne,
          groupThree, groupTwo, guideOneImage, guideThreeImage, guideTwoImage, guideOneText,
          guideThreeText, guideTwoText, knowText);
    }
    // id still holds the ID of the lookup that returned null, since each break leaves the block
    // right after that assignment. getResourceName turns it into the readable package:type/entry
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
