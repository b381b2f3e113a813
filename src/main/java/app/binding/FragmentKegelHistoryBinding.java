/*
 * Wraps the inflated history-screen layout so callers get its seven child views as typed fields
 * instead of looking each one up. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind, and both paths end in bind. bind resolves
 * every child by resource ID in a fixed order and only then calls the private constructor. The
 * first child that cannot be found stops binding with a NullPointerException naming that ID, so a
 * returned binding has every field filled. The root must be a ConstraintLayout because bind casts
 * it to one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelMiniProgramTitleLayout;

public final class FragmentKegelHistoryBinding implements ViewBinding, app.viewbinding.RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView calendarBox;

  @NonNull
  public final FrameLayout container;

  /**
   * Guideline views only position other children inside a ConstraintLayout and draw nothing
   * themselves.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView listBox;

  @NonNull
  public final LinearLayout tabBox;

  @NonNull
  public final KegelMiniProgramTitleLayout titleBox;

  private FragmentKegelHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView calendarBox, @NonNull FrameLayout container,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView listBox, @NonNull LinearLayout tabBox,
      @NonNull KegelMiniProgramTitleLayout titleBox) {
    this.rootView = rootView;
    this.calendarBox = calendarBox;
    this.container = container;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.listBox = listBox;
    this.tabBox = tabBox;
    this.titleBox = titleBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKegelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKegelHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and attaching happens by hand below, so inflate returns the
    // layout's own root rather than the parent; when attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_kegel_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKegelHistoryBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up at the moment, so after a break it names the child
    // that was missing.
    int id;
    // The labeled block gives every failed lookup one shared exit: a break skips the constructor
    // and lands on the error path after the block.
    missingId: {
      id = R.id.calendarBox;
      TextView calendarBox = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (calendarBox == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.listBox;
      TextView listBox = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listBox == null) {
        break missingId;
      }

      id = R.id.tabBox;
      LinearLayout tabBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabBox == null) {
        break missingId;
      }

      id = R.id.titleBox;
      KegelMiniProgramTitleLayout titleBox = (KegelMiniProgramTitleLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new FragmentKegelHistoryBinding((ConstraintLayout) rootView, calendarBox, container,
          guidelineLeft, guidelineRight, listBox, tabBox, titleBox);
    }
    // The message carries the full resource name of the first missing ID; for example, a layout
    // lacking calendarBox fails at the first check and never looks up the other six.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
