/*
 * Gives typed access to the fragment_music layout: a playlist image, a wave view, a music list,
 * permission texts and their box, and two included sub-layouts that get bindings of their own.
 * bind walks the ids in a fixed order and wraps each included root with that binding's bind. The
 * object is built only after every lookup has passed, and the root doubles as rootLayout. inflate
 * feeds a freshly inflated tree into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.MaskableImageView;
import com.quanolin.widget.MusicWaveView;

public final class FragmentMusicBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaskableImageView curPlaylist;

  /**
   * Nested binding for the included gestures_dialog view, created by GesturesDialogBinding.bind on
   * that view rather than on the fragment root.
   */
  @NonNull
  public final GesturesDialogBinding gesturesDialog;

  @NonNull
  public final LayoutGesturesToastBinding gesturesToast;

  @NonNull
  public final MusicWaveView musicWaveBottom;

  @NonNull
  public final LinearLayout permissionGrantedBox;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both. This field
   * is public, while rootView is reached through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final TextView tvPermissionGranted;

  @NonNull
  public final TextView tvSetPermission;

  private FragmentMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaskableImageView curPlaylist, @NonNull GesturesDialogBinding gesturesDialog,
      @NonNull LayoutGesturesToastBinding gesturesToast, @NonNull MusicWaveView musicWaveBottom,
      @NonNull LinearLayout permissionGrantedBox, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView rvMusic, @NonNull TextView tvPermissionGranted,
      @NonNull TextView tvSetPermission) {
    this.rootView = rootView;
    this.curPlaylist = curPlaylist;
    this.gesturesDialog = gesturesDialog;
    this.gesturesToast = gesturesToast;
    this.musicWaveBottom = musicWaveBottom;
    this.permissionGrantedBox = permissionGrantedBox;
    this.rootLayout = rootLayout;
    this.rvMusic = rvMusic;
    this.tvPermissionGranted = tvPermissionGranted;
    this.tvSetPermission = tvSetPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the returned root is detached and left for the caller to add. With
   * true, parent.addView runs before bind, so the tree is already in the parent when the fields
   * are filled.
   */
  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.curplaylist;
      MaskableImageView curPlaylist = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (curPlaylist == null) {
        break missingId;
      }

      // An included layout is found by its include id and only then bound. This null check covers
      // the include itself; the children of the include are resolved inside
      // GesturesDialogBinding.bind.
      id = R.id.gestures_dialog;
      View gesturesDialog = ViewFinder.findDescendantView(rootView, id);
      if (gesturesDialog == null) {
        break missingId;
      }
      GesturesDialogBinding binding_gesturesDialog = GesturesDialogBinding.bind(gesturesDialog);

      id = R.id.gestures_toast;
      View gesturesToast = ViewFinder.findDescendantView(rootView, id);
      if (gesturesToast == null) {
        break missingId;
      }
      // Same pattern as the dialog include. A missing gestures_toast is reported before the wave
      // view and any later ids are looked at.
      LayoutGesturesToastBinding binding_gesturesToast = LayoutGesturesToastBinding.bind(gesturesToast);

      id = R.id.music_wave_bottom;
      MusicWaveView musicWaveBottom = (MusicWaveView) ViewFinder.findDescendantView(rootView, id);
      if (musicWaveBottom == null) {
        break missingId;
      }

      id = R.id.permission_granted_box;
      LinearLayout permissionGrantedBox = (LinearLayout) ViewFinder.findDescendantView(rootView, id);
      if (permissionGrantedBox == null) {
        break missingId;
      }

      // No lookup happens here and id is not changed, because rootLayout is the root itself, so no
      // missing-view error can name it. A root that is not a ConstraintLayout throws
      // ClassCastException here instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rvMusic;
      RecyclerView rvMusic = (RecyclerView) ViewFinder.findDescendantView(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.tv_permission_granted;
      TextView tvPermissionGranted = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (tvPermissionGranted == null) {
        break missingId;
      }

      id = R.id.tv_set_permission;
      TextView tvSetPermission = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (tvSetPermission == null) {
        break missingId;
      }

      return new FragmentMusicBinding((ConstraintLayout) rootView, curPlaylist,
          binding_gesturesDialog, binding_gesturesToast, musicWaveBottom, permissionGrantedBox,
          rootLayout, rvMusic, tvPermissionGranted, tvSetPermission);
    }
    // For example, if rvMusic is the first absent view, id still holds R.id.rvMusic when control
    // leaves the block, so the message ends in id/rvMusic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
