/*
 * Resolves all thirty-two child references of the fragment_velsaren_main layout in one pass and
 * keeps them as public final fields next to the root. bind walks the ids in field declaration
 * order and stops at the first lookup that returns null. It converts that id into a resource name
 * for the thrown NullPointerException. inflate and inflateAndAttach both inflate the layout
 * without attaching it and then call bind, so every instance has passed the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt.magicmotion.R;

/**
 * Typed holder for fragment_velsaren_main with a ConstraintLayout root. All child references are
 * required. The included title bar is held as its own DreamTitleBarBinding rather than as a plain
 * view.
 */
public final class FragmentVelsarenMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group and Guideline are ConstraintLayout helpers: a Group changes the visibility of the views
   * it lists, and a Guideline is an invisible positioning anchor. bind still requires both kinds
   * to exist, so removing one from the layout breaks binding.
   */
  @NonNull
  public final Group addFeelGroup;

  @NonNull
  public final Guideline dreamLaboratoryCenterLine;

  @NonNull
  public final ConstraintLayout dreamLaboratoryView;

  @NonNull
  public final LinearLayout feelLabel;

  @NonNull
  public final HorizontalScrollView feelLabelBox;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Group hasDiaryGroup;

  @NonNull
  public final ConstraintLayout hasDiaryView;

  @NonNull
  public final ImageView ivDreamRoundLogo;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup; the same
   * holds for lineView.
   */
  @NonNull
  public final View laboratoryLineView;

  @NonNull
  public final View lineView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noDiaryView;

  @NonNull
  public final LinearLayout noticeBox;

  /**
   * rvVelsaren and its FrameLayout container rvVelsarenBox are bound separately, so each must
   * carry its own id in the layout.
   */
  @NonNull
  public final RecyclerView rvVelsaren;

  @NonNull
  public final FrameLayout rvVelsarenBox;

  /**
   * Stores the nested binding built from the included title bar, not the include's root view. Its
   * root is whatever view carries title_layout.
   */
  @NonNull
  public final DreamTitleBarBinding titleLayout;

  @NonNull
  public final TextView tvAddFeel;

  @NonNull
  public final TextView tvDiary;

  @NonNull
  public final TextView tvDreamName;

  @NonNull
  public final TextView tvDreamTime;

  @NonNull
  public final TextView tvExploration;

  @NonNull
  public final TextView tvExplorationNote;

  @NonNull
  public final TextView tvLaboratory;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLookAllContent;

  @NonNull
  public final TextView tvLookAllDiary;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSuccessCount;

  @NonNull
  public final TextView tvSuccessRate;

  private FragmentVelsarenMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group addFeelGroup, @NonNull Guideline dreamLaboratoryCenterLine,
      @NonNull ConstraintLayout dreamLaboratoryView, @NonNull LinearLayout feelLabel,
      @NonNull HorizontalScrollView feelLabelBox, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Group hasDiaryGroup,
      @NonNull ConstraintLayout hasDiaryView, @NonNull ImageView ivDreamRoundLogo,
      @NonNull View laboratoryLineView, @NonNull View lineView,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView noDiaryView,
      @NonNull LinearLayout noticeBox, @NonNull RecyclerView rvVelsaren,
      @NonNull FrameLayout rvVelsarenBox, @NonNull DreamTitleBarBinding titleLayout,
      @NonNull TextView tvAddFeel, @NonNull TextView tvDiary, @NonNull TextView tvDreamName,
      @NonNull TextView tvDreamTime, @NonNull TextView tvExploration,
      @NonNull TextView tvExplorationNote, @NonNull TextView tvLaboratory,
      @NonNull TextView tvLeft, @NonNull TextView tvLookAllContent,
      @NonNull TextView tvLookAllDiary, @NonNull TextView tvNotice, @NonNull TextView tvRight,
      @NonNull TextView tvSuccessCount, @NonNull TextView tvSuccessRate) {
    this.rootView = rootView;
    this.addFeelGroup = addFeelGroup;
    this.dreamLaboratoryCenterLine = dreamLaboratoryCenterLine;
    this.dreamLaboratoryView = dreamLaboratoryView;
    this.feelLabel = feelLabel;
    this.feelLabelBox = feelLabelBox;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.hasDiaryGroup = hasDiaryGroup;
    this.hasDiaryView = hasDiaryView;
    this.ivDreamRoundLogo = ivDreamRoundLogo;
    this.laboratoryLineView = laboratoryLineView;
    this.lineView = lineView;
    this.nestedScrollView = nestedScrollView;
    this.noDiaryView = noDiaryView;
    this.noticeBox = noticeBox;
    this.rvVelsaren = rvVelsaren;
    this.rvVelsarenBox = rvVelsarenBox;
    this.titleLayout = titleLayout;
    this.tvAddFeel = tvAddFeel;
    this.tvDiary = tvDiary;
    this.tvDreamName = tvDreamName;
    this.tvDreamTime = tvDreamTime;
    this.tvExploration = tvExploration;
    this.tvExplorationNote = tvExplorationNote;
    this.tvLaboratory = tvLaboratory;
    this.tvLeft = tvLeft;
    this.tvLookAllContent = tvLookAllContent;
    this.tvLookAllDiary = tvLookAllDiary;
    this.tvNotice = tvNotice;
    this.tvRight = tvRight;
    this.tvSuccessCount = tvSuccessCount;
    this.tvSuccessRate = tvSuccessRate;
  }

  @NonNull
  public static FragmentVelsarenMainBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block and is set before each lookup. On a break it names the
    // view that was missing, for the message built after the block.
    int id;
    missingId: {
      id = R.id.addFeelGroup;
      Group addFeelGroup = ViewBindings.findChildViewById(rootView, id);
      if (addFeelGroup == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.dreamLaboratoryCenterLine;
      Guideline dreamLaboratoryCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (dreamLaboratoryCenterLine == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.dreamLaboratoryView;
      ConstraintLayout dreamLaboratoryView = ViewBindings.findChildViewById(rootView, id);
      if (dreamLaboratoryView == null) {
        break missingId;
      }

      id = R.id.feelLabel;
      LinearLayout feelLabel = ViewBindings.findChildViewById(rootView, id);
      if (feelLabel == null) {
        break missingId;
      }

      id = R.id.feelLabelBox;
      HorizontalScrollView feelLabelBox = ViewBindings.findChildViewById(rootView, id);
      if (feelLabelBox == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.hasDiaryGroup;
      Group hasDiaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (hasDiaryGroup == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.hasDiaryView;
      ConstraintLayout hasDiaryView = ViewBindings.findChildViewById(rootView, id);
      if (hasDiaryView == null) {
        break missingId;
      }

      id = R.id.ivDreamRoundLogo;
      ImageView ivDreamRoundLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDreamRoundLogo == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.laboratoryLineView;
      View laboratoryLineView = ViewBindings.findChildViewById(rootView, id);
      if (laboratoryLineView == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noDiaryView;
      TextView noDiaryView = ViewBindings.findChildViewById(rootView, id);
      if (noDiaryView == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.noticeBox;
      LinearLayout noticeBox = ViewBindings.findChildViewById(rootView, id);
      if (noticeBox == null) {
        break missingId;
      }

      id = R.id.rvVelsaren;
      RecyclerView rvVelsaren = ViewBindings.findChildViewById(rootView, id);
      if (rvVelsaren == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.rvVelsarenBox;
      FrameLayout rvVelsarenBox = ViewBindings.findChildViewById(rootView, id);
      if (rvVelsarenBox == null) {
        break missingId;
      }

      // The include is first looked up as a plain View, so a missing include is reported through
      // the same missing-id path as ordinary views.
      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind runs before tvAddFeel and the later views are checked, so any exception it
      // raises surfaces ahead of a missing-id error for those views. It does not touch this
      // method's local id.
      DreamTitleBarBinding binding_titleLayout = DreamTitleBarBinding.bind(titleLayout);

      id = R.id.tvAddFeel;
      TextView tvAddFeel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFeel == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.tvDiary;
      TextView tvDiary = ViewBindings.findChildViewById(rootView, id);
      if (tvDiary == null) {
        break missingId;
      }

      id = R.id.tvDreamName;
      TextView tvDreamName = ViewBindings.findChildViewById(rootView, id);
      if (tvDreamName == null) {
        break missingId;
      }

      id = R.id.tvDreamTime;
      TextView tvDreamTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDreamTime == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.tvExploration;
      TextView tvExploration = ViewBindings.findChildViewById(rootView, id);
      if (tvExploration == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.tvExplorationNote;
      TextView tvExplorationNote = ViewBindings.findChildViewById(rootView, id);
      if (tvExplorationNote == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.tvLaboratory;
      TextView tvLaboratory = ViewBindings.findChildViewById(rootView, id);
      if (tvLaboratory == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvLookAllContent;
      TextView tvLookAllContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLookAllContent == null) {
        break missingId;
      }

      id = R.id.tvLookAllDiary;
      TextView tvLookAllDiary = ViewBindings.findChildViewById(rootView, id);
      if (tvLookAllDiary == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvSuccessCount;
      TextView tvSuccessCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessCount == null) {
        break missingId;
      }

      id = R.id.tvSuccessRate;
      TextView tvSuccessRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessRate == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout; any other type throws
      // ClassCastException even after every child was found.
      return new FragmentVelsarenMainBinding((ConstraintLayout) rootView, addFeelGroup,
          dreamLaboratoryCenterLine, dreamLaboratoryView, feelLabel, feelLabelBox, guidelineEnd,
          guidelineStart, hasDiaryGroup, hasDiaryView, ivDreamRoundLogo, laboratoryLineView, lineView,
          nestedScrollView, noDiaryView, noticeBox, rvVelsaren, rvVelsarenBox,
          binding_titleLayout, tvAddFeel, tvDiary, tvDreamName, tvDreamTime, tvExploration,
          tvExplorationNote, tvLaboratory, tvLeft, tvLookAllContent, tvLookAllDiary, tvNotice,
          tvRight, tvSuccessCount, tvSuccessRate);
    }
    // Example: if every view through rvVelsarenBox is present and title_layout is missing, id
    // holds R.id.title_layout at the break. The message then ends in that resource name,
    // DreamTitleBarBinding.bind is never called, and the fourteen TextView lookups after it never
    // run. Only the first missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentVelsarenMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout parameters derived from its layout attributes,
    // and the view stays detached until the caller adds it.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentVelsarenMainBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root; with true it
    // would return parent, and bind would then search the wrong view.
    View root = inflater.inflate(com.v.magicmotion.R.layout.fragment_velsaren_main, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to ConstraintLayout when the
    // instance was built.
    return rootView;
  }
}
