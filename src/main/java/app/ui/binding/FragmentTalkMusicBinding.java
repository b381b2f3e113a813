/*
 * Binds a RelativeLayout screen holding a RecyclerView and two included sub-layouts. bind finds
 * each included view by id and wraps it in its own binding class, so callers reach gesturesDialog
 * and gesturesToast through nested bindings rather than raw views. Lookups run in field order, and
 * the first missing id ends in a NullPointerException naming it. The root must be a RelativeLayout
 * for the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class FragmentTalkMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Nested binding that GesturesDialogBinding.bind builds from the view with the gestures_dialog
   * id.
   */
  @NonNull
  public final GesturesDialogBinding gesturesDialog;

  @NonNull
  public final LayoutGesturesToastBinding gesturesToast;

  @NonNull
  public final RecyclerView rvMusic;

  private FragmentTalkMusicBinding(@NonNull RelativeLayout root,
      @NonNull GesturesDialogBinding gesturesDialog,
      @NonNull LayoutGesturesToastBinding gesturesToast, @NonNull RecyclerView rvMusic) {
    this.root = root;
    this.gesturesDialog = gesturesDialog;
    this.gesturesToast = gesturesToast;
    this.rvMusic = rvMusic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentTalkMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, passing false keeps the returned view the layout root, not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_talk_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalkMusicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.gestures_dialog;
      View gesturesDialog = ViewBindings.findChildViewById(rootView, id);
      if (gesturesDialog == null) {
        break missingId;
      }
      // The view is wrapped immediately, before the toast is looked up, so a failure inside the
      // nested bind would surface before any later missing id.
      GesturesDialogBinding binding_gesturesDialog = GesturesDialogBinding.bind(gesturesDialog);

      id = R.id.gestures_toast;
      View gesturesToast = ViewBindings.findChildViewById(rootView, id);
      if (gesturesToast == null) {
        break missingId;
      }
      LayoutGesturesToastBinding binding_gesturesToast = LayoutGesturesToastBinding.bind(gesturesToast);

      id = R.id.rvMusic;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      // Reached only when all three lookups have succeeded.
      return new FragmentTalkMusicBinding((RelativeLayout) rootView, binding_gesturesDialog,
          binding_gesturesToast, rvMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
