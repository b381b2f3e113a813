/*
 * Wraps activity_remote_clock_dialog, whose ConstraintLayout root holds clock images, minute and
 * second text views, a tip text and an agree text, and exposes them as fields. The inflate
 * overloads build the tree and pass it to bind, which looks up eight ids in a fixed order among
 * the root's children. Only after all succeed does it call the constructor. The first id with no
 * match ends the search and is thrown, by name, in a NullPointerException. The root is stored both
 * as root and as remoteClockLayout.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class RemoteClockDialogBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView agreeText;

  /**
   * Bound to the id guidelineTop, so error messages for it show that id rather than the field
   * name.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView clockBackground;

  @NonNull
  public final ImageView remoteClockIcon;

  /**
   * Same object as root, because bind passes its cast root view in both positions.
   */
  @NonNull
  public final ConstraintLayout remoteClockLayout;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final TextView clockMinutes;

  @NonNull
  public final TextView clockSeconds;

  @NonNull
  public final TextView clockTips;

  private RemoteClockDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView agreeText,
      @NonNull Guideline guideline, @NonNull AppCompatImageView clockBackground,
      @NonNull ImageView remoteClockIcon, @NonNull ConstraintLayout remoteClockLayout,
      @NonNull LinearLayout timerLayout, @NonNull TextView clockMinutes,
      @NonNull TextView clockSeconds, @NonNull TextView clockTips) {
    this.root = root;
    this.agreeText = agreeText;
    this.guideline = guideline;
    this.clockBackground = clockBackground;
    this.remoteClockIcon = remoteClockIcon;
    this.remoteClockLayout = remoteClockLayout;
    this.timerLayout = timerLayout;
    this.clockMinutes = clockMinutes;
    this.clockSeconds = clockSeconds;
    this.clockTips = clockTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RemoteClockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteClockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to addView below, so the view given to bind is the new root and not
    // the parent.
    View root = inflater.inflate(R.layout.activity_remote_clock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteClockDialogBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.agree;
      TextView agreeText = ViewFinder.findDescendantView(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guideline = ViewFinder.findDescendantView(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_clock_bg;
      AppCompatImageView clockBackground = ViewFinder.findDescendantView(rootView, id);
      if (clockBackground == null) {
        break missingId;
      }

      id = R.id.iv_remote_clock;
      ImageView remoteClockIcon = ViewFinder.findDescendantView(rootView, id);
      if (remoteClockIcon == null) {
        break missingId;
      }

      // The root is cast directly because findDescendantView skips the view it is given. This
      // happens before timer_layout is looked up, so a root of the wrong type throws
      // ClassCastException even when later views are also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.timer_layout;
      LinearLayout timerLayout = ViewFinder.findDescendantView(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.tv_clock_min;
      TextView clockMinutes = ViewFinder.findDescendantView(rootView, id);
      if (clockMinutes == null) {
        break missingId;
      }

      id = R.id.tv_clock_sec;
      TextView clockSeconds = ViewFinder.findDescendantView(rootView, id);
      if (clockSeconds == null) {
        break missingId;
      }

      id = R.id.tv_clock_tips;
      TextView clockTips = ViewFinder.findDescendantView(rootView, id);
      if (clockTips == null) {
        break missingId;
      }

      // root appears twice in the argument list to fill both root and remoteClockLayout.
      return new RemoteClockDialogBinding(root, agreeText, guideline,
          clockBackground, remoteClockIcon, root, timerLayout, clockMinutes, clockSeconds,
          clockTips);
    }
    // Resolves the last id tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
