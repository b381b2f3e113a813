/*
 * Wraps the item_sensor_message layout, a LinearLayout root with one TextView. inflate creates the
 * tree and bind checks that the message view exists. If it does not, bind throws a
 * NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import io.rong.imkit.R;

public final class SensorMessageItemBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView message;

  private SensorMessageItemBinding(@NonNull LinearLayout rootLayout, @NonNull TextView message) {
    this.rootLayout = rootLayout;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SensorMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the app's R class, while the message id comes from the imported
    // io.rong.imkit R. A given parent only supplies layout params, and attaching happens through
    // addView.
    View root = inflater.inflate(com.v.magicmotion.R.layout.item_sensor_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorMessageItemBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewFinder.findDescendantView(rootView, id);

      if (message == null) {
        break missingId;
      }

      return new SensorMessageItemBinding((LinearLayout) rootView, message);
    }
    // Only one id is checked, so on failure the message always names R.id.message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
