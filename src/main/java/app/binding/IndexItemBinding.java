/*
 * Binds one index row with a RelativeLayout root. inflate parses the index item layout and passes
 * its root to bind, which finds the icon, line, title and value views in that order. The binding
 * exists only if all four are found; otherwise bind throws an exception naming the first missing
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanolin.drkegel.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class IndexItemBinding implements RootBinding {
  @NonNull
  private final RelativeLayout root;
  @NonNull
  public final ImageView indexIcon;
  /**
   * Held as plain View, so a view of any class under R.id.index_line satisfies bind.
   */
  @NonNull
  public final View indexLine;
  @NonNull
  public final TextView indexTitle;
  @NonNull
  public final TextView indexValue;

  private IndexItemBinding(@NonNull RelativeLayout root, @NonNull ImageView indexIcon,
      @NonNull View indexLine, @NonNull TextView indexTitle, @NonNull TextView indexValue) {
    this.root = root;
    this.indexIcon = indexIcon;
    this.indexLine = indexLine;
    this.indexTitle = indexTitle;
    this.indexValue = indexValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static IndexItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params; the inflated root is bound and returned, and attaching
    // with a null parent fails at addView.
    View view = inflater.inflate(R.layout.kegel_layout_index_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static IndexItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if icon and line are found but no view has
    // R.id.index_title, the value lookup is skipped and the message names index_title.
    int id = R.id.index_icon;
    ImageView indexIcon = ViewFinder.findDescendantView(rootView, id);
    if (indexIcon != null) {
      id = R.id.index_line;
      View indexLine = ViewFinder.findDescendantView(rootView, id);
      if (indexLine != null) {
        id = R.id.index_title;
        TextView indexTitle = ViewFinder.findDescendantView(rootView, id);
        if (indexTitle != null) {
          id = R.id.index_value;
          TextView indexValue = ViewFinder.findDescendantView(rootView, id);
          if (indexValue != null) {
            // The root must be a RelativeLayout, or the cast throws a ClassCastException.
            return new IndexItemBinding((RelativeLayout) rootView, indexIcon, indexLine, indexTitle,
                indexValue);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
