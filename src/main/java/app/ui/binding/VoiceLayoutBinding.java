/*
 * Binds the voice screen layout to typed fields, including nested bindings for the included
 * gestures dialog and toast. inflate creates the layout and calls bind. bind looks up eleven
 * children in declaration order and turns the two include roots into their own bindings as it
 * goes. It returns a binding only when all eleven are found; otherwise the first missing id's
 * resource name goes into a NullPointerException.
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

public final class VoiceLayoutBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding, not the include's root view; the include's children are reached
   * through it.
   */
  @NonNull
  public final GesturesDialogBinding gesturesDialog;

  @NonNull
  public final LayoutGesturesToastBinding gesturesToast;

  /**
   * A Guideline draws nothing; it only positions the views constrained to it.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final MultiThemeImageView ivVoice;

  @NonNull
  public final ImageView ivVoiceOn;

  @NonNull
  public final TextView tvSetPermission;

  @NonNull
  public final TextView tvVoiceOn;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView voiceGameDesc;

  @NonNull
  public final ConstraintLayout voiceOnBox;

  @NonNull
  public final MusicWaveView voiceWaveBottom;

  /**
   * Private, so every instance comes from bind after all eleven lookups have succeeded.
   */
  private VoiceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GesturesDialogBinding gesturesDialog, @NonNull LayoutGesturesToastBinding gesturesToast,
      @NonNull Guideline guidelineTop, @NonNull MultiThemeImageView ivVoice,
      @NonNull ImageView ivVoiceOn, @NonNull TextView tvSetPermission, @NonNull TextView tvVoiceOn,
      @NonNull TextView value, @NonNull TextView voiceGameDesc,
      @NonNull ConstraintLayout voiceOnBox, @NonNull MusicWaveView voiceWaveBottom) {
    this.rootView = rootView;
    this.gesturesDialog = gesturesDialog;
    this.gesturesToast = gesturesToast;
    this.guidelineTop = guidelineTop;
    this.ivVoice = ivVoice;
    this.ivVoiceOn = ivVoiceOn;
    this.tvSetPermission = tvSetPermission;
    this.tvVoiceOn = tvVoiceOn;
    this.value = value;
    this.voiceGameDesc = voiceGameDesc;
    this.voiceOnBox = voiceOnBox;
    this.voiceWaveBottom = voiceWaveBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params; passing attachToParent
    // as true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.voice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.gestures_dialog;
      View gesturesDialog = ViewFinder.findDescendantView(rootView, id);
      if (gesturesDialog == null) {
        break missingId;
      }
      // The nested bind runs before guidelineTop and the later children are checked, and any
      // exception from it leaves this method directly without the missing-id message.
      GesturesDialogBinding binding_gesturesDialog = GesturesDialogBinding.bind(gesturesDialog);

      id = R.id.gestures_toast;
      View gesturesToast = ViewFinder.findDescendantView(rootView, id);
      if (gesturesToast == null) {
        break missingId;
      }
      // Bound the same way as the dialog include, right after its own null check.
      LayoutGesturesToastBinding binding_gesturesToast = LayoutGesturesToastBinding.bind(gesturesToast);

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewFinder.findDescendantView(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      MultiThemeImageView ivVoice = ViewFinder.findDescendantView(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_voice_on;
      ImageView ivVoiceOn = ViewFinder.findDescendantView(rootView, id);
      if (ivVoiceOn == null) {
        break missingId;
      }

      id = R.id.tv_set_permission;
      TextView tvSetPermission = ViewFinder.findDescendantView(rootView, id);
      if (tvSetPermission == null) {
        break missingId;
      }

      id = R.id.tv_voice_on;
      TextView tvVoiceOn = ViewFinder.findDescendantView(rootView, id);
      if (tvVoiceOn == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewFinder.findDescendantView(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.voice_game_desc;
      TextView voiceGameDesc = ViewFinder.findDescendantView(rootView, id);
      if (voiceGameDesc == null) {
        break missingId;
      }

      id = R.id.voice_on_box;
      ConstraintLayout voiceOnBox = ViewFinder.findDescendantView(rootView, id);
      if (voiceOnBox == null) {
        break missingId;
      }

      id = R.id.voice_wave_bottom;
      MusicWaveView voiceWaveBottom = ViewFinder.findDescendantView(rootView, id);
      if (voiceWaveBottom == null) {
        break missingId;
      }

      // Arguments go in lookup order. The four TextViews share a type, so swapping any of them
      // would still compile but would mislabel the fields. The cast throws ClassCastException on a
      // root that is not a ConstraintLayout.
      return new VoiceLayoutBinding((ConstraintLayout) rootView, binding_gesturesDialog,
          binding_gesturesToast, guidelineTop, ivVoice, ivVoiceOn, tvSetPermission, tvVoiceOn,
          value, voiceGameDesc, voiceOnBox, voiceWaveBottom);
    }
    // Example: if voice_on_box is missing, the first nine lookups pass and id holds
    // R.id.voice_on_box. voice_wave_bottom is never looked up, and the message names the
    // voice_on_box resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
