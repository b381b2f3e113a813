/*
 * Gives typed access to the activity_use_tip layout, whose root is a LinearLayout holding the
 * rv_use_tip list and a title bar. inflate creates the tree and passes it to bind. bind looks up
 * rv_use_tip and then title_bar, wrapping the latter in a TitleBarBinding; a missing view makes
 * bind throw with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class ActivityUseTipBinding implements RootBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView useTipList;

  @NonNull
  public final TitleBarBinding titleBar;

  /**
   * Private; bind is its only caller and passes views it has already null-checked.
   */
  private ActivityUseTipBinding(@NonNull LinearLayout root, @NonNull RecyclerView useTipList,
      @NonNull TitleBarBinding titleBar) {
    this.root = root;
    this.useTipList = useTipList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUseTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so layout parameters come from the parent without attaching;
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_use_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseTipBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the exception below names the one that failed. For example,
    // if the list is absent, the message names the rv_use_tip ID and title_bar is never looked up.
    missingId: {
      id = R.id.rv_use_tip;
      RecyclerView useTipList = (RecyclerView) ViewFinder.findDescendantView(rootView, id);
      if (useTipList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewFinder.findDescendantView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarBinding titleBarBinding = TitleBarBinding.bind(titleBar);

      // The root cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new ActivityUseTipBinding((LinearLayout) rootView, useTipList, titleBarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
