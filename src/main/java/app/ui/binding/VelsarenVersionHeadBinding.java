/*
 * Binds layout_velsaren_version_head. inflate turns the layout into a ConstraintLayout tree and
 * passes it to bind. bind looks up two TextViews, two Guidelines, an inner ConstraintLayout and a
 * ViewPager in that order and keeps them in final fields. Because bind runs inside both inflate
 * overloads, a layout missing any of those IDs fails at inflation rather than at first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import com.v.magicmotion.R;

/**
 * Holds the views of layout_velsaren_version_head so callers reach them through fields instead of
 * repeated lookups.
 */
public final class VelsarenVersionHeadBinding implements app.viewbinding.RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView diaryDescText;

  @NonNull
  public final TextView diaryText;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * versionBox is a second ConstraintLayout nested under the root, distinct from the root that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout versionBox;

  @NonNull
  public final ViewPager versionViewPager;

  private VelsarenVersionHeadBinding(@NonNull ConstraintLayout root,
      @NonNull TextView diaryDescText, @NonNull TextView diaryText, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ConstraintLayout versionBox,
      @NonNull ViewPager versionViewPager) {
    this.root = root;
    this.diaryDescText = diaryDescText;
    this.diaryText = diaryText;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.versionBox = versionBox;
    this.versionViewPager = versionViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * All six children are required. The first one for which ViewFinder.findDescendantView returns null stops binding
   * with a NullPointerException naming that ID. The root must be a ConstraintLayout, or the cast
   * throws ClassCastException.
   */
  @NonNull
  public static VelsarenVersionHeadBinding bind(@NonNull View view) {
    // id is declared outside the labeled block so the code after it can still read the last ID
    // assigned when a break fires.
    int id;
    missingId: {
      id = R.id.diaryDescText;
      TextView diaryDescText = (TextView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (diaryDescText == null) {
        break missingId;
      }

      id = R.id.diaryText;
      TextView diaryText = (TextView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (diaryText == null) {
        break missingId;
      }

      // guidelineEnd is looked up before guidelineStart, so when both are missing the message
      // names guidelineEnd.
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = (Guideline) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = (Guideline) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.versionBox;
      ConstraintLayout versionBox = (ConstraintLayout) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (versionBox == null) {
        break missingId;
      }

      // versionViewPager is checked last, so reaching its null test means the five views before it
      // were all found.
      id = R.id.versionViewPager;
      ViewPager versionViewPager = (ViewPager) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (versionViewPager == null) {
        break missingId;
      }

      return new VelsarenVersionHeadBinding((ConstraintLayout) view, diaryDescText, diaryText,
          guidelineEnd, guidelineStart, versionBox, versionViewPager);
    }
    // For a missing diaryText, for example, id still holds R.id.diaryText here, and
    // getResourceName turns it into the package-qualified name used in the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VelsarenVersionHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelsarenVersionHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params. Attachment happens below, so the
    // inflated view, not the parent, reaches bind and its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.layout_velsaren_version_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
