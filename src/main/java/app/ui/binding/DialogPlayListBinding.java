/*
 * Binds the dialog_play_list layout, a ConstraintLayout with an iv_close button and an rv_list
 * RecyclerView. inflate creates the tree and bind resolves the two children, close button first.
 * bind builds the binding only when both exist and otherwise throws with the missing view's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;
import com.quanolin.widget.MaskableImageView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class DialogPlayListBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaskableImageView closeButton;

  @NonNull
  public final RecyclerView list;

  /**
   * Private; only bind calls it, after both lookups succeed.
   */
  private DialogPlayListBinding(@NonNull ConstraintLayout root,
      @NonNull MaskableImageView closeButton, @NonNull RecyclerView list) {
    this.root = root;
    this.closeButton = closeButton;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent lends only layout parameters; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If iv_close is absent the block exits here, so rv_list is never searched and the error
      // names iv_close.
      id = R.id.iv_close;
      MaskableImageView closeButton = (MaskableImageView) ViewFinder.findDescendantView(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView list = (RecyclerView) ViewFinder.findDescendantView(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the top view of the layout is not a
      // ConstraintLayout.
      return new DialogPlayListBinding((ConstraintLayout) rootView, closeButton, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
