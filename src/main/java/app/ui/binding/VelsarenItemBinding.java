/*
 * Builds typed access to an adapter_velsaren_item view. Both inflate overloads inflate the layout
 * and hand its root to bind, and bind can also be called directly on a view inflated elsewhere.
 * Lookups run in a fixed order and stop at the first missing id, which is then named in a
 * NullPointerException. The constructor is reached only after every field has a non-null view, so
 * a returned binding needs no null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

/**
 * Binding for adapter_velsaren_item: five guidelines, a background image and three texts, all
 * required.
 */
public final class VelsarenItemBinding implements RootBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Guideline bottomGuideline;

  @NonNull public final Guideline leftGuideline;

  @NonNull public final Guideline rightGuideline;

  /**
   * Filled from guidelineStart, a separate id from guidelineLeft, so both must exist in the
   * layout.
   */
  @NonNull public final Guideline startGuideline;

  @NonNull public final Guideline topGuideline;

  /**
   * AppCompatImageView rather than ImageView, so the view under ivVelsarenBg must be that class or
   * a subclass.
   */
  @NonNull public final AppCompatImageView backgroundImage;

  @NonNull public final TextView forPeopleText;

  @NonNull public final TextView nameText;

  @NonNull public final TextView explorationText;

  /**
   * Private; the ten views arrive from bind in the same order they are looked up.
   */
  private VelsarenItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull Guideline startGuideline,
      @NonNull Guideline topGuideline, @NonNull AppCompatImageView backgroundImage,
      @NonNull TextView forPeopleText, @NonNull TextView nameText,
      @NonNull TextView explorationText) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.backgroundImage = backgroundImage;
    this.forPeopleText = forPeopleText;
    this.nameText = nameText;
    this.explorationText = explorationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelsarenItemBinding  inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the item root comes back detached with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelsarenItemBinding  inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and with attachToParent
    // true it must be non-null for addView.
    View root = inflater.inflate(R.layout.adapter_velsaren_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelsarenItemBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // Guidelines are checked first in the order listed. A layout lacking both guidelineTop and
    // tvExploration reports guidelineTop, since the break skips every later lookup.
    missingId: {
      id = R.id.guidelineBottom;
      Guideline bottomGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline leftGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline rightGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline startGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline topGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // ivVelsarenBg and tvVelsarenName are read from com.vt.magicmotion.R, while the other ids
      // use the imported R. getResourceName below resolves whichever id failed against the root's
      // resources.
      id = com.vt.magicmotion.R.id.ivVelsarenBg;
      AppCompatImageView backgroundImage = (AppCompatImageView) ViewFinder.findDescendantView(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.tvVelsarenForPeople;
      TextView forPeopleText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (forPeopleText == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.tvVelsarenName;
      TextView nameText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvExploration;
      TextView explorationText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (explorationText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root class makes this cast throw
      // ClassCastException after all lookups succeeded.
      return new VelsarenItemBinding((ConstraintLayout) rootView, bottomGuideline, leftGuideline,
          rightGuideline, startGuideline, topGuideline, backgroundImage, forPeopleText, nameText,
          explorationText);
    }
    // Resources.getResourceName throws Resources.NotFoundException when the id is unknown to these
    // resources, and that exception would then replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
