/*
 * Wraps item_scan_device, a LinearLayout row with a round device image, a name text and a second
 * text view, and exposes them as fields. bind requires all three among the root's children and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;
import com.quanolin.widget.CircularImageView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

// View Binding.
public final class ScanDeviceItemBinding implements RootBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CircularImageView foundDeviceImage;

  @NonNull
  public final TextView deviceName;

  /**
   * Bound to the id tv_old_device, which is the name an error message would show.
   */
  @NonNull
  public final TextView oldDevice;

  private ScanDeviceItemBinding(@NonNull LinearLayout root,
      @NonNull CircularImageView foundDeviceImage, @NonNull TextView deviceName,
      @NonNull TextView oldDevice) {
    this.root = root;
    this.foundDeviceImage = foundDeviceImage;
    this.deviceName = deviceName;
    this.oldDevice = oldDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScanDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so layout params come from it, but attaching is left to addView so the
    // returned view stays the row's root.
    View root = inflater.inflate(R.layout.item_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanDeviceItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    // Lookups run in field order; breaking out jumps straight to the error path with id unchanged.
    missingId: {
      id = R.id.iv_found_device;
      CircularImageView foundDeviceImage = ViewFinder.findDescendantView(rootView, id);
      if (foundDeviceImage == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView deviceName = ViewFinder.findDescendantView(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.tv_old_device;
      TextView oldDevice = ViewFinder.findDescendantView(rootView, id);
      if (oldDevice == null) {
        break missingId;
      }

      // Cast after all lookups; a root that is not a LinearLayout fails with ClassCastException.
      return new ScanDeviceItemBinding((LinearLayout) rootView, foundDeviceImage, deviceName,
          oldDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
