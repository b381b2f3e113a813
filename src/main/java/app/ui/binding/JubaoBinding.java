/*
 * Gives typed access to activity_jubao: a ConstraintLayout root with an edit field, three
 * guidelines, several text views, an image, a photo RecyclerView, a nested title bar and a submit
 * text. inflate creates the layout and hands its root to bind. bind finds the twelve children by
 * id in order and either returns a binding holding all of them or throws naming the first id not
 * found. The title bar is not kept as a view but wrapped in its own TitleBarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class JubaoBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final TextView reasonValueText;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final TextView questionTipText;

  @NonNull
  public final RecyclerView photoList;

  /**
   * A nested binding rather than a view; its inner views are reached through its own fields, not
   * through this class.
   */
  @NonNull
  public final TitleBarBinding titleLayout;

  @NonNull
  public final TextView submitText;

  private JubaoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText contentEdit,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull Guideline startGuideline, @NonNull TextView descText, @NonNull TextView reasonText,
      @NonNull TextView reasonValueText, @NonNull ImageView notificationImage,
      @NonNull TextView questionTipText, @NonNull RecyclerView photoList,
      @NonNull TitleBarBinding titleLayout, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.descText = descText;
    this.reasonText = reasonText;
    this.reasonValueText = reasonValueText;
    this.notificationImage = notificationImage;
    this.questionTipText = questionTipText;
    this.photoList = photoList;
    this.titleLayout = titleLayout;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups and casts run in the listed order, so the first missing or wrongly typed child decides
   * the outcome. The root is cast to ConstraintLayout only once every lookup has succeeded.
   */
  @NonNull
  public static JubaoBinding bind(@NonNull View view) {
    int id;
    // Each lookup leaves this block early when its required view is missing.
    missingId: {
      id = R.id.et_content;
      EditText contentEdit = (EditText) ViewFinder.findDescendantView(view, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline bottomGuideline = (Guideline) ViewFinder.findDescendantView(view, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline endGuideline = (Guideline) ViewFinder.findDescendantView(view, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline startGuideline = (Guideline) ViewFinder.findDescendantView(view, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.jubao_desc;
      TextView descText = (TextView) ViewFinder.findDescendantView(view, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.jubao_reason;
      TextView reasonText = (TextView) ViewFinder.findDescendantView(view, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.jubao_reason_value;
      TextView reasonValueText = (TextView) ViewFinder.findDescendantView(view, id);
      if (reasonValueText == null) {
        break missingId;
      }

      id = R.id.notification;
      ImageView notificationImage = (ImageView) ViewFinder.findDescendantView(view, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.questionTip;
      TextView questionTipText = (TextView) ViewFinder.findDescendantView(view, id);
      if (questionTipText == null) {
        break missingId;
      }

      id = R.id.rvPhoto;
      RecyclerView photoList = (RecyclerView) ViewFinder.findDescendantView(view, id);
      if (photoList == null) {
        break missingId;
      }

      // Only the presence of this view is checked here; its inner views are looked up when
      // TitleBarBinding.bind runs on the subtree found.
      id = com.vt.magicmotion.R.id.title_layout;
      View titleLayoutView = ViewFinder.findDescendantView(view, id);
      if (titleLayoutView == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves this method uncaught, and the lookups after it,
      // such as tvSubmit, are not reached.
      TitleBarBinding titleLayout = TitleBarBinding.bind(titleLayoutView);

      id = R.id.tvSubmit;
      TextView submitText = (TextView) ViewFinder.findDescendantView(view, id);
      if (submitText == null) {
        break missingId;
      }

      return new JubaoBinding((ConstraintLayout) view, contentEdit, bottomGuideline, endGuideline,
          startGuideline, descText, reasonText, reasonValueText, notificationImage,
          questionTipText, photoList, titleLayout, submitText);
    }
    // id holds the failing lookup's id at this point: if title_layout is found but tvSubmit is
    // absent, the message names tvSubmit.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static JubaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root is added to parent after inflation, so parent must then be
   * non-null; with false, the caller must add getRoot to a parent itself.
   */
  @NonNull
  public static JubaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_jubao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
