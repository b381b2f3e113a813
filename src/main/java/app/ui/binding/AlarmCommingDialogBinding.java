/*
 * Holds typed references to the alarm dialog's views so callers can reach them without repeated
 * lookups. Either inflate method builds the layout and passes its root to bind. bind can also wrap
 * a root that is already inflated. It looks up the five required children in a fixed order and
 * builds the binding only when all of them are found. getRoot returns the root ConstraintLayout,
 * for use as the dialog's content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class AlarmCommingDialogBinding implements RootBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as ConstraintLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout alarmImage;

  @NonNull
  public final TextView btCloseAlarm;

  @NonNull
  public final ImageView ivAlarmCommingLeft;

  @NonNull
  public final ImageView ivAlarmCommingRight;

  @NonNull
  public final TextView title;

  private AlarmCommingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout alarmImage, @NonNull TextView btCloseAlarm,
      @NonNull ImageView ivAlarmCommingLeft, @NonNull ImageView ivAlarmCommingRight,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alarmImage = alarmImage;
    this.btCloseAlarm = btCloseAlarm;
    this.ivAlarmCommingLeft = ivAlarmCommingLeft;
    this.ivAlarmCommingRight = ivAlarmCommingRight;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmCommingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmCommingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so parent only supplies layout params, and it
    // is added by hand below; passing attachToParent as true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.dialog_alarm_comming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmCommingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.alarm_image;
      FrameLayout alarmImage = ViewFinder.findDescendantView(rootView, id);
      if (alarmImage == null) {
        break missingId;
      }

      id = R.id.bt_close_alarm;
      TextView btCloseAlarm = ViewFinder.findDescendantView(rootView, id);
      if (btCloseAlarm == null) {
        break missingId;
      }

      id = R.id.iv_alarm_comming_left;
      ImageView ivAlarmCommingLeft = ViewFinder.findDescendantView(rootView, id);
      if (ivAlarmCommingLeft == null) {
        break missingId;
      }

      id = R.id.iv_alarm_comming_right;
      ImageView ivAlarmCommingRight = ViewFinder.findDescendantView(rootView, id);
      if (ivAlarmCommingRight == null) {
        break missingId;
      }

      // This id is read from another package's R class; the lookup uses only the integer it holds.
      id = butterknife.R.id.title;
      TextView title = ViewFinder.findDescendantView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new AlarmCommingDialogBinding((ConstraintLayout) rootView, alarmImage, btCloseAlarm,
          ivAlarmCommingLeft, ivAlarmCommingRight, title);
    }
    // Example: if bt_close_alarm is absent, id still holds R.id.bt_close_alarm, the last three
    // lookups never run, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
