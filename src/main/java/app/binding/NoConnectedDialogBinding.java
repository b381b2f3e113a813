/*
 * Binds the dialog shown when no device is connected to typed fields for its two buttons under a
 * LinearLayout root. inflate creates the layout and calls bind. bind finds the connect button
 * first and the start-training button second, then returns an immutable holder, and it throws as
 * soon as either button is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanolin.drkegel.R;

public final class NoConnectedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnConnectDevice;

  @NonNull
  public final Button btnStartTraining;

  private NoConnectedDialogBinding(@NonNull LinearLayout root, @NonNull Button btnConnectDevice,
      @NonNull Button btnStartTraining) {
    this.root = root;
    this.btnConnectDevice = btnConnectDevice;
    this.btnStartTraining = btnStartTraining;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoConnectedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoConnectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the explicit addView
    // below, which throws NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.kegel_dialog_no_connected_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoConnectedDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If both buttons were missing, the message names btnConnectDevice, because its lookup runs
    // first and ends the block.
    missingId: {
      id = R.id.btnConnectDevice;
      Button btnConnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectDevice == null) {
        break missingId;
      }
      id = R.id.btnStartTraining;
      Button btnStartTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTraining == null) {
        break missingId;
      }
      // The root cast runs only after both buttons are found, so a non-LinearLayout root surfaces
      // as ClassCastException, not as a missing-view error.
      return new NoConnectedDialogBinding((LinearLayout) rootView, btnConnectDevice,
          btnStartTraining);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
