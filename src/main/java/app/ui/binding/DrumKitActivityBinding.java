/*
 * Binds the activity_drum_kit screen: eight MaskableImageView pads, a close image, a lock Switch
 * with its TextView, a sensor bar FrameLayout and three included sub-layouts. bind resolves
 * fifteen ids in a fixed order and stops at the first missing one, throwing a NullPointerException
 * with that id's resource name. The included layouts are not kept as raw views. Each is passed to
 * its own binding class's bind, and the resulting nested binding is stored, so callers reach those
 * children through fields such as titleBar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.MaskableImageView;

public final class DrumKitActivityBinding implements RootBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MaskableImageView basedrumImage;

  @NonNull public final ImageView closeImage;

  @NonNull public final MaskableImageView crashImage;

  @NonNull public final MaskableImageView floordrumImage;

  /**
   * Holds the binding that GesturesDialogBinding.bind produced from the view with id
   * gestures_dialog, not the view itself.
   */
  @NonNull public final GesturesDialogBinding gesturesDialog;

  @NonNull public final LayoutGesturesToastBinding gesturesToast;

  @NonNull public final MaskableImageView hihatImage;

  @NonNull public final MaskableImageView leftTomImage;

  @NonNull public final MaskableImageView rideImage;

  @NonNull public final MaskableImageView rightTomImage;

  @NonNull public final FrameLayout sensorBarBox;

  @NonNull public final MaskableImageView snareImage;

  /**
   * A plain android.widget.Switch; the view under switch_lock must be that class or a subclass, or
   * the cast in bind fails.
   */
  @NonNull public final Switch lockSwitch;

  /**
   * Nested binding built from the title_bar include, like gesturesDialog and gesturesToast.
   */
  @NonNull public final TalkTitleBarBinding titleBar;

  @NonNull public final TextView lockText;

  /**
   * Private; the constructor takes the nested bindings, not the raw include views, so bind must
   * wrap them first.
   */
  private DrumKitActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaskableImageView basedrumImage, @NonNull ImageView closeImage,
      @NonNull MaskableImageView crashImage, @NonNull MaskableImageView floordrumImage,
      @NonNull GesturesDialogBinding gesturesDialog,
      @NonNull LayoutGesturesToastBinding gesturesToast, @NonNull MaskableImageView hihatImage,
      @NonNull MaskableImageView leftTomImage, @NonNull MaskableImageView rideImage,
      @NonNull MaskableImageView rightTomImage, @NonNull FrameLayout sensorBarBox,
      @NonNull MaskableImageView snareImage, @NonNull Switch lockSwitch,
      @NonNull TalkTitleBarBinding titleBar, @NonNull TextView lockText) {
    this.rootView = rootView;
    this.basedrumImage = basedrumImage;
    this.closeImage = closeImage;
    this.crashImage = crashImage;
    this.floordrumImage = floordrumImage;
    this.gesturesDialog = gesturesDialog;
    this.gesturesToast = gesturesToast;
    this.hihatImage = hihatImage;
    this.leftTomImage = leftTomImage;
    this.rideImage = rideImage;
    this.rightTomImage = rightTomImage;
    this.sensorBarBox = sensorBarBox;
    this.snareImage = snareImage;
    this.lockSwitch = lockSwitch;
    this.titleBar = titleBar;
    this.lockText = lockText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrumKitActivityBinding  inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the screen root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrumKitActivityBinding  inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; with attachToParent true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_drum_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrumKitActivityBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // Lookups follow the order below. If both hihat and ride are missing, only hihat is reported,
    // because the break leaves id at R.id.hihat and the ride lookup never runs.
    missingId: {
      id = R.id.basedrum;
      MaskableImageView basedrumImage = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (basedrumImage == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeImage = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.crash;
      MaskableImageView crashImage = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (crashImage == null) {
        break missingId;
      }

      id = R.id.floordrum;
      MaskableImageView floordrumImage = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (floordrumImage == null) {
        break missingId;
      }

      id = R.id.gestures_dialog;
      // Fetched as a plain View because it is handed on whole to GesturesDialogBinding.bind; the
      // null check here covers only the included root's id.
      View gesturesDialog = ViewFinder.findDescendantView(rootView, id);
      if (gesturesDialog == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces ahead of
      // a missing id later in this list.
      GesturesDialogBinding binding_gesturesDialog = GesturesDialogBinding.bind(gesturesDialog);

      id = R.id.gestures_toast;
      // Same pattern as gestures_dialog: found as a View, then wrapped by
      // LayoutGesturesToastBinding.bind.
      View gesturesToast = ViewFinder.findDescendantView(rootView, id);
      if (gesturesToast == null) {
        break missingId;
      }
      LayoutGesturesToastBinding binding_gesturesToast = LayoutGesturesToastBinding.bind(gesturesToast);

      id = R.id.hihat;
      MaskableImageView hihatImage = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (hihatImage == null) {
        break missingId;
      }

      id = R.id.lefttomdrum;
      MaskableImageView leftTomImage = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (leftTomImage == null) {
        break missingId;
      }

      id = R.id.ride;
      MaskableImageView rideImage = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (rideImage == null) {
        break missingId;
      }

      id = R.id.righttomdrum;
      MaskableImageView rightTomImage = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (rightTomImage == null) {
        break missingId;
      }

      id = R.id.sensorBarBox;
      FrameLayout sensorBarBox = (FrameLayout) ViewFinder.findDescendantView(rootView, id);
      if (sensorBarBox == null) {
        break missingId;
      }

      id = R.id.snaredrum;
      MaskableImageView snareImage = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (snareImage == null) {
        break missingId;
      }

      id = R.id.switch_lock;
      Switch lockSwitch = (Switch) ViewFinder.findDescendantView(rootView, id);
      if (lockSwitch == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Again located as a plain View and wrapped on the next line, so titleBar exposes
      // TalkTitleBarBinding rather than a View.
      View titleBar = ViewFinder.findDescendantView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TalkTitleBarBinding binding_titleBar = TalkTitleBarBinding.bind(titleBar);

      id = R.id.tv_lock;
      TextView lockText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      // All casts above assume the classes declared in the layout; this last one needs a
      // ConstraintLayout root.
      return new DrumKitActivityBinding((ConstraintLayout) rootView, basedrumImage, closeImage,
          crashImage, floordrumImage, binding_gesturesDialog, binding_gesturesToast, hihatImage,
          leftTomImage, rideImage, rightTomImage, sensorBarBox, snareImage, lockSwitch,
          binding_titleBar, lockText);
    }
    // id still holds the lookup that broke out of the block, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
