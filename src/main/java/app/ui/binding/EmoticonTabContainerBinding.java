/*
 * Provides typed handles to the emoticon tab container layout: a RelativeLayout root with two
 * image buttons, two LinearLayout tab strips and a ViewPager. Either inflate overload builds the
 * tree and hands its root to bind. bind resolves the five children in a fixed order and constructs
 * the binding only when every one is present. The first missing child stops the search and
 * produces an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class EmoticonTabContainerBinding implements RootBinding {
  /**
   * Unlike the ConstraintLayout-rooted bindings, this root is a RelativeLayout, and getRoot
   * returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rcEmoticonTabAdd;

  @NonNull
  public final ImageView rcEmoticonTabSetting;

  @NonNull
  public final LinearLayout rcEmotionScrollTab;

  @NonNull
  public final LinearLayout rcEmotionTabBar;

  @NonNull
  public final ViewPager rcViewPager;

  /**
   * Private; bind calls it only after all five children are confirmed non-null.
   */
  private EmoticonTabContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView rcEmoticonTabAdd, @NonNull ImageView rcEmoticonTabSetting,
      @NonNull LinearLayout rcEmotionScrollTab, @NonNull LinearLayout rcEmotionTabBar,
      @NonNull ViewPager rcViewPager) {
    this.rootView = rootView;
    this.rcEmoticonTabAdd = rcEmoticonTabAdd;
    this.rcEmoticonTabSetting = rcEmoticonTabSetting;
    this.rcEmotionScrollTab = rcEmotionScrollTab;
    this.rcEmotionTabBar = rcEmotionTabBar;
    this.rcViewPager = rcViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmoticonTabContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent with no attaching, so the root stays detached and has no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmoticonTabContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params from it.
    // The conditional addView below then needs parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.rc_ext_emoticon_tab_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmoticonTabContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the error.
    int id;
    // Any null lookup breaks out of this labeled block, and id then still holds the id whose
    // lookup failed.
    missingId: {
      id = R.id.rc_emoticon_tab_add;
      ImageView rcEmoticonTabAdd = ViewFinder.findDescendantView(rootView, id);
      if (rcEmoticonTabAdd == null) {
        break missingId;
      }

      id = R.id.rc_emoticon_tab_setting;
      ImageView rcEmoticonTabSetting = ViewFinder.findDescendantView(rootView, id);
      if (rcEmoticonTabSetting == null) {
        break missingId;
      }

      id = R.id.rc_emotion_scroll_tab;
      LinearLayout rcEmotionScrollTab = ViewFinder.findDescendantView(rootView, id);
      if (rcEmotionScrollTab == null) {
        break missingId;
      }

      id = R.id.rc_emotion_tab_bar;
      LinearLayout rcEmotionTabBar = ViewFinder.findDescendantView(rootView, id);
      if (rcEmotionTabBar == null) {
        break missingId;
      }

      id = R.id.rc_view_pager;
      ViewPager rcViewPager = ViewFinder.findDescendantView(rootView, id);
      if (rcViewPager == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new EmoticonTabContainerBinding((RelativeLayout) rootView, rcEmoticonTabAdd,
          rcEmoticonTabSetting, rcEmotionScrollTab, rcEmotionTabBar, rcViewPager);
    }
    // For example, if the two image views and rc_emotion_scroll_tab are found but
    // rc_emotion_tab_bar is not, the message ends with rc_emotion_tab_bar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
