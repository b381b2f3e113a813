/*
 * Binds the music mode layout, a ConstraintLayout root with a guideline, video icons and labels, a
 * permission prompt, an autofit description, a video-on box, a wave view and two included layouts.
 * bind resolves ten ids in a fixed order. For the two includes, the found root is passed straight
 * to GesturesDialogBinding.bind and LayoutGesturesToastBinding.bind, so those nested bindings are
 * built before the remaining lookups run. The first null lookup, or an exception from a nested
 * bind, stops the process; only a fully resolved tree yields a MusicModeBinding.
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
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.MultiThemeImageView;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.autofittext.AutofitTextView;

public final class MusicModeBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built by GesturesDialogBinding.bind from the view with id gestures_dialog.
   */
  @NonNull
  public final GesturesDialogBinding gestureDialog;

  @NonNull
  public final LayoutGesturesToastBinding gestureToast;

  /**
   * Holds the view with id guidelineTop, not one with id guideline.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MultiThemeImageView ivVideo;

  @NonNull
  public final ImageView ivVideoOn;

  @NonNull
  public final TextView tvSetPermission;

  @NonNull
  public final TextView tvVideoOn;

  @NonNull
  public final AutofitTextView videoGameDesc;

  @NonNull
  public final ConstraintLayout videoOnBox;

  @NonNull
  public final MusicWaveView videoWaveBottom;

  private MusicModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull GesturesDialogBinding gestureDialog,
      @NonNull LayoutGesturesToastBinding gestureToast, @NonNull Guideline guideline,
      @NonNull MultiThemeImageView ivVideo, @NonNull ImageView ivVideoOn,
      @NonNull TextView tvSetPermission, @NonNull TextView tvVideoOn,
      @NonNull AutofitTextView videoGameDesc, @NonNull ConstraintLayout videoOnBox,
      @NonNull MusicWaveView videoWaveBottom) {
    this.rootView = rootView;
    this.gestureDialog = gestureDialog;
    this.gestureToast = gestureToast;
    this.guideline = guideline;
    this.ivVideo = ivVideo;
    this.ivVideoOn = ivVideoOn;
    this.tvSetPermission = tvSetPermission;
    this.tvVideoOn = tvVideoOn;
    this.videoGameDesc = videoGameDesc;
    this.videoOnBox = videoOnBox;
    this.videoWaveBottom = videoWaveBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; with attachToParent true it must also
    // be non-null for the addView below.
    View root = inflater.inflate(R.layout.music_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicModeBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id last looked up.
    int id;
    missingId: {
      id = R.id.gestures_dialog;
      View gestureDialog = ViewFinder.findDescendantView(rootView, id);
      if (gestureDialog == null) {
        break missingId;
      }
      // Binding the include right after its lookup means an exception from the nested bind
      // propagates before any later id here, such as guidelineTop, is checked.
      GesturesDialogBinding binding_gestureDialog = GesturesDialogBinding.bind(gestureDialog);

      id = R.id.gestures_toast;
      View gestureToast = ViewFinder.findDescendantView(rootView, id);
      if (gestureToast == null) {
        break missingId;
      }
      LayoutGesturesToastBinding binding_gestureToast = LayoutGesturesToastBinding.bind(gestureToast);

      // The lookup id is guidelineTop while the field is named guideline, so the error for this
      // view names guidelineTop.
      id = R.id.guidelineTop;
      Guideline guideline = ViewFinder.findDescendantView(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_video;
      MultiThemeImageView ivVideo = ViewFinder.findDescendantView(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_video_on;
      ImageView ivVideoOn = ViewFinder.findDescendantView(rootView, id);
      if (ivVideoOn == null) {
        break missingId;
      }

      id = R.id.tv_set_permission;
      TextView tvSetPermission = ViewFinder.findDescendantView(rootView, id);
      if (tvSetPermission == null) {
        break missingId;
      }

      id = R.id.tv_video_on;
      TextView tvVideoOn = ViewFinder.findDescendantView(rootView, id);
      if (tvVideoOn == null) {
        break missingId;
      }

      id = R.id.video_game_desc;
      AutofitTextView videoGameDesc = ViewFinder.findDescendantView(rootView, id);
      if (videoGameDesc == null) {
        break missingId;
      }

      id = R.id.video_on_box;
      ConstraintLayout videoOnBox = ViewFinder.findDescendantView(rootView, id);
      if (videoOnBox == null) {
        break missingId;
      }

      id = R.id.video_wave_bottom;
      MusicWaveView videoWaveBottom = ViewFinder.findDescendantView(rootView, id);
      if (videoWaveBottom == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout. The nested bindings are stored here, not the
      // raw include views.
      return new MusicModeBinding((ConstraintLayout) rootView, binding_gestureDialog,
          binding_gestureToast, guideline, ivVideo, ivVideoOn, tvSetPermission, tvVideoOn,
          videoGameDesc, videoOnBox, videoWaveBottom);
    }
    // id holds the last id assigned before the break. For example, a missing video_on_box leaves
    // R.id.video_on_box in id, and the message ends in package:id/video_on_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
