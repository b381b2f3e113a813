/*
 * Gives typed access to the views of the activity_feed_back layout, including two edit fields,
 * three guidelines, a photo RecyclerView and a nested title bar. bind looks up each child in a
 * fixed order and stops at the first one missing, reporting its resource name in a
 * NullPointerException. The title bar is found as a plain View and handed to TitleBarBinding.bind,
 * so its own children are checked by that class before the remaining lookups run. Only a complete
 * set of views reaches the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.autofittext.AutofitTextView;

/**
 * ViewBinding for {@code activity_feed_back.xml}
 */
public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final EditText etContactDetails;

  @NonNull
  public final EditText etContent;

  /**
   * Guidelines are found by id like the other children, so a layout edit that drops one makes bind
   * throw.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineBottom;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineEnd;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guidelineStart;

  @NonNull
  public final TextView questionTip;

  @NonNull
  public final RecyclerView rvPhoto;

  /**
   * A separate binding for an included layout rather than a view; its root is reached through
   * titleBar.getRoot().
   */
  @NonNull
  public final TitleBarBinding titleBar;

  /**
   * The lookup's generic return type is inferred from this declared type, so a view of another
   * class under this id would fail with ClassCastException in bind.
   */
  @NonNull
  public final AutofitTextView tvAdvisory;

  @NonNull
  public final TextView tvChoosePicTip1;

  @NonNull
  public final TextView tvChoosePicTip2;

  @NonNull
  public final AutofitTextView tvComplaint;

  @NonNull
  public final AutofitTextView tvPhoneTip;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final AutofitTextView tvSuggest;

  /**
   * Takes all sixteen parts positionally, so bind must pass them in exactly this order; several
   * share a type, and swapping two TextViews or two guidelines would compile but bind the wrong
   * views.
   */
  private FeedbackBinding(@NonNull ConstraintLayout root, @NonNull EditText etContactDetails,
      @NonNull EditText etContent,
      @NonNull androidx.constraintlayout.widget.Guideline guidelineBottom,
      @NonNull androidx.constraintlayout.widget.Guideline guidelineEnd,
      @NonNull androidx.constraintlayout.widget.Guideline guidelineStart,
      @NonNull TextView questionTip, @NonNull RecyclerView rvPhoto,
      @NonNull TitleBarBinding titleBar, @NonNull AutofitTextView tvAdvisory,
      @NonNull TextView tvChoosePicTip1, @NonNull TextView tvChoosePicTip2,
      @NonNull AutofitTextView tvComplaint, @NonNull AutofitTextView tvPhoneTip,
      @NonNull TextView tvSubmit, @NonNull AutofitTextView tvSuggest) {
    this.root = root;
    this.etContactDetails = etContactDetails;
    this.etContent = etContent;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.questionTip = questionTip;
    this.rvPhoto = rvPhoto;
    this.titleBar = titleBar;
    this.tvAdvisory = tvAdvisory;
    this.tvChoosePicTip1 = tvChoosePicTip1;
    this.tvChoosePicTip2 = tvChoosePicTip2;
    this.tvComplaint = tvComplaint;
    this.tvPhoneTip = tvPhoneTip;
    this.tvSubmit = tvSubmit;
    this.tvSuggest = tvSuggest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root without LayoutParams until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true so the inflater returns the layout root,
    // not parent; the addView below attaches it instead.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the code after the labeled block knows which id failed.
        int id;
        missingId: {
              id = R.id.etContactDetails;
            EditText etContactDetails = ViewBindings.findChildViewById(rootView, id);
            if (etContactDetails == null) {
                break missingId;
            }

              id = R.id.et_content;
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

              id = R.id.guidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

              id = R.id.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

              id = R.id.guidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

              id = R.id.questionTip;
            TextView questionTip = ViewBindings.findChildViewById(rootView, id);
            if (questionTip == null) {
                break missingId;
            }

              id = R.id.rvPhoto;
            RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
            if (rvPhoto == null) {
                break missingId;
            }

              // The id belongs to the included title layout's root; if it is absent, the break
              // reports title_layout before any of the later text views are checked.
              id = com.vt.magicmotion.R.id.title_layout;
            View titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
              // Any failure inside TitleBarBinding.bind propagates from here, before tvAdvisory
              // and the rest are searched.
              TitleBarBinding titleBar = TitleBarBinding.bind(titleView);

              id = R.id.tvAdvisory;
            AutofitTextView tvAdvisory = ViewBindings.findChildViewById(rootView, id);
            if (tvAdvisory == null) {
                break missingId;
            }

              id = R.id.tvChoosePicTip1;
            TextView tvChoosePicTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvChoosePicTip1 == null) {
                break missingId;
            }

              id = R.id.tvChoosePicTip2;
            TextView tvChoosePicTip2 = ViewBindings.findChildViewById(rootView, id);
            if (tvChoosePicTip2 == null) {
                break missingId;
            }

            id = R.id.tvComplaint;
            AutofitTextView tvComplaint = ViewBindings.findChildViewById(rootView, id);
            if (tvComplaint == null) {
                break missingId;
            }

            id = R.id.tvPhoneTip;
            AutofitTextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTip == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.tvSuggest;
            AutofitTextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
            if (tvSuggest == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; the cast requires the inflated root
            // to be a ConstraintLayout.
            return new FeedbackBinding((ConstraintLayout) rootView, etContactDetails, etContent,
                    guidelineBottom, guidelineEnd, guidelineStart, questionTip, rvPhoto, titleBar,
                    tvAdvisory, tvChoosePicTip1, tvChoosePicTip2, tvComplaint, tvPhoneTip, tvSubmit,
                    tvSuggest);
      }
      // For example, with every view present except tvSubmit, id equals R.id.tvSubmit here and the
      // message ends with that id's full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
