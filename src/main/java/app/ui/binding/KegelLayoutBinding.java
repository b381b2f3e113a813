/*
 * Binds the kegel_layout tree: three Guidelines, left and right arrow images, a tips text, a
 * RoundProgressBar, a current-level text and an AutofitTextView. inflate creates the tree, and
 * bind looks each child up by ID in a fixed order, casting it to its field type. The binding is
 * built only when all nine exist; otherwise bind throws a NullPointerException naming the first
 * missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.v.magicmotion.R;
import com.quanolin.widget.RoundProgressBar;
import com.quanolin.widget.autofittext.AutofitTextView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class KegelLayoutBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Guidelines are fetched and null-checked like visible views, so a layout that drops one fails
   * binding just as a missing arrow would.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView tipsText;

  /**
   * Typed as RoundProgressBar. If the view under train_circle_progress is another class, the cast
   * in bind throws ClassCastException instead of the missing-ID error.
   */
  @NonNull
  public final RoundProgressBar trainProgress;

  @NonNull
  public final TextView currentLevelText;

  @NonNull
  public final AutofitTextView playText;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private KegelLayoutBinding(@NonNull ConstraintLayout root, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull Guideline topGuideline,
      @NonNull ImageView leftArrow, @NonNull ImageView rightArrow, @NonNull TextView tipsText,
      @NonNull RoundProgressBar trainProgress, @NonNull TextView currentLevelText,
      @NonNull AutofitTextView playText) {
    this.root = root;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
    this.tipsText = tipsText;
    this.trainProgress = trainProgress;
    this.currentLevelText = currentLevelText;
    this.playText = playText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static KegelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KegelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; adding to parent happens below only on request, and a request
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kegel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KegelLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every branch assigns id before searching, so the labeled break exits with id naming the
    // failed lookup. For example, if guidelineLeft and guidelineRight exist but guidelineTop does
    // not, the message names guidelineTop and the arrows are never searched.
    missingId: {
      id = R.id.guidelineLeft;
      Guideline leftGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline rightGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline topGuideline = (Guideline) ViewFinder.findDescendantView(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.ivArrowLeft;
      ImageView leftArrow = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView rightArrow = (ImageView) ViewFinder.findDescendantView(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tipsText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.train_circle_progress;
      RoundProgressBar trainProgress = (RoundProgressBar) ViewFinder.findDescendantView(rootView, id);
      if (trainProgress == null) {
        break missingId;
      }

      id = R.id.tvCurrentLevel;
      TextView currentLevelText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (currentLevelText == null) {
        break missingId;
      }

      id = R.id.tv_play;
      AutofitTextView playText = (AutofitTextView) ViewFinder.findDescendantView(rootView, id);
      if (playText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root cast requires a
      // ConstraintLayout.
      return new KegelLayoutBinding((ConstraintLayout) rootView, leftGuideline, rightGuideline,
          topGuideline, leftArrow, rightArrow, tipsText, trainProgress, currentLevelText, playText);
    }
    // Converts the stored ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
