/*
 * Holds typed references to the activity_music_list layout: a delete box, a SwipeRefreshLayout
 * wrapping a RecyclerView, and a title bar held as its own nested binding, all under a
 * ConstraintLayout root. Both inflate overloads create the layout and pass the root to bind. bind
 * finds each child by id in order and, once title_bar is found, wraps it with TitleBarBinding.bind
 * before building the instance. A missing id stops the sequence and throws, naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class MusicListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout deleteBox;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView musicList;

  /**
   * Holds the nested binding built from the title_bar view rather than the view itself.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  private MusicListBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout deleteBox,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView musicList,
      @NonNull TitleBarBinding titleBar) {
    this.rootView = rootView;
    this.deleteBox = deleteBox;
    this.refreshLayout = refreshLayout;
    this.musicList = musicList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; addView below attaches the root and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.deleteBox;
      LinearLayout deleteBox = ViewBindings.findChildViewById(rootView, id);
      if (deleteBox == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvMusic;
      RecyclerView musicList = ViewBindings.findChildViewById(rootView, id);
      if (musicList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Looked up as a plain View because it is only handed on to TitleBarBinding.bind.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so TitleBarBinding.bind is never given a null view
      // from here; if title_bar is absent, this method itself reports R.id.title_bar.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      // The root cast to ConstraintLayout comes last, after all lookups and the nested bind.
      return new MusicListBinding((ConstraintLayout) rootView, deleteBox, refreshLayout, musicList,
          binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
