/*
 * Binds the layout_bottom_share layout, whose LinearLayout root must contain a RecyclerView with
 * id recycleView. Inflation goes through bind, which either returns a binding with both references
 * set or throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class BottomShareBinding implements RootBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final RecyclerView recycleView;

  /**
   * Private, so a binding exists only once bind has found the RecyclerView.
   */
  private BottomShareBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomShareBinding  inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomShareBinding  inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is always left to the addView call below; a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.layout_bottom_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomShareBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its id.
    int id;
    // With one lookup, a break here always means recycleView was not found, and id still holds
    // R.id.recycleView for the message.
    missingId: {
      id = R.id.recycleView;
      RecyclerView recycleView = (RecyclerView) ViewFinder.findDescendantView(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown instead of a binding.
      return new BottomShareBinding((LinearLayout) rootView, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
