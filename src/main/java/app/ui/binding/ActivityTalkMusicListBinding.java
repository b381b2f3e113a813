/*
 * Wraps the activity_talk_music_list layout, whose ConstraintLayout root holds a
 * SwipeRefreshLayout, a RecyclerView and an included title bar. Both inflate overloads end in
 * bind, so every instance passes the same id checks. A view tree missing any of the three ids is
 * rejected before a binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class ActivityTalkMusicListBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final TitleBarBinding titleBar;

  private ActivityTalkMusicListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvMusic,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvMusic = rvMusic;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTalkMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalkMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_talk_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in the order refreshLayout, rvMusic, title_bar. id is overwritten before each
   * lookup, so when a break leaves the labeled block it still holds the id that failed. The thrown
   * message names only that id, even if later ids are also missing.
   */
  @NonNull
  public static ActivityTalkMusicListBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findDescendantView(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvMusic;
      RecyclerView rvMusic = (RecyclerView) ViewFinder.findDescendantView(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewFinder.findDescendantView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Only the included view itself is null-checked here; its own children are resolved by
      // TitleBarBinding.bind.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException, not with the missing-id error.
      return new ActivityTalkMusicListBinding((ConstraintLayout) rootView, refreshLayout, rvMusic,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
