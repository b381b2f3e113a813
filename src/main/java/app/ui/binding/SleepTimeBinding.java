/*
 * Gives typed access to seven views of the layout_dream_sleep_time layout: bed-time and wake-up
 * boxes, their time and day texts, and a wake-up image, under a ConstraintLayout root. inflate
 * builds the tree and passes its root to bind; bind searches each id in a fixed order, stops at
 * the first view not found and throws a NullPointerException naming it. All fields are final, so
 * an instance keeps the views it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding for {@code layout_dream_sleep_time.xml}
 */
public final class SleepTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout bedTimeBox;

  @NonNull
  public final ImageView ivWakeUp;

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
   * Private and reached only from bind after every lookup has returned a view, so no field can
   * hold null.
   */
  private SleepTimeBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout bedTimeBox,
      @NonNull ImageView ivWakeUp, @NonNull TextView tvBedTime, @NonNull TextView tvBedTimeDay,
      @NonNull TextView tvWakeUp, @NonNull TextView tvWakeUpDay,
      @NonNull LinearLayout wakeUpBox) {
    this.root = root;
    this.bedTimeBox = bedTimeBox;
    this.ivWakeUp = ivWakeUp;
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
  public static SleepTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root, not parent, and bind
    // receives the view it expects.
    View root = inflater.inflate(R.layout.layout_dream_sleep_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepTimeBinding bind(@NonNull View rootView) {
        // Reassigned before each search; the value left when the block is broken names the failing
        // view.
        int id;
        missingId: {
              id = R.id.bed_time_box;
            LinearLayout bedTimeBox = ViewBindings.findChildViewById(rootView, id);
            if (bedTimeBox == null) {
                break missingId;
            }

              // If bed_time_box is present but iv_wake_up is not, the break here leaves id at
              // R.id.iv_wake_up and the five later views are never searched.
              id = R.id.iv_wake_up;
            ImageView ivWakeUp = ViewBindings.findChildViewById(rootView, id);
            if (ivWakeUp == null) {
                break missingId;
            }

              id = com.vt.magicmotion.R.id.tv_bed_time;
            TextView tvBedTime = ViewBindings.findChildViewById(rootView, id);
            if (tvBedTime == null) {
                break missingId;
            }

              id = com.vt.magicmotion.R.id.tv_bed_time_day;
            TextView tvBedTimeDay = ViewBindings.findChildViewById(rootView, id);
            if (tvBedTimeDay == null) {
                break missingId;
            }

              id = com.vt.magicmotion.R.id.tv_wake_up;
            TextView tvWakeUp = ViewBindings.findChildViewById(rootView, id);
            if (tvWakeUp == null) {
                break missingId;
            }

              id = com.vt.magicmotion.R.id.tv_wake_up_day;
            TextView tvWakeUpDay = ViewBindings.findChildViewById(rootView, id);
            if (tvWakeUpDay == null) {
                break missingId;
            }

              id = R.id.wake_up_box;
            LinearLayout wakeUpBox = ViewBindings.findChildViewById(rootView, id);
            if (wakeUpBox == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new SleepTimeBinding((ConstraintLayout) rootView, bedTimeBox, ivWakeUp, tvBedTime,
                    tvBedTimeDay, tvWakeUp, tvWakeUpDay, wakeUpBox);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
