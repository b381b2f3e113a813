/*
 * Binds one suggestion row layout, giving typed access to a dot view and the suggestion text view.
 * The layout used is kegel_layout_suggest_item, whose name does not follow the class name. Both
 * inflate methods feed bind, which resolves dotView first, then tvSuggest, and throws a
 * NullPointerException naming the first ID missing. The root is cast to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanolin.drkegel.R;

public final class SuggestItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under that ID is accepted without a cast.
   */
  @NonNull
  public final View dotView;

  @NonNull
  public final TextView tvSuggest;

  private SuggestItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dotView,
      @NonNull TextView tvSuggest) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.tvSuggest = tvSuggest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the row's own root is returned, then attaches it by hand
    // when asked.
    View root = inflater.inflate(R.layout.kegel_layout_suggest_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestItemBinding bind(@NonNull View rootView) {
    // Remembers the ID being searched so the error message can name the missing child.
    int id;
    missingId: {
      id = R.id.dotView;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.tvSuggest;
      TextView tvSuggest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      // Runs only after both children were found; the root must be a ConstraintLayout or the cast
      // throws.
      return new SuggestItemBinding((ConstraintLayout) rootView, dotView, tvSuggest);
    }
    // Reports the missing ID by resource name; for example, a row without tvSuggest fails after
    // dotView was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
