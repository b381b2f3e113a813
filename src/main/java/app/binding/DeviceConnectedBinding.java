/*
 * Binds the device connection panel: a ConstraintLayout root with a content card, init, connected
 * and fail status layouts, a status frame, a time row, several images and texts. inflate parses
 * the connection layout and passes its root to bind, which resolves sixteen required views in a
 * fixed order. All sixteen must be found before the private constructor runs. The first lookup
 * that gives null stops the search, and its ID goes into the exception message. The class itself
 * never changes the visibility or text of any view; it only holds references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.widget.KegelMaskableImageView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class DeviceConnectedBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;
  /**
   * Found under R.id.close. Several fields have names that differ from their IDs, such as
   * connectText under R.id.connect, bluetoothIcon under R.id.device_connecte_bluetooth and
   * connectingIcon under R.id.ivConnectingDevice, so match fields to the layout through bind, not
   * by name.
   */
  @NonNull
  public final KegelMaskableImageView closeButton;
  @NonNull
  public final TextView connectText;
  @NonNull
  public final CardView contentBox;
  @NonNull
  public final TextView deviceConnectTime;
  @NonNull
  public final ImageView bluetoothIcon;
  /**
   * The three status layouts use different classes, RelativeLayout for connected and LinearLayout
   * for fail and init; if the class of any of them changes in the layout, the field type here must
   * change to match.
   */
  @NonNull
  public final RelativeLayout connectedLayout;
  @NonNull
  public final LinearLayout failLayout;
  @NonNull
  public final LinearLayout initLayout;
  /**
   * Bound like the others; bind does not check which of the bound views sits inside which, only
   * that each ID is found under the root.
   */
  @NonNull
  public final FrameLayout statusLayout;
  @NonNull
  public final LinearLayout timeLayout;
  @NonNull
  public final ImageView ballImage;
  @NonNull
  public final ImageView lineImage;
  @NonNull
  public final ImageView mobileImage;
  @NonNull
  public final ImageView connectingIcon;
  @NonNull
  public final TextView methodOne;
  @NonNull
  public final TextView connectStatus;

  /**
   * Parameters follow the same order bind passes them, so adding a view means updating the field,
   * this parameter list, the assignment and the bind call together.
   */
  private DeviceConnectedBinding(
      @NonNull ConstraintLayout root,
      @NonNull KegelMaskableImageView closeButton,
      @NonNull TextView connectText,
      @NonNull CardView contentBox,
      @NonNull TextView deviceConnectTime,
      @NonNull ImageView bluetoothIcon,
      @NonNull RelativeLayout connectedLayout,
      @NonNull LinearLayout failLayout,
      @NonNull LinearLayout initLayout,
      @NonNull FrameLayout statusLayout,
      @NonNull LinearLayout timeLayout,
      @NonNull ImageView ballImage,
      @NonNull ImageView lineImage,
      @NonNull ImageView mobileImage,
      @NonNull ImageView connectingIcon,
      @NonNull TextView methodOne,
      @NonNull TextView connectStatus) {
    this.root = root;
    this.closeButton = closeButton;
    this.connectText = connectText;
    this.contentBox = contentBox;
    this.deviceConnectTime = deviceConnectTime;
    this.bluetoothIcon = bluetoothIcon;
    this.connectedLayout = connectedLayout;
    this.failLayout = failLayout;
    this.initLayout = initLayout;
    this.statusLayout = statusLayout;
    this.timeLayout = timeLayout;
    this.ballImage = ballImage;
    this.lineImage = lineImage;
    this.mobileImage = mobileImage;
    this.connectingIcon = connectingIcon;
    this.methodOne = methodOne;
    this.connectStatus = connectStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeviceConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConnectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params; the inflated root is returned and bound, and with
    // attachToParent true a null parent fails at addView.
    View view = inflater.inflate(R.layout.kegel_layout_device_connected, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DeviceConnectedBinding bind(@NonNull View rootView) {
    // The lookup order decides which ID is reported when several views are missing: with both
    // close and connect absent, only close is named, because the search stops at the first null.
    int id = R.id.close;
    KegelMaskableImageView closeButton = ViewFinder.findDescendantView(rootView, id);
    if (closeButton != null) {
      id = R.id.connect;
      TextView connectText = ViewFinder.findDescendantView(rootView, id);
      if (connectText != null) {
        id = R.id.contentBox;
        CardView contentBox = ViewFinder.findDescendantView(rootView, id);
        if (contentBox != null) {
          id = R.id.device_connect_time;
          TextView deviceConnectTime = ViewFinder.findDescendantView(rootView, id);
          if (deviceConnectTime != null) {
            id = R.id.device_connecte_bluetooth;
            ImageView bluetoothIcon = ViewFinder.findDescendantView(rootView, id);
            if (bluetoothIcon != null) {
              id = R.id.device_status_connected_layout;
              RelativeLayout connectedLayout = ViewFinder.findDescendantView(rootView, id);
              if (connectedLayout != null) {
                id = R.id.device_status_fail_layout;
                LinearLayout failLayout = ViewFinder.findDescendantView(rootView, id);
                if (failLayout != null) {
                  id = R.id.device_status_init_layout;
                  LinearLayout initLayout = ViewFinder.findDescendantView(rootView, id);
                  if (initLayout != null) {
                    id = R.id.device_status_layout;
                    FrameLayout statusLayout = ViewFinder.findDescendantView(rootView, id);
                    if (statusLayout != null) {
                      id = R.id.device_time_layout;
                      LinearLayout timeLayout = ViewFinder.findDescendantView(rootView, id);
                      if (timeLayout != null) {
                        id = R.id.image_ball;
                        ImageView ballImage = ViewFinder.findDescendantView(rootView, id);
                        if (ballImage != null) {
                          id = R.id.image_line;
                          ImageView lineImage = ViewFinder.findDescendantView(rootView, id);
                          if (lineImage != null) {
                            id = R.id.image_mobile;
                            ImageView mobileImage = ViewFinder.findDescendantView(rootView, id);
                            if (mobileImage != null) {
                              id = R.id.ivConnectingDevice;
                              ImageView connectingIcon = ViewFinder.findDescendantView(rootView, id);
                              if (connectingIcon != null) {
                                id = R.id.method_one;
                                TextView methodOne = ViewFinder.findDescendantView(rootView, id);
                                if (methodOne != null) {
                                  id = R.id.tv_connect_status;
                                  TextView connectStatus = ViewFinder.findDescendantView(rootView, id);
                                  if (connectStatus != null) {
                                    // The root must be a ConstraintLayout, or the cast throws a
                                    // ClassCastException even after all sixteen children were
                                    // found.
                                    return new DeviceConnectedBinding((ConstraintLayout) rootView, closeButton, connectText, contentBox, deviceConnectTime, bluetoothIcon, connectedLayout, failLayout, initLayout, statusLayout, timeLayout, ballImage, lineImage, mobileImage, connectingIcon, methodOne, connectStatus);
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // id holds the ID of the failed lookup, since it is reassigned just before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
