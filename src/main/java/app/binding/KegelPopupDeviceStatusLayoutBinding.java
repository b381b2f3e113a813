/*
 * Binds the device-status popup layout to typed fields for its arrow view, close image, tip text
 * and the RelativeLayout holding the tip. Both inflate overloads delegate to bind, which resolves
 * the four children in a fixed order. The first missing child raises a NullPointerException naming
 * its ID, and the root is cast to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelMaskableImageView;
import com.quanolin.drkegel.widget.KegelTriangleView;

public final class KegelPopupDeviceStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom view type; the binding only stores it after finding it by ID.
   */
  @NonNull
  public final KegelTriangleView arrowView;

  @NonNull
  public final KegelMaskableImageView ivClose;

  @NonNull
  public final TextView statusTip;

  @NonNull
  public final RelativeLayout statusTipBox;

  private KegelPopupDeviceStatusLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull KegelTriangleView arrowView, @NonNull KegelMaskableImageView ivClose,
      @NonNull TextView statusTip, @NonNull RelativeLayout statusTipBox) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.ivClose = ivClose;
    this.statusTip = statusTip;
    this.statusTipBox = statusTipBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KegelPopupDeviceStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent; the caller attaches or shows the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KegelPopupDeviceStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops inflate from returning the parent, so bind always receives the popup's own root;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.kegel_popup_device_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KegelPopupDeviceStatusLayoutBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it names the child that was absent.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and reaching the
    // exception below.
    missingId: {
      id = R.id.arrowView;
      KegelTriangleView arrowView = (KegelTriangleView) ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      KegelMaskableImageView ivClose = (KegelMaskableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.statusTip;
      TextView statusTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusTip == null) {
        break missingId;
      }

      id = R.id.statusTipBox;
      RelativeLayout statusTipBox = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusTipBox == null) {
        break missingId;
      }

      // All four views are non-null once control gets here; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new KegelPopupDeviceStatusLayoutBinding((ConstraintLayout) rootView, arrowView,
          ivClose, statusTip, statusTipBox);
    }
    // Builds the exception message from the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
