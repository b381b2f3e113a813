/*
 * Binds rc_picture_selector: a ConstraintLayout root holding two FrameLayouts, an ImageView, a
 * LinearLayout, a RecyclerView and five TextViews. inflate builds the tree, and bind looks up ten
 * children by id in a fixed order. bind throws with the name of the first child it cannot find.
 * The root is cast once and stored both as the private rootView behind getRoot and as the public
 * rootLayout field, so the two refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class RcPictureSelectorBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * This is the root itself, not a child; it gives callers the same view as getRoot through a
   * public field.
   */
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final FrameLayout flBottom;

  @NonNull public final FrameLayout flTop;

  @NonNull public final ImageView ivArrow;

  @NonNull public final LinearLayout llAlbum;

  @NonNull public final TextView pictureCancel;

  @NonNull public final TextView pictureIdPreview;

  /**
   * bind only checks that this view exists and sets no adapter or layout manager on it.
   */
  @NonNull public final RecyclerView pictureRecycler;

  @NonNull public final TextView pictureTitle;

  @NonNull public final TextView pictureTvOk;

  @NonNull public final TextView tvEmpty;

  /**
   * Parameter order follows the field order. bind passes the root twice, first as rootView and
   * then as rootLayout.
   */
  private RcPictureSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout flBottom,
      @NonNull FrameLayout flTop, @NonNull ImageView ivArrow, @NonNull LinearLayout llAlbum,
      @NonNull TextView pictureCancel, @NonNull TextView pictureIdPreview,
      @NonNull RecyclerView pictureRecycler, @NonNull TextView pictureTitle,
      @NonNull TextView pictureTvOk, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.flBottom = flBottom;
    this.flTop = flTop;
    this.ivArrow = ivArrow;
    this.llAlbum = llAlbum;
    this.pictureCancel = pictureCancel;
    this.pictureIdPreview = pictureIdPreview;
    this.pictureRecycler = pictureRecycler;
    this.pictureTitle = pictureTitle;
    this.pictureTvOk = pictureTvOk;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcPictureSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcPictureSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout parameters. attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.rc_picture_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcPictureSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first and has no null check, so a root of another type fails with
      // ClassCastException before any lookup. The root is never searched for by id.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The lookup is by resource id, so the layout must use the entry ll_Album exactly as
      // spelled, including the capital A.
      id = R.id.ll_Album;
      LinearLayout llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.picture_cancel;
      TextView pictureCancel = ViewBindings.findChildViewById(rootView, id);
      if (pictureCancel == null) {
        break missingId;
      }

      id = R.id.picture_id_preview;
      TextView pictureIdPreview = ViewBindings.findChildViewById(rootView, id);
      if (pictureIdPreview == null) {
        break missingId;
      }

      id = R.id.picture_recycler;
      RecyclerView pictureRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pictureRecycler == null) {
        break missingId;
      }

      id = R.id.picture_title;
      TextView pictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (pictureTitle == null) {
        break missingId;
      }

      id = R.id.picture_tv_ok;
      TextView pictureTvOk = ViewBindings.findChildViewById(rootView, id);
      if (pictureTvOk == null) {
        break missingId;
      }

      // tv_empty is the last lookup. For example, a layout with every other id but this one runs
      // nine successful lookups and then reports tv_empty.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new RcPictureSelectorBinding((ConstraintLayout) rootView, rootLayout, flBottom, flTop,
          ivArrow, llAlbum, pictureCancel, pictureIdPreview, pictureRecycler, pictureTitle,
          pictureTvOk, tvEmpty);
    }
    // id still holds the value of the lookup that failed, so the message names that view. The root
    // can never be the reported view, because it is not looked up by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
