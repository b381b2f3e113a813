/*
 * Wraps the inflated hand-paint screen layout and keeps typed references to its views, so callers
 * skip repeated lookups. Callers get an instance from either inflate overload, which inflates the
 * layout and passes the tree to bind, or by calling bind on a tree that is already inflated. bind
 * looks up each required child in a fixed order and builds nested bindings for the two included
 * sub-layouts. It throws on the first one that is absent, so a returned instance has every field
 * set. The root and the container field refer to the same ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.handPaint.finger.FingerView;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.autofittext.AutofitTextView;

/**
 * All fields are final and set once in the private constructor, so the references stay fixed for
 * the binding's lifetime; a fresh view tree needs a fresh bind call.
 */
public final class FragmentHandPaintBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it from the same rootView it assigns to
   * container, so both name one object.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FingerView paintView;

  /**
   * Nested binding for an included layout rather than a raw view; its own bind has already
   * resolved that layout's children.
   */
  @NonNull
  public final GesturesDialogBinding gesturesDialog;

  @NonNull
  public final LayoutGesturesToastBinding gesturesToast;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final MusicWaveView handWaveBottom;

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

  /**
   * Not a child lookup: bind assigns the root view itself to this field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AutofitTextView playSave;

  @NonNull
  public final ConstraintLayout postureAllBox;

  @NonNull
  public final TextView tvPlayTime;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument reaching it
   * is null.
   */
  private FragmentHandPaintBinding(@NonNull ConstraintLayout root, @NonNull FingerView paintView,
      @NonNull GesturesDialogBinding gesturesDialog, @NonNull LayoutGesturesToastBinding gesturesToast,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull MusicWaveView handWaveBottom, @NonNull AppCompatImageView ivMyRhythm,
      @NonNull AppCompatImageView ivPostureAll, @NonNull AppCompatImageView ivRecordCancel,
      @NonNull AppCompatImageView ivRhythmCancel, @NonNull AppCompatImageView ivRhythmFlower,
      @NonNull AppCompatImageView ivRhythmHart, @NonNull AppCompatImageView ivRhythmRound,
      @NonNull AppCompatImageView ivRhythmStart, @NonNull ConstraintLayout container,
      @NonNull AutofitTextView playSave, @NonNull ConstraintLayout postureAllBox,
      @NonNull TextView tvPlayTime) {
    this.root = root;
    this.paintView = paintView;
    this.gesturesDialog = gesturesDialog;
    this.gesturesToast = gesturesToast;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.handWaveBottom = handWaveBottom;
    this.ivMyRhythm = ivMyRhythm;
    this.ivPostureAll = ivPostureAll;
    this.ivRecordCancel = ivRecordCancel;
    this.ivRhythmCancel = ivRhythmCancel;
    this.ivRhythmFlower = ivRhythmFlower;
    this.ivRhythmHart = ivRhythmHart;
    this.ivRhythmRound = ivRhythmRound;
    this.ivRhythmStart = ivRhythmStart;
    this.container = container;
    this.playSave = playSave;
    this.postureAllBox = postureAllBox;
    this.tvPlayTime = tvPlayTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHandPaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHandPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params suited to the
    // parent without adding the view, and makes it return the inflated root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_hand_paint, parent, false);
    if (attachToParent) {
      // This branch expects a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHandPaintBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A labeled block handles every failure path at once: any failed lookup breaks out with id
    // still holding that view's id, control falls through to the error code after the block, and
    // only full success returns from inside it.
    missingId: {
      id = R.id.PaintView;
      // The type argument is an unchecked cast, so a view with this id but a different class fails
      // with ClassCastException rather than with the missing-view error.
      FingerView paintView = ViewBindings.<FingerView>findChildViewById(rootView, R.id.PaintView);
      if (paintView == null) {
        break missingId;
      }

      id = R.id.gestures_dialog;
      View gesturesDialog = ViewBindings.findChildViewById(rootView, R.id.gestures_dialog);
      if (gesturesDialog == null) {
        break missingId;
      }
      // Binding the included layout checks that layout's own children, so a gap inside it throws
      // from the nested bind instead of from here.
      GesturesDialogBinding binding_gesturesDialog = GesturesDialogBinding.bind(gesturesDialog);

      id = R.id.gestures_toast;
      View gesturesToast = ViewBindings.findChildViewById(rootView, R.id.gestures_toast);
      if (gesturesToast == null) {
        break missingId;
      }
      LayoutGesturesToastBinding binding_gesturesToast = LayoutGesturesToastBinding.bind(gesturesToast);

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.<Guideline>findChildViewById(rootView, R.id.guidelineBottom);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.<Guideline>findChildViewById(rootView, R.id.guidelineTop);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.hand_wave_bottom;
      MusicWaveView handWaveBottom = ViewBindings.<MusicWaveView>findChildViewById(rootView, R.id.hand_wave_bottom);
      if (handWaveBottom == null) {
        break missingId;
      }

      id = R.id.iv_my_rhythm;
      AppCompatImageView ivMyRhythm = ViewBindings.<AppCompatImageView>findChildViewById(rootView, R.id.iv_my_rhythm);
      if (ivMyRhythm == null) {
        break missingId;
      }

      id = R.id.iv_posture_all;
      AppCompatImageView ivPostureAll = ViewBindings.<AppCompatImageView>findChildViewById(rootView, R.id.iv_posture_all);
      if (ivPostureAll == null) {
        break missingId;
      }

      id = R.id.iv_record_cancel;
      AppCompatImageView ivRecordCancel = ViewBindings.<AppCompatImageView>findChildViewById(rootView, R.id.iv_record_cancel);
      if (ivRecordCancel == null) {
        break missingId;
      }

      id = R.id.iv_rhythm_cancel;
      AppCompatImageView ivRhythmCancel = ViewBindings.<AppCompatImageView>findChildViewById(rootView, R.id.iv_rhythm_cancel);
      if (ivRhythmCancel == null) {
        break missingId;
      }

      id = R.id.iv_rhythm_flower;
      AppCompatImageView ivRhythmFlower = ViewBindings.<AppCompatImageView>findChildViewById(rootView, R.id.iv_rhythm_flower);
      if (ivRhythmFlower == null) {
        break missingId;
      }

      id = R.id.iv_rhythm_hart;
      AppCompatImageView ivRhythmHart = ViewBindings.<AppCompatImageView>findChildViewById(rootView, R.id.iv_rhythm_hart);
      if (ivRhythmHart == null) {
        break missingId;
      }

      id = R.id.iv_rhythm_round;
      AppCompatImageView ivRhythmRound = ViewBindings.<AppCompatImageView>findChildViewById(rootView, R.id.iv_rhythm_round);
      if (ivRhythmRound == null) {
        break missingId;
      }

      id = R.id.iv_rhythm_start;
      AppCompatImageView ivRhythmStart = ViewBindings.<AppCompatImageView>findChildViewById(rootView, R.id.iv_rhythm_start);
      if (ivRhythmStart == null) {
        break missingId;
      }

      // Reuses the root as container without a lookup, so id is not updated; this cast, and the
      // one in the return, throw ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.play_save;
      AutofitTextView playSave = ViewBindings.<AutofitTextView>findChildViewById(rootView, R.id.play_save);
      if (playSave == null) {
        break missingId;
      }

      id = R.id.posture_all_box;
      ConstraintLayout postureAllBox = ViewBindings.<ConstraintLayout>findChildViewById(rootView, R.id.posture_all_box);
      if (postureAllBox == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.<TextView>findChildViewById(rootView, R.id.tv_play_time);
      if (tvPlayTime == null) {
        break missingId;
      }

      return new FragmentHandPaintBinding((ConstraintLayout) rootView, paintView,
          binding_gesturesDialog, binding_gesturesToast, guidelineBottom, guidelineTop,
          handWaveBottom, ivMyRhythm, ivPostureAll, ivRecordCancel, ivRhythmCancel,
          ivRhythmFlower, ivRhythmHart, ivRhythmRound, ivRhythmStart, container, playSave,
          postureAllBox, tvPlayTime);
    }
    // Example: if iv_record_cancel is absent, id still holds R.id.iv_record_cancel,
    // getResourceName returns its full package:id/iv_record_cancel form, and the message ends with
    // that name. Lookups after the first missing view never run, so only one name is ever
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
