/*
 * Exposes fifteen views of setting_layout as final fields: ten linear layouts, a nested scroll
 * view, a frame layout, two text views, and contentLayout. contentLayout is the root view itself,
 * not a looked-up child. inflate creates the tree and calls bind. bind resolves fourteen ids in
 * order and throws a NullPointerException naming the first one that is absent. A returned instance
 * therefore has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class SettingBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout aboutBox;

  @NonNull
  public final LinearLayout appControl;

  @NonNull
  public final LinearLayout chooseColor;

  @NonNull
  public final LinearLayout deleteBox;

  @NonNull
  public final LinearLayout feedbackBox;

  @NonNull
  public final LinearLayout helpBox;

  @NonNull
  public final LinearLayout languageBox;

  @NonNull
  public final LinearLayout noticeBox;

  @NonNull
  public final LinearLayout permissionBox;

  /**
   * This is the same object as rootLayout; bind assigns the root here instead of searching for an
   * id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout setFrameLayout;

  @NonNull
  public final LinearLayout strengthBox;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvStrength;

  private SettingBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout aboutBox,
      @NonNull LinearLayout appControl, @NonNull LinearLayout chooseColor,
      @NonNull LinearLayout deleteBox, @NonNull LinearLayout feedbackBox,
      @NonNull LinearLayout helpBox, @NonNull LinearLayout languageBox,
      @NonNull LinearLayout noticeBox, @NonNull LinearLayout permissionBox,
      @NonNull ConstraintLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout setFrameLayout, @NonNull LinearLayout strengthBox,
      @NonNull TextView tvLanguage, @NonNull TextView tvStrength) {
    this.rootLayout = rootLayout;
    this.aboutBox = aboutBox;
    this.appControl = appControl;
    this.chooseColor = chooseColor;
    this.deleteBox = deleteBox;
    this.feedbackBox = feedbackBox;
    this.helpBox = helpBox;
    this.languageBox = languageBox;
    this.noticeBox = noticeBox;
    this.permissionBox = permissionBox;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.setFrameLayout = setFrameLayout;
    this.strengthBox = strengthBox;
    this.tvLanguage = tvLanguage;
    this.tvStrength = tvStrength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params. The explicit addView does the attaching, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view
    int id;
    missingId: {
      id = R.id.aboutBox;
      LinearLayout aboutBox = ViewFinder.findDescendantView(rootView, id);

      if (aboutBox == null) {
        break missingId;
      }

      id = R.id.app_control;
      LinearLayout appControl = ViewFinder.findDescendantView(rootView, id);

      if (appControl == null) {
        break missingId;
      }

      id = R.id.chooseColor;
      LinearLayout chooseColor = ViewFinder.findDescendantView(rootView, id);

      if (chooseColor == null) {
        break missingId;
      }

      id = R.id.deleteBox;
      LinearLayout deleteBox = ViewFinder.findDescendantView(rootView, id);

      if (deleteBox == null) {
        break missingId;
      }

      id = R.id.feedbackBox;
      LinearLayout feedbackBox = ViewFinder.findDescendantView(rootView, id);

      if (feedbackBox == null) {
        break missingId;
      }

      id = R.id.helpBox;
      LinearLayout helpBox = ViewFinder.findDescendantView(rootView, id);

      if (helpBox == null) {
        break missingId;
      }

      id = R.id.languageBox;
      LinearLayout languageBox = ViewFinder.findDescendantView(rootView, id);

      if (languageBox == null) {
        break missingId;
      }

      id = R.id.noticeBox;
      LinearLayout noticeBox = ViewFinder.findDescendantView(rootView, id);

      if (noticeBox == null) {
        break missingId;
      }

      // The field is permissionBox but the id searched for is R.id.premisionBox, so renaming one
      // side means updating the other.
      id = R.id.premisionBox;
      LinearLayout permissionBox = ViewFinder.findDescendantView(rootView, id);

      if (permissionBox == null) {
        break missingId;
      }

      // No lookup happens here, so id stays R.id.premisionBox. A root that is not a
      // ConstraintLayout fails this cast before scrollView and the later ids are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // scrollView's id comes from io.rong.imkit's R and strengthBox's from com.vt.magicmotion's
      // R; the rest use the imported R. Only the numeric value reaches the search.
      id = io.rong.imkit.R.id.scrollView;
      NestedScrollView scrollView = ViewFinder.findDescendantView(rootView, id);

      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setFrameLayout;
      FrameLayout setFrameLayout = ViewFinder.findDescendantView(rootView, id);

      if (setFrameLayout == null) {
        break missingId;
      }

      id = com.vt.magicmotion.R.id.strengthBox;
      LinearLayout strengthBox = ViewFinder.findDescendantView(rootView, id);

      if (strengthBox == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewFinder.findDescendantView(rootView, id);

      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_strength;
      TextView tvStrength = ViewFinder.findDescendantView(rootView, id);

      if (tvStrength == null) {
        break missingId;
      }

      // rootView is cast again for the root, so rootLayout and contentLayout hold the same
      // reference.
      return new SettingBinding((ConstraintLayout) rootView, aboutBox, appControl, chooseColor,
          deleteBox, feedbackBox, helpBox, languageBox, noticeBox, permissionBox, contentLayout,
          scrollView, setFrameLayout, strengthBox, tvLanguage, tvStrength);
    }
    // For example, if tv_language exists but tv_strength does not, thirteen lookups pass and id is
    // R.id.tv_strength. That id's resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
