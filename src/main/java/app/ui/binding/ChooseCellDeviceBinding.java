/*
 * Binds the cell-device chooser layout, a ConstraintLayout root holding two LinearLayout boxes
 * (candy_device_box and dante_device_box), a title text and tv_candy_device. Callers inflate,
 * optionally attaching to a parent, and bind then resolves all four ids in sequence. It returns a
 * binding only when every one is present; otherwise it throws a NullPointerException whose message
 * carries the resource name of the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class ChooseCellDeviceBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout candyDeviceBox;

  @NonNull
  public final TextView chooseCellTitle;

  @NonNull
  public final LinearLayout danteDeviceBox;

  @NonNull
  public final TextView tvCandyDevice;

  private ChooseCellDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout candyDeviceBox, @NonNull TextView chooseCellTitle,
      @NonNull LinearLayout danteDeviceBox, @NonNull TextView tvCandyDevice) {
    this.rootView = rootView;
    this.candyDeviceBox = candyDeviceBox;
    this.chooseCellTitle = chooseCellTitle;
    this.danteDeviceBox = danteDeviceBox;
    this.tvCandyDevice = tvCandyDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCellDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCellDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so its layout params apply; the manual addView afterwards
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.choose_cell_device_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCellDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id last looked up.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id pointing at the view
      // that failed. If candy_device_box and the title are found but dante_device_box is not, the
      // thrown message names dante_device_box.
      id = R.id.candy_device_box;
      LinearLayout candyDeviceBox = ViewFinder.findDescendantView(rootView, id);
      if (candyDeviceBox == null) {
        break missingId;
      }

      id = R.id.choose_cell_title;
      TextView chooseCellTitle = ViewFinder.findDescendantView(rootView, id);
      if (chooseCellTitle == null) {
        break missingId;
      }

      id = R.id.dante_device_box;
      LinearLayout danteDeviceBox = ViewFinder.findDescendantView(rootView, id);
      if (danteDeviceBox == null) {
        break missingId;
      }

      id = R.id.tv_candy_device;
      TextView tvCandyDevice = ViewFinder.findDescendantView(rootView, id);
      if (tvCandyDevice == null) {
        break missingId;
      }

      // Needs the inflated root to be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new ChooseCellDeviceBinding((ConstraintLayout) rootView, candyDeviceBox,
          chooseCellTitle, danteDeviceBox, tvCandyDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
