/*
 * Binds a one-row report item whose LinearLayout root contains a single TextView. inflate builds
 * the row and calls bind, which finds tv_report_item or throws a NullPointerException naming that
 * id. Since there is only one lookup, that is the only id the message can ever name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class LayoutBottomReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvReportItem;

  private LayoutBottomReportItemBinding(@NonNull LinearLayout root,
      @NonNull TextView tvReportItem) {
    this.root = root;
    this.tvReportItem = tvReportItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBottomReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no layout params from a container are applied to the row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomReportItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tv_report_item;
      TextView tvReportItem = ViewBindings.findChildViewById(rootView, id);
      if (tvReportItem == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutBottomReportItemBinding((LinearLayout) rootView, tvReportItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
