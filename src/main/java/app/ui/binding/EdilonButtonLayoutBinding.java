/*
 * Gives typed access to the seven child views of the edilon_button_layout layout under its
 * RelativeLayout root, including the custom widget types AAAView, NNNView and MoveImageView.
 * inflate builds the tree without attaching it, optionally adds it to a parent, and passes it to
 * bind. bind resolves the children one by one and constructs the binding only when every lookup
 * succeeds. A missing child ends binding with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.vt.magicmotion.R;
import com.quanolin.widget.MoveImageView;
import com.quanolin.widget.view.AAAView;
import com.quanolin.widget.view.NNNView;

public final class EdilonButtonLayoutBinding implements app.viewbinding.RootBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AAAView aaaView;

  @NonNull
  public final NNNView earGif;

  @NonNull
  public final FrameLayout edilonBox;

  @NonNull
  public final AppCompatImageView edilonBg;

  @NonNull
  public final AppCompatImageView openDialogButton;

  @NonNull
  public final MoveImageView stopFlowImage;

  @NonNull
  public final FrameLayout moreView;

  private EdilonButtonLayoutBinding(@NonNull RelativeLayout root, @NonNull AAAView aaaView,
      @NonNull NNNView earGif, @NonNull FrameLayout edilonBox,
      @NonNull AppCompatImageView edilonBg, @NonNull AppCompatImageView openDialogButton,
      @NonNull MoveImageView stopFlowImage, @NonNull FrameLayout moreView) {
    this.root = root;
    this.aaaView = aaaView;
    this.earGif = earGif;
    this.edilonBox = edilonBox;
    this.edilonBg = edilonBg;
    this.openDialogButton = openDialogButton;
    this.stopFlowImage = stopFlowImage;
    this.moreView = moreView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static EdilonButtonLayoutBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The lookups run in the order mAAAView, mEarGif, mEdilonBox, mIvEdilonBg, mIvOpenDialog,
      // mIvStopFlow, mMoreView. This order decides which ID is reported when more than one is
      // absent, because only the first missing one reaches the message.
      id = R.id.mAAAView;
      AAAView aaaView = (AAAView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (aaaView == null) {
        break missingId;
      }

      id = R.id.mEarGif;
      NNNView earGif = (NNNView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (earGif == null) {
        break missingId;
      }

      id = R.id.mEdilonBox;
      FrameLayout edilonBox = (FrameLayout) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (edilonBox == null) {
        break missingId;
      }

      // Field names differ from the IDs here. This ID is mIvEdilonBg but the field is edilonBg,
      // and openDialogButton and stopFlowImage likewise come from mIvOpenDialog and mIvStopFlow.
      // Search the layout by ID, not by field name.
      id = R.id.mIvEdilonBg;
      AppCompatImageView edilonBg = (AppCompatImageView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (edilonBg == null) {
        break missingId;
      }

      id = R.id.mIvOpenDialog;
      AppCompatImageView openDialogButton = (AppCompatImageView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (openDialogButton == null) {
        break missingId;
      }

      id = R.id.mIvStopFlow;
      // The cast assumes the view with this ID is a MoveImageView. A different class in the layout
      // throws ClassCastException here instead of the missing-view error.
      MoveImageView stopFlowImage = (MoveImageView) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (stopFlowImage == null) {
        break missingId;
      }

      id = R.id.mMoreView;
      FrameLayout moreView = (FrameLayout) app.viewbinding.ViewFinder.findDescendantView(view, id);
      if (moreView == null) {
        break missingId;
      }

      return new EdilonButtonLayoutBinding((RelativeLayout) view, aaaView, earGif, edilonBox,
          edilonBg, openDialogButton, stopFlowImage, moreView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EdilonButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdilonButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Adding the view
    // to the parent happens separately below, so the view that reaches bind is the inflated
    // RelativeLayout itself.
    View root = inflater.inflate(com.v.magicmotion.R.layout.edilon_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
