/*
 * Binds an expandable-list group header, whose ConstraintLayout root holds an arrow image and two
 * text views, to typed fields. inflate creates the header and passes it to bind. bind casts the
 * root first, then finds the three children in order and throws on the first one that is absent.
 * The root is stored under two names, the private root and the public container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanolin.drkegel.R;

public final class ExpandGroupItemHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivGroupArrow;

  @NonNull
  public final TextView tvGroupDuration;

  @NonNull
  public final TextView tvGroupTime;

  private ExpandGroupItemHistoryBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull ImageView ivGroupArrow,
      @NonNull TextView tvGroupDuration, @NonNull TextView tvGroupTime) {
    this.root = root;
    this.container = container;
    this.ivGroupArrow = ivGroupArrow;
    this.tvGroupDuration = tvGroupDuration;
    this.tvGroupTime = tvGroupTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExpandGroupItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandGroupItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kegel_expand_group_item_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandGroupItemHistoryBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before a missing child could be reported.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // id holds the view being looked up, so a missing one can be reported by name.
    int id;

    // The block exits at the first absent view; if tvGroupDuration and tvGroupTime were both gone,
    // only tvGroupDuration is named.
    missingId: {
      id = R.id.ivGroupArrow;
      ImageView ivGroupArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupArrow == null) {
        break missingId;
      }

      id = R.id.tvGroupDuration;
      TextView tvGroupDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDuration == null) {
        break missingId;
      }

      id = R.id.tvGroupTime;
      TextView tvGroupTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTime == null) {
        break missingId;
      }

      // Both root and container receive the same rootView, so getRoot() and container always refer
      // to one view.
      return new ExpandGroupItemHistoryBinding((ConstraintLayout) rootView, container, ivGroupArrow,
          tvGroupDuration, tvGroupTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
