/*
 * Gives typed access to twelve required views of the dream_set_time_layout tree, whose root is a
 * ConstraintLayout. Inflation always goes through bind, which searches the children in a fixed
 * order and builds the binding only when every search succeeds; the first failed search stops the
 * rest and raises a NullPointerException naming that id. Fields are final and set once by the
 * private constructor, so a binding never changes which views it holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding for {@code dream_set_time_layout.xml}
 */
public final class DreamSetTimeBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which the ViewBinding interface requires; it is the
   * same view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout bedTimeBox;

  @NonNull
  public final TextView closeDream;

  @NonNull
  public final ImageView dreamGuideTip;

  @NonNull
  public final LinearLayout dreamPeriodBox;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found by searching the root's descendants, so this is a ConstraintLayout nested inside the
   * root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout topBox;

  @NonNull
  public final TextView tvBedTime;

  @NonNull
  public final TextView tvBedTimeDay;

  @NonNull
  public final TextView tvWakeUp;

  @NonNull
  public final TextView tvWakeUpDay;

  @NonNull
  public final LinearLayout wakeUpBox;

  /**
   * Private so that bind is the only way in; it runs only after all twelve lookups have returned
   * non-null views.
   */
  private DreamSetTimeBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout bedTimeBox,
      @NonNull TextView closeDream, @NonNull ImageView dreamGuideTip,
      @NonNull LinearLayout dreamPeriodBox, @NonNull View lineView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout topBox, @NonNull TextView tvBedTime,
      @NonNull TextView tvBedTimeDay, @NonNull TextView tvWakeUp, @NonNull TextView tvWakeUpDay,
      @NonNull LinearLayout wakeUpBox) {
    this.root = root;
    this.bedTimeBox = bedTimeBox;
    this.closeDream = closeDream;
    this.dreamGuideTip = dreamGuideTip;
    this.dreamPeriodBox = dreamPeriodBox;
    this.lineView = lineView;
    this.progressBar = progressBar;
    this.topBox = topBox;
    this.tvBedTime = tvBedTime;
    this.tvBedTimeDay = tvBedTimeDay;
    this.tvWakeUp = tvWakeUp;
    this.tvWakeUpDay = tvWakeUpDay;
    this.wakeUpBox = wakeUpBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DreamSetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DreamSetTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes become LayoutParams for that parent, while
    // attach false makes the inflater return the layout root itself, which bind needs;
    // parent.addView then attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dream_set_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamSetTimeBinding bind(@NonNull View rootView) {
        // Holds the id being searched for; it outlives the labeled block so the code after it can
        // name whichever view was missing.
        int id;
        missingId: {
              // Searches run in the order below, so if both bedTimeBox and wakeUpBox are absent
              // the exception names only bedTimeBox.
              id = R.id.bedTimeBox;
            LinearLayout bedTimeBox = ViewBindings.findChildViewById(rootView, id);
            if (bedTimeBox == null) {
                break missingId;
            }

              id = com.vt.magicmotion.R.id.closeDream;
            TextView closeDream = ViewBindings.findChildViewById(rootView, id);
            if (closeDream == null) {
                break missingId;
            }

              id = com.vt.magicmotion.R.id.dreamGuideTip;
            ImageView dreamGuideTip = ViewBindings.findChildViewById(rootView, id);
            if (dreamGuideTip == null) {
                break missingId;
            }

              id = R.id.dreamPeriodBox;
            LinearLayout dreamPeriodBox = ViewBindings.findChildViewById(rootView, id);
            if (dreamPeriodBox == null) {
                break missingId;
            }

              id = R.id.lineVew;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

              id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

              id = R.id.topBox;
            ConstraintLayout topBox = ViewBindings.findChildViewById(rootView, id);
            if (topBox == null) {
                break missingId;
            }

              id = com.vt.magicmotion.R.id.tvBedTime;
            TextView tvBedTime = ViewBindings.findChildViewById(rootView, id);
            if (tvBedTime == null) {
                break missingId;
            }

              id = com.vt.magicmotion.R.id.tvBedTimeDay;
            TextView tvBedTimeDay = ViewBindings.findChildViewById(rootView, id);
            if (tvBedTimeDay == null) {
                break missingId;
            }

              id = com.vt.magicmotion.R.id.tvWakeUp;
            TextView tvWakeUp = ViewBindings.findChildViewById(rootView, id);
            if (tvWakeUp == null) {
                break missingId;
            }

              id = com.vt.magicmotion.R.id.tvWakeUpDay;
            TextView tvWakeUpDay = ViewBindings.findChildViewById(rootView, id);
            if (tvWakeUpDay == null) {
                break missingId;
            }

              id = R.id.wakeUpBox;
            LinearLayout wakeUpBox = ViewBindings.findChildViewById(rootView, id);
            if (wakeUpBox == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; a rootView of another type
            // fails here with ClassCastException after all lookups have passed.
            return new DreamSetTimeBinding((ConstraintLayout) rootView, bedTimeBox, closeDream,
                    dreamGuideTip, dreamPeriodBox, lineView, progressBar, topBox, tvBedTime,
                    tvBedTimeDay, tvWakeUp, tvWakeUpDay, wakeUpBox);
      }
      // getResourceName turns the int id into its package:type/name form for the message; it
      // throws Resources.NotFoundException instead if the id is unknown to these resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
