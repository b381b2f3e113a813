/*
 * Binds the vt_extension_music_panted_scence layout to typed fields: a count ConstraintLayout, a
 * Group, two Guidelines, three ImageViews, three wave views of different classes, a TextView and a
 * RelativeLayout box. As in the other bindings, bind checks each id in order and throws a
 * NullPointerException naming the first missing one. containerLayout is not looked up by id. bind
 * passes the root view for both rootView and containerLayout, so the two fields always refer to
 * the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.secretTalk.widget.WaveView;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.SceneWaveView;

public final class MusicPaintedSceneBinding implements RootBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout countLayout;

  /**
   * Same object as getRoot(); bind fills it from the root, not from a child id, so it can never be
   * reported missing.
   */
  @NonNull public final ConstraintLayout containerLayout;

  /**
   * A ConstraintLayout Group is a helper that refers to other views in the layout, so its
   * visibility changes apply to those views rather than drawing anything itself.
   */
  @NonNull public final Group accusedGroup;

  @NonNull public final Guideline endGuideline;

  @NonNull public final Guideline startGuideline;

  @NonNull public final ImageView modeImage;

  @NonNull public final ImageView openDownImage;

  @NonNull public final ImageView vibrationImage;

  /**
   * musicView, rhythmView and sceneView are three different classes; each id must hold the class
   * it is cast to in bind, or a subclass.
   */
  @NonNull public final WaveView musicView;

  @NonNull public final MusicWaveView rhythmView;

  @NonNull public final SceneWaveView sceneView;

  @NonNull public final TextView modeIndexNameText;

  @NonNull public final RelativeLayout waveViewBox;

  /**
   * Takes the root twice, as rootView and as containerLayout, so the constructor signature must
   * stay in step with the call at the end of bind.
   */
  private MusicPaintedSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout countLayout, @NonNull ConstraintLayout containerLayout,
      @NonNull Group accusedGroup, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull ImageView modeImage,
      @NonNull ImageView openDownImage, @NonNull ImageView vibrationImage,
      @NonNull WaveView musicView, @NonNull MusicWaveView rhythmView,
      @NonNull SceneWaveView sceneView, @NonNull TextView modeIndexNameText,
      @NonNull RelativeLayout waveViewBox) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.containerLayout = containerLayout;
    this.accusedGroup = accusedGroup;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.modeImage = modeImage;
    this.openDownImage = openDownImage;
    this.vibrationImage = vibrationImage;
    this.musicView = musicView;
    this.rhythmView = rhythmView;
    this.sceneView = sceneView;
    this.modeIndexNameText = modeIndexNameText;
    this.waveViewBox = waveViewBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPaintedSceneBinding  inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPaintedSceneBinding  inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, never by the inflater; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vt_extension_music_panted_scence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPaintedSceneBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // The first failed lookup breaks out with id still set. For example, if count_layout exists
    // but guideline_end does not, the message names guideline_end and no later lookup runs.
    missingId: {
      id = R.id.count_layout;
      ConstraintLayout countLayout = (ConstraintLayout) ViewFinder.findDescendantView(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      // The root is cast once here and reused twice. Because this runs after the count_layout
      // check, a root of the wrong class shows up as ClassCastException only when count_layout
      // exists.
      ConstraintLayout registerLayout = (ConstraintLayout) rootView;

      id = R.id.group_accused;
      Group accusedGroup = (Group) ViewFinder.findDescendantView(rootView, id);
      if (accusedGroup == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline endGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline startGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView modeImage = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (modeImage == null) {
        break missingId;
      }

      id = R.id.iv_open_down;
      ImageView openDownImage = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (openDownImage == null) {
        break missingId;
      }

      id = R.id.iv_vibration;
      ImageView vibrationImage = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (vibrationImage == null) {
        break missingId;
      }

      id = R.id.music_view;
      WaveView musicView = (WaveView) ViewFinder.findDescendantView(rootView, id);
      if (musicView == null) {
        break missingId;
      }

      // The field rhythmView is filled from id phythm_view; the id must match the layout exactly
      // as written.
      id = R.id.phythm_view;
      MusicWaveView rhythmView = (MusicWaveView) ViewFinder.findDescendantView(rootView, id);
      if (rhythmView == null) {
        break missingId;
      }

      id = R.id.scene_view;
      SceneWaveView sceneView = (SceneWaveView) ViewFinder.findDescendantView(rootView, id);
      if (sceneView == null) {
        break missingId;
      }

      id = R.id.tv_mode_index_name;
      TextView modeIndexNameText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (modeIndexNameText == null) {
        break missingId;
      }

      id = R.id.wave_view_box;
      RelativeLayout waveViewBox = (RelativeLayout) ViewFinder.findDescendantView(rootView, id);
      if (waveViewBox == null) {
        break missingId;
      }

      // registerLayout is passed first as rootView and third as containerLayout, around
      // countLayout in second place.
      return new MusicPaintedSceneBinding(registerLayout, countLayout,
          registerLayout, accusedGroup, endGuideline, startGuideline, modeImage, openDownImage,
          vibrationImage, musicView, rhythmView, sceneView, modeIndexNameText, waveViewBox);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
