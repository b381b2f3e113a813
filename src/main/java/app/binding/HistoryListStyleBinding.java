/*
 * Binds the list-style history layout, a NestedScrollView around one KegelSwipeExpandableListView,
 * to typed fields. inflate creates the layout and passes the root to bind. bind requires that
 * single child and throws, naming its id, if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.swipe.KegelSwipeExpandableListView;

public final class HistoryListStyleBinding implements RootBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final KegelSwipeExpandableListView expandedList;

  private HistoryListStyleBinding(@NonNull NestedScrollView rootView,
      @NonNull KegelSwipeExpandableListView expandedList) {
    this.rootView = rootView;
    this.expandedList = expandedList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater; a null parent with attachToParent
    // set to true throws NullPointerException there.
    android.view.View root = inflater.inflate(R.layout.kegel_fragment_history_list_style, parent, false);
    if (attachToParent) {
      ((ViewGroup)parent).addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListStyleBinding bind(@NonNull View view) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // With a single lookup, the only id the error can ever report is expandedList.
      id = R.id.expandedList;
      KegelSwipeExpandableListView expandedList = ViewFinder.findDescendantView(view, id);
      if (expandedList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new HistoryListStyleBinding((NestedScrollView) view, expandedList);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
