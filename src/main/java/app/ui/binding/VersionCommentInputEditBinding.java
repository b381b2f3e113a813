/*
 * Binds a comment input row made of a text field and a send image under a ConstraintLayout root;
 * bind looks up both by id and throws with the missing id's resource name, and inflate feeds the
 * newly built layout into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.vt.magicmotion.R;

public final class VersionCommentInputEditBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final ImageView sendButton;

  private VersionCommentInputEditBinding(@NonNull ConstraintLayout root,
      @NonNull EditText commentInput, @NonNull ImageView sendButton) {
    this.root = root;
    this.commentInput = commentInput;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VersionCommentInputEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids come from the imported R class, while inflate names the layout through a fully
      // qualified one; the inflated layout must contain views with these ids.
      id = R.id.mEtComment;
      EditText commentInput = ViewFinder.findDescendantView(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.mIvSend;
      ImageView sendButton = ViewFinder.findDescendantView(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Reached only when both views exist; the root is cast, so a root other than
      // ConstraintLayout throws ClassCastException.
      return new VersionCommentInputEditBinding((ConstraintLayout) rootView, commentInput,
          sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VersionCommentInputEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionCommentInputEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.v.magicmotion.R.layout.version_comment_input_edit_layout,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
