/*
 * Binds the talk-paint fragment layout to typed fields, including two nested bindings for included
 * sub-layouts. inflate creates the layout and passes its root to bind. bind looks up sixteen
 * children by id in declaration order and wraps the gestures dialog and toast roots in their own
 * binding classes. It builds the binding only when every lookup succeeds. The first missing view
 * stops the search, and its resource name goes into a NullPointerException, so any binding that
 * exists had all of its lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.handPaint.finger.FingerView;
import com.quanolin.widget.autofittext.AutofitTextView;

public final class TalkPaintFragmentBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding built from the included gestures dialog root, not the raw view; the dialog's
   * children are reached through this object.
   */
  @NonNull
  public final GesturesDialogBinding gesturesDialog;

  @NonNull
  public final LayoutGesturesToastBinding gesturesToast;

  /**
   * A ConstraintLayout Guideline draws nothing; it only positions the views constrained to it, so
   * changing its percent or offset moves those views.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView ivMyRhythm;

  @NonNull
  public final AppCompatImageView ivPostureAll;

  @NonNull
  public final AppCompatImageView ivRecordCancel;

  @NonNull
  public final AppCompatImageView ivRhythmCancel;

  @NonNull
  public final AppCompatImageView ivRhythmFlower;

  @NonNull
  public final AppCompatImageView ivRhythmHart;

  @NonNull
  public final AppCompatImageView ivRhythmRound;

  @NonNull
  public final AppCompatImageView ivRhythmStart;

  @NonNull
  public final AutofitTextView playSave;

  @NonNull
  public final ConstraintLayout postureAllBox;

  @NonNull
  public final FingerView talkPaintView;

  @NonNull
  public final TextView tvPlayTime;

  /**
   * Private, so every instance comes from bind after all sixteen lookups have succeeded.
   */
  private TalkPaintFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull GesturesDialogBinding gesturesDialog, @NonNull LayoutGesturesToastBinding gesturesToast,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView ivMyRhythm, @NonNull AppCompatImageView ivPostureAll,
      @NonNull AppCompatImageView ivRecordCancel, @NonNull AppCompatImageView ivRhythmCancel,
      @NonNull AppCompatImageView ivRhythmFlower, @NonNull AppCompatImageView ivRhythmHart,
      @NonNull AppCompatImageView ivRhythmRound, @NonNull AppCompatImageView ivRhythmStart,
      @NonNull AutofitTextView playSave, @NonNull ConstraintLayout postureAllBox,
      @NonNull FingerView talkPaintView, @NonNull TextView tvPlayTime) {
    this.rootView = rootView;
    this.gesturesDialog = gesturesDialog;
    this.gesturesToast = gesturesToast;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.ivMyRhythm = ivMyRhythm;
    this.ivPostureAll = ivPostureAll;
    this.ivRecordCancel = ivRecordCancel;
    this.ivRhythmCancel = ivRhythmCancel;
    this.ivRhythmFlower = ivRhythmFlower;
    this.ivRhythmHart = ivRhythmHart;
    this.ivRhythmRound = ivRhythmRound;
    this.ivRhythmStart = ivRhythmStart;
    this.playSave = playSave;
    this.postureAllBox = postureAllBox;
    this.talkPaintView = talkPaintView;
    this.tvPlayTime = tvPlayTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkPaintFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkPaintFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params and the root is never
    // added twice; passing attachToParent as true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_talk_paint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkPaintFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.gestures_dialog;
      // Fetched as a plain View because it is passed on to GesturesDialogBinding.bind rather than
      // stored directly.
      View gesturesDialog = ViewFinder.findDescendantView(rootView, id);
      if (gesturesDialog == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind leaves this
      // method directly and skips the missing-id message below.
      GesturesDialogBinding binding_gesturesDialog = GesturesDialogBinding.bind(gesturesDialog);

      id = R.id.gestures_toast;
      View gesturesToast = ViewFinder.findDescendantView(rootView, id);
      if (gesturesToast == null) {
        break missingId;
      }
      // The toast include is bound the same way; a missing gestures_toast is reported here, before
      // either guideline is checked.
      LayoutGesturesToastBinding binding_gesturesToast = LayoutGesturesToastBinding.bind(gesturesToast);

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewFinder.findDescendantView(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewFinder.findDescendantView(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_my_rhythm;
      AppCompatImageView ivMyRhythm = ViewFinder.findDescendantView(rootView, id);
      if (ivMyRhythm == null) {
        break missingId;
      }

      id = R.id.iv_posture_all;
      AppCompatImageView ivPostureAll = ViewFinder.findDescendantView(rootView, id);
      if (ivPostureAll == null) {
        break missingId;
      }

      id = R.id.iv_record_cancel;
      AppCompatImageView ivRecordCancel = ViewFinder.findDescendantView(rootView, id);
      if (ivRecordCancel == null) {
        break missingId;
      }

      id = R.id.iv_rhythm_cancel;
      AppCompatImageView ivRhythmCancel = ViewFinder.findDescendantView(rootView, id);
      if (ivRhythmCancel == null) {
        break missingId;
      }

      id = R.id.iv_rhythm_flower;
      AppCompatImageView ivRhythmFlower = ViewFinder.findDescendantView(rootView, id);
      if (ivRhythmFlower == null) {
        break missingId;
      }

      id = R.id.iv_rhythm_hart;
      AppCompatImageView ivRhythmHart = ViewFinder.findDescendantView(rootView, id);
      if (ivRhythmHart == null) {
        break missingId;
      }

      id = R.id.iv_rhythm_round;
      AppCompatImageView ivRhythmRound = ViewFinder.findDescendantView(rootView, id);
      if (ivRhythmRound == null) {
        break missingId;
      }

      id = R.id.iv_rhythm_start;
      AppCompatImageView ivRhythmStart = ViewFinder.findDescendantView(rootView, id);
      if (ivRhythmStart == null) {
        break missingId;
      }

      id = R.id.play_save;
      AutofitTextView playSave = ViewFinder.findDescendantView(rootView, id);
      if (playSave == null) {
        break missingId;
      }

      id = R.id.posture_all_box;
      ConstraintLayout postureAllBox = ViewFinder.findDescendantView(rootView, id);
      if (postureAllBox == null) {
        break missingId;
      }

      id = R.id.talkPaintView;
      FingerView talkPaintView = ViewFinder.findDescendantView(rootView, id);
      if (talkPaintView == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewFinder.findDescendantView(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      // Arguments go in lookup order. Many share the AppCompatImageView type, so swapping two of
      // them would still compile but would mislabel the fields. The cast throws ClassCastException
      // on a root that is not a ConstraintLayout.
      return new TalkPaintFragmentBinding((ConstraintLayout) rootView, binding_gesturesDialog,
          binding_gesturesToast, guidelineBottom, guidelineTop, ivMyRhythm, ivPostureAll,
          ivRecordCancel, ivRhythmCancel, ivRhythmFlower, ivRhythmHart, ivRhythmRound,
          ivRhythmStart, playSave, postureAllBox, talkPaintView, tvPlayTime);
    }
    // Example: if everything is present except iv_rhythm_start, the first eleven lookups pass and
    // id holds R.id.iv_rhythm_start. The last four are never tried, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
