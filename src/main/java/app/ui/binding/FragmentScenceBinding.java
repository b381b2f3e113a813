/*
 * Binds the fragment_scence layout: add and reduce buttons inside a control LinearLayout, a scene
 * RecyclerView, a SeekBar, and two embedded sub-layouts. The sub-layouts are wrapped in their own
 * GesturesDialogBinding and LayoutGesturesToastBinding. inflate creates the tree and bind resolves
 * each child in a fixed order, throwing with the first missing ID. contentLayout is the root view
 * itself rather than a looked-up child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;
import com.quanolin.widget.MaskableImageView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class FragmentScenceBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaskableImageView addButton;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final MaskableImageView reduceButton;

  /**
   * Built by GesturesDialogBinding.bind from the view found under gestures_dialog, so its fields
   * come from that subtree.
   */
  @NonNull
  public final GesturesDialogBinding gesturesDialog;

  @NonNull
  public final LayoutGesturesToastBinding gesturesToast;

  /**
   * Same object as root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView sceneGrid;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Private; bind is the only caller and passes only views it has already checked.
   */
  private FragmentScenceBinding(@NonNull ConstraintLayout root,
      @NonNull MaskableImageView addButton, @NonNull LinearLayout controlLayout,
      @NonNull MaskableImageView reduceButton, @NonNull GesturesDialogBinding gesturesDialog,
      @NonNull LayoutGesturesToastBinding gesturesToast, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView sceneGrid, @NonNull SeekBar seekBar) {
    this.root = root;
    this.addButton = addButton;
    this.controlLayout = controlLayout;
    this.reduceButton = reduceButton;
    this.gesturesDialog = gesturesDialog;
    this.gesturesToast = gesturesToast;
    this.contentLayout = contentLayout;
    this.sceneGrid = sceneGrid;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentScenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is driven by attachToParent and
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_scence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.control_add;
      MaskableImageView addButton = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.control_ll;
      LinearLayout controlLayout = (LinearLayout) ViewFinder.findDescendantView(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.control_reduce;
      MaskableImageView reduceButton = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (reduceButton == null) {
        break missingId;
      }

      // Each nested bind runs right after its own null check, so a failure inside
      // GesturesDialogBinding.bind surfaces before gestures_toast or scence_gridview are searched.
      id = R.id.gestures_dialog;
      View gesturesDialog = ViewFinder.findDescendantView(rootView, id);
      if (gesturesDialog == null) {
        break missingId;
      }
      GesturesDialogBinding gesturesBinding = GesturesDialogBinding.bind(gesturesDialog);

      id = R.id.gestures_toast;
      View gesturesToast = ViewFinder.findDescendantView(rootView, id);
      if (gesturesToast == null) {
        break missingId;
      }
      LayoutGesturesToastBinding toastBinding = LayoutGesturesToastBinding.bind(gesturesToast);

      // Assigned mid-sequence but from rootView, so it never takes the missing-ID path; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.scence_gridview;
      RecyclerView sceneGrid = (RecyclerView) ViewFinder.findDescendantView(rootView, id);
      if (sceneGrid == null) {
        break missingId;
      }

      // Final lookup; if seekbar is absent while everything earlier exists, the message names the
      // seekbar ID.
      id = R.id.seekbar;
      SeekBar seekBar = (SeekBar) ViewFinder.findDescendantView(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // rootView is passed both as root and as contentLayout, so the two fields alias.
      return new FragmentScenceBinding((ConstraintLayout) rootView, addButton, controlLayout,
          reduceButton, gesturesBinding, toastBinding, contentLayout, sceneGrid, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
