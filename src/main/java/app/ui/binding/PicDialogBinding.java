/*
 * Binds the pic_dialog_view layout: a RelativeLayout root holding three Buttons with ids cancer,
 * fromAlbum and fromCamera. inflate delegates to bind, which returns a binding only when all three
 * are found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class PicDialogBinding implements RootBinding {
  @NonNull private final RelativeLayout rootView;

  /**
   * Filled from id cancer; that id, not the field name, is what the layout must declare.
   */
  @NonNull public final Button cancelButton;

  @NonNull public final Button fromAlbumButton;

  @NonNull public final Button fromCameraButton;

  /**
   * Private, so instances come only from bind with all three buttons present.
   */
  private PicDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelButton,
      @NonNull Button fromAlbumButton, @NonNull Button fromCameraButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.fromAlbumButton = fromAlbumButton;
    this.fromCameraButton = fromCameraButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicDialogBinding  inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicDialogBinding  inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.pic_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicDialogBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // The order is cancer, fromAlbum, fromCamera, so a layout missing both fromAlbum and
    // fromCamera reports only fromAlbum.
    missingId: {
      id = R.id.cancer;
      Button cancelButton = (Button) ViewFinder.findDescendantView(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.fromAlbum;
      Button fromAlbumButton = (Button) ViewFinder.findDescendantView(rootView, id);
      if (fromAlbumButton == null) {
        break missingId;
      }

      id = R.id.fromCamera;
      Button fromCameraButton = (Button) ViewFinder.findDescendantView(rootView, id);
      if (fromCameraButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; all three buttons are already
      // known to be non-null here.
      return new PicDialogBinding((RelativeLayout) rootView, cancelButton, fromAlbumButton,
          fromCameraButton);
    }
    // id is left at whichever lookup broke out, so the resource name identifies that single view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
