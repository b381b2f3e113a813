/*
 * Gives typed access to the three image views of the talk screen's bottom menu. inflate creates
 * the layout and calls bind, which looks up each image by ID in order and builds the binding only
 * when all three are present, otherwise throwing with the first missing ID's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class TalkBottomMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView musicMenu;

  @NonNull
  public final AppCompatImageView paintedMenu;

  @NonNull
  public final AppCompatImageView sceneMenu;

  /**
   * Only bind calls this, after all three lookups returned non-null.
   */
  private TalkBottomMenuBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView musicMenu, @NonNull AppCompatImageView paintedMenu,
      @NonNull AppCompatImageView sceneMenu) {
    this.root = root;
    this.musicMenu = musicMenu;
    this.paintedMenu = paintedMenu;
    this.sceneMenu = sceneMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Checks run music, painted, scene; for example, if menu_painted is absent, id holds its ID at
   * the break and menu_scence is never looked up.
   */
  @NonNull
  public static TalkBottomMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.menu_music;
      AppCompatImageView musicMenu = ViewBindings.findChildViewById(rootView, R.id.menu_music);
      if (musicMenu == null) {
        break missingId;
      }

      id = R.id.menu_painted;
      AppCompatImageView paintedMenu = ViewBindings.findChildViewById(rootView, R.id.menu_painted);
      if (paintedMenu == null) {
        break missingId;
      }

      id = R.id.menu_scence;
      AppCompatImageView sceneMenu = ViewBindings.findChildViewById(rootView, R.id.menu_scence);
      if (sceneMenu == null) {
        break missingId;
      }

      // The root is cast only after all three lookups; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new TalkBottomMenuBinding((ConstraintLayout) rootView, musicMenu, paintedMenu,
          sceneMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TalkBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TalkBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind needs.
    View view = inflater.inflate(R.layout.layout_talk_bottom_menu, parent, false);
    // With a true flag, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
