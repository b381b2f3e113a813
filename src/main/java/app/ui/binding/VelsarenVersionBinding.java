/*
 * Binds fragment_velsaren_version: four views (a frame layout, two guidelines and a recycler view)
 * plus two nested bindings. inflate creates the tree and calls bind. For each included layout,
 * bind finds the root by id and passes it to that binding's own bind, which handles the included
 * layout's children. Lookups run in declaration order and stop at the first null with a
 * NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

/**
 * Binding for fragment_velsaren_version. commentInput and titleLayout are bindings for included
 * layouts, not plain views.
 */
public final class VelsarenVersionBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout commentBox;

  /**
   * This binding is built from the view found under R.id.commentInputBox, an id that differs from
   * the field name.
   */
  @NonNull
  public final VersionCommentInputEditBinding commentInput;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final DreamTitleBarBinding titleLayout;

  private VelsarenVersionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout commentBox, @NonNull VersionCommentInputEditBinding commentInput,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull RecyclerView rvComment, @NonNull DreamTitleBarBinding titleLayout) {
    this.rootLayout = rootLayout;
    this.commentBox = commentBox;
    this.commentInput = commentInput;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.rvComment = rvComment;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VelsarenVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelsarenVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the view; addView does when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_velsaren_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelsarenVersionBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view
    int id;
    missingId: {
      id = R.id.commentBox;
      FrameLayout commentBox = ViewFinder.findDescendantView(rootView, id);

      if (commentBox == null) {
        break missingId;
      }

      id = R.id.commentInputBox;
      // This view is kept as a plain View because it is used only to build the nested binding
      // below.
      View commentInput = ViewFinder.findDescendantView(rootView, id);

      if (commentInput == null) {
        break missingId;
      }

      // The nested bind runs before guidelineEnd is checked. The included layout is bound even if
      // a later lookup fails and no instance is returned.
      VersionCommentInputEditBinding commentInputBinding = VersionCommentInputEditBinding.bind(commentInput);

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewFinder.findDescendantView(rootView, id);

      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewFinder.findDescendantView(rootView, id);

      if (guidelineStart == null) {
        break missingId;
      }

      // mRvComment and title_layout come from com.vt.magicmotion's R class rather than the
      // imported one.
      id = com.vt.magicmotion.R.id.mRvComment;
      RecyclerView rvComment = ViewFinder.findDescendantView(rootView, id);

      if (rvComment == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.title_layout;
      View titleLayout = ViewFinder.findDescendantView(rootView, id);

      if (titleLayout == null) {
        break missingId;
      }

      DreamTitleBarBinding titleLayoutBinding = DreamTitleBarBinding.bind(titleLayout);

      return new VelsarenVersionBinding((ConstraintLayout) rootView, commentBox,
          commentInputBinding, guidelineEnd, guidelineStart, rvComment, titleLayoutBinding);
    }
    // id holds the last value assigned before the break. For example, a missing title_layout
    // leaves id as com.vt.magicmotion.R.id.title_layout, and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
