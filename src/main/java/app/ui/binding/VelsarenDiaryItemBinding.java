/*
 * Turns an inflated diary item layout into a binding with typed references to its children. Both
 * inflate variants inflate the item and call bind, and bind can also wrap an existing root view.
 * bind checks the children in a fixed order and either builds the binding or throws for the first
 * id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

/**
 * Binding for R.layout.adapter_velsaren_diary_item. All eight children are required, and a
 * missing one makes bind throw.
 */
public final class VelsarenDiaryItemBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, and those references are set in the layout.
   */
  @NonNull
  public final Group feelGroup;

  @NonNull
  public final LinearLayout feelLabel;

  @NonNull
  public final HorizontalScrollView feelLabelBox;

  /**
   * The field name drops the iv prefix of its id, ivDreamRoundLogo, so search for the id when
   * tracing this view in the layout.
   */
  @NonNull
  public final AppCompatImageView dreamRoundLogo;

  /**
   * Typed only as View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView tvAddFeel;

  @NonNull
  public final TextView tvDreamName;

  @NonNull
  public final TextView tvDreamTime;

  private VelsarenDiaryItemBinding(@NonNull ConstraintLayout rootView, @NonNull Group feelGroup,
      @NonNull LinearLayout feelLabel, @NonNull HorizontalScrollView feelLabelBox,
      @NonNull AppCompatImageView dreamRoundLogo, @NonNull View lineView,
      @NonNull TextView tvAddFeel, @NonNull TextView tvDreamName, @NonNull TextView tvDreamTime) {
    this.rootView = rootView;
    this.feelGroup = feelGroup;
    this.feelLabel = feelLabel;
    this.feelLabelBox = feelLabelBox;
    this.dreamRoundLogo = dreamRoundLogo;
    this.lineView = lineView;
    this.tvAddFeel = tvAddFeel;
    this.tvDreamName = tvDreamName;
    this.tvDreamTime = tvDreamTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelsarenDiaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelsarenDiaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params; passing attachToParent
    // as true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.adapter_velsaren_diary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelsarenDiaryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.feelGroup;
      Group feelGroup = ViewFinder.findDescendantView(rootView, id);
      if (feelGroup == null) {
        break missingId;
      }

      // This id and every later one except lineView are read from a second, fully qualified R
      // class instead of the imported one; only the integer value matters to the lookup.
      id = com.vt.magicmotion.R.id.feelLabel;
      LinearLayout feelLabel = ViewFinder.findDescendantView(rootView, id);
      if (feelLabel == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.feelLabelBox;
      HorizontalScrollView feelLabelBox = ViewFinder.findDescendantView(rootView, id);
      if (feelLabelBox == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.ivDreamRoundLogo;
      AppCompatImageView dreamRoundLogo = ViewFinder.findDescendantView(rootView, id);
      if (dreamRoundLogo == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewFinder.findDescendantView(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.tvAddFeel;
      TextView tvAddFeel = ViewFinder.findDescendantView(rootView, id);
      if (tvAddFeel == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.tvDreamName;
      TextView tvDreamName = ViewFinder.findDescendantView(rootView, id);
      if (tvDreamName == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.tvDreamTime;
      TextView tvDreamTime = ViewFinder.findDescendantView(rootView, id);
      if (tvDreamTime == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The three TextViews share a type, so swapping
      // them would still compile but would mislabel the fields.
      return new VelsarenDiaryItemBinding((ConstraintLayout) rootView, feelGroup, feelLabel,
          feelLabelBox, dreamRoundLogo, lineView, tvAddFeel, tvDreamName, tvDreamTime);
    }
    // Example: if tvAddFeel is missing, the first five lookups pass and id holds that constant.
    // tvDreamName and tvDreamTime are skipped, and the message names the tvAddFeel resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
