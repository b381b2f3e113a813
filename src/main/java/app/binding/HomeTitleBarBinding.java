/*
 * Binds the home title bar layout to typed fields; its root RelativeLayout holds a
 * connection-status text, two KegelMaskableImageView icons and a LinearLayout. It is used on its
 * own through inflate and also nested inside HomeBinding, which calls bind on its titleBox child.
 * bind finds the four children by id in order and throws, naming the id, on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelMaskableImageView;

public final class HomeTitleBarBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView deviceConnectionStatus;

  @NonNull
  public final KegelMaskableImageView deviceHelp;

  @NonNull
  public final KegelMaskableImageView deviceVoice;

  /**
   * Not a child: titleBar is the root itself, so titleBar and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final LinearLayout noLocationPermission;

  private HomeTitleBarBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatTextView deviceConnectionStatus,
      @NonNull KegelMaskableImageView deviceHelp, @NonNull KegelMaskableImageView deviceVoice,
      @NonNull RelativeLayout titleBar, @NonNull LinearLayout noLocationPermission) {
    this.rootLayout = rootLayout;
    this.deviceConnectionStatus = deviceConnectionStatus;
    this.deviceHelp = deviceHelp;
    this.deviceVoice = deviceVoice;
    this.titleBar = titleBar;
    this.noLocationPermission = noLocationPermission;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HomeTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below rather than in the inflater; parent must be non-null
    // when attachToParent is true.
    android.view.View root = inflater.inflate(R.layout.kegel_home_title_bar_layout, parent, false);
    if (attachToParent) {
      ((ViewGroup)parent).addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTitleBarBinding bind(@NonNull View view) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.device_connection_status;
      AppCompatTextView deviceConnectionStatus = ViewFinder.findDescendantView(view, id);
      if (deviceConnectionStatus == null) {
        break missingId;
      }

      id = R.id.device_help;
      KegelMaskableImageView deviceHelp = ViewFinder.findDescendantView(view, id);
      if (deviceHelp == null) {
        break missingId;
      }

      id = R.id.device_voice;
      KegelMaskableImageView deviceVoice = ViewFinder.findDescendantView(view, id);
      if (deviceVoice == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, which throws ClassCastException if the view is
      // not a RelativeLayout. id is left unchanged because nothing can be missing at this step.
      RelativeLayout titleBar = (RelativeLayout) view;

      // The last required child; if it is absent, id holds no_location_permission and the message
      // names a resource ending in id/no_location_permission.
      id = R.id.no_location_permission;
      LinearLayout noLocationPermission = ViewFinder.findDescendantView(view, id);
      if (noLocationPermission == null) {
        break missingId;
      }

      return new HomeTitleBarBinding((RelativeLayout) view, deviceConnectionStatus, deviceHelp,
          deviceVoice, titleBar, noLocationPermission);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
