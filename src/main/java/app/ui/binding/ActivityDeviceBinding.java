/*
 * Holds typed references to the views of the device screen layout so callers can use them without
 * repeated lookups. The static inflate methods build the layout from its resource and hand the new
 * root to bind. bind looks up every required child by id in a fixed order, wraps the title bar in
 * its own nested binding, and only then calls the private constructor. If any lookup comes back
 * null, bind stops and throws with the resource name of the failing id, so a binding object never
 * exists with a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.RoundWaveView;

/**
 * As a RootBinding it exposes the layout's top ConstraintLayout through getRoot, and every other
 * required view as a public final field.
 */
public final class ActivityDeviceBinding implements RootBinding {
  /**
   * Private and reached only through getRoot; it is the same object that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout batteryBox;

  @NonNull
  public final LinearLayout candyDeviceBox;

  @NonNull
  public final LinearLayout danteDeviceBox;

  @NonNull
  public final ConstraintLayout devicePropertyLayout;

  @NonNull
  public final LinearLayout gestureStyleBox;

  /**
   * The image, text and container fields numbered 1 to 3 are looked up under separate ids, and
   * each one must exist or bind fails.
   */
  @NonNull
  public final ImageView gestureStyleImg1;

  @NonNull
  public final ImageView gestureStyleImg2;

  @NonNull
  public final ImageView gestureStyleImg3;

  @NonNull
  public final TextView gestureStyleTv1;

  @NonNull
  public final TextView gestureStyleTv2;

  @NonNull
  public final TextView gestureStyleTv3;

  @NonNull
  public final LinearLayout gesturesStyle1;

  @NonNull
  public final LinearLayout gesturesStyle2;

  @NonNull
  public final LinearLayout gesturesStyle3;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final AppCompatImageView connectSuccessIcon;

  @NonNull
  public final SwitchCompat pressSwitch;

  @NonNull
  public final RelativeLayout pressSwitchBox;

  @NonNull
  public final RoundWaveView roundWaveView;

  @NonNull
  public final LinearLayout switchDeviceBox;

  /**
   * A nested binding for the title bar rather than a View; reach the title bar's children through
   * this object's own fields.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView chooseCellDeviceText;

  @NonNull
  public final TextView closeDeviceText;

  @NonNull
  public final TextView deviceInfoText;

  @NonNull
  public final TextView lowPowerTipText;

  @NonNull
  public final RelativeLayout useTipButton;

  @NonNull
  public final RelativeLayout useTipGestures;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * adding a view means adding a field, a parameter, an assignment here and a lookup in bind.
   */
  private ActivityDeviceBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout batteryBox,
      @NonNull LinearLayout candyDeviceBox, @NonNull LinearLayout danteDeviceBox,
      @NonNull ConstraintLayout devicePropertyLayout, @NonNull LinearLayout gestureStyleBox,
      @NonNull ImageView gestureStyleImg1, @NonNull ImageView gestureStyleImg2,
      @NonNull ImageView gestureStyleImg3, @NonNull TextView gestureStyleTv1,
      @NonNull TextView gestureStyleTv2, @NonNull TextView gestureStyleTv3,
      @NonNull LinearLayout gesturesStyle1, @NonNull LinearLayout gesturesStyle2,
      @NonNull LinearLayout gesturesStyle3, @NonNull ImageView batteryIcon,
      @NonNull AppCompatImageView connectSuccessIcon, @NonNull SwitchCompat pressSwitch,
      @NonNull RelativeLayout pressSwitchBox, @NonNull RoundWaveView roundWaveView,
      @NonNull LinearLayout switchDeviceBox, @NonNull TitleBarBinding titleBar,
      @NonNull TextView chooseCellDeviceText, @NonNull TextView closeDeviceText,
      @NonNull TextView deviceInfoText, @NonNull TextView lowPowerTipText,
      @NonNull RelativeLayout useTipButton, @NonNull RelativeLayout useTipGestures) {
    this.root = root;
    this.batteryBox = batteryBox;
    this.candyDeviceBox = candyDeviceBox;
    this.danteDeviceBox = danteDeviceBox;
    this.devicePropertyLayout = devicePropertyLayout;
    this.gestureStyleBox = gestureStyleBox;
    this.gestureStyleImg1 = gestureStyleImg1;
    this.gestureStyleImg2 = gestureStyleImg2;
    this.gestureStyleImg3 = gestureStyleImg3;
    this.gestureStyleTv1 = gestureStyleTv1;
    this.gestureStyleTv2 = gestureStyleTv2;
    this.gestureStyleTv3 = gestureStyleTv3;
    this.gesturesStyle1 = gesturesStyle1;
    this.gesturesStyle2 = gesturesStyle2;
    this.gesturesStyle3 = gesturesStyle3;
    this.batteryIcon = batteryIcon;
    this.connectSuccessIcon = connectSuccessIcon;
    this.pressSwitch = pressSwitch;
    this.pressSwitchBox = pressSwitchBox;
    this.roundWaveView = roundWaveView;
    this.switchDeviceBox = switchDeviceBox;
    this.titleBar = titleBar;
    this.chooseCellDeviceText = chooseCellDeviceText;
    this.closeDeviceText = closeDeviceText;
    this.deviceInfoText = deviceInfoText;
    this.lowPowerTipText = lowPowerTipText;
    this.useTipButton = useTipButton;
    this.useTipGestures = useTipGestures;
  }

  /**
   * Returns the view that was passed to bind, typed as ConstraintLayout, and is non-null because
   * bind checks before constructing.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView should be the root of the device layout; a view whose children all match but whose
   * own type is not ConstraintLayout fails at the cast with ClassCastException.
   */
  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each failed check breaks out of this block straight to the error code below; the block can
    // only end normally through its return.
    missingId: {
      // Each step sets id before its lookup; keep that order when adding a view, or the error will
      // name the wrong id.
      id = R.id.batteryBox;
      LinearLayout batteryBox = ViewFinder.findDescendantView(rootView, id);
      if (batteryBox == null) {
        break missingId;
      }

      id = R.id.candy_device_box;
      LinearLayout candyDeviceBox = ViewFinder.findDescendantView(rootView, id);
      if (candyDeviceBox == null) {
        break missingId;
      }

      id = R.id.dante_device_box;
      LinearLayout danteDeviceBox = ViewFinder.findDescendantView(rootView, id);
      if (danteDeviceBox == null) {
        break missingId;
      }

      id = R.id.device_property;
      ConstraintLayout devicePropertyLayout = ViewFinder.findDescendantView(rootView, id);
      if (devicePropertyLayout == null) {
        break missingId;
      }

      id = R.id.gesture_style_box;
      LinearLayout gestureStyleBox = ViewFinder.findDescendantView(rootView, id);
      if (gestureStyleBox == null) {
        break missingId;
      }

      id = R.id.gesture_style_img1;
      ImageView gestureStyleImg1 = ViewFinder.findDescendantView(rootView, id);
      if (gestureStyleImg1 == null) {
        break missingId;
      }

      id = R.id.gesture_style_img2;
      ImageView gestureStyleImg2 = ViewFinder.findDescendantView(rootView, id);
      if (gestureStyleImg2 == null) {
        break missingId;
      }

      id = R.id.gesture_style_img3;
      ImageView gestureStyleImg3 = ViewFinder.findDescendantView(rootView, id);
      if (gestureStyleImg3 == null) {
        break missingId;
      }

      id = R.id.gesture_style_tv1;
      TextView gestureStyleTv1 = ViewFinder.findDescendantView(rootView, id);
      if (gestureStyleTv1 == null) {
        break missingId;
      }

      id = R.id.gesture_style_tv2;
      TextView gestureStyleTv2 = ViewFinder.findDescendantView(rootView, id);
      if (gestureStyleTv2 == null) {
        break missingId;
      }

      id = R.id.gesture_style_tv3;
      TextView gestureStyleTv3 = ViewFinder.findDescendantView(rootView, id);
      if (gestureStyleTv3 == null) {
        break missingId;
      }

      id = R.id.gestures_style1;
      LinearLayout gesturesStyle1 = ViewFinder.findDescendantView(rootView, id);
      if (gesturesStyle1 == null) {
        break missingId;
      }

      id = R.id.gestures_style2;
      LinearLayout gesturesStyle2 = ViewFinder.findDescendantView(rootView, id);
      if (gesturesStyle2 == null) {
        break missingId;
      }

      id = R.id.gestures_style3;
      LinearLayout gesturesStyle3 = ViewFinder.findDescendantView(rootView, id);
      if (gesturesStyle3 == null) {
        break missingId;
      }

      id = R.id.ivBattery;
      ImageView batteryIcon = ViewFinder.findDescendantView(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.ivConnectDeviceSuccess;
      AppCompatImageView connectSuccessIcon = ViewFinder.findDescendantView(rootView, id);
      if (connectSuccessIcon == null) {
        break missingId;
      }

      id = R.id.press_switch;
      SwitchCompat pressSwitch = ViewFinder.findDescendantView(rootView, id);
      if (pressSwitch == null) {
        break missingId;
      }

      id = R.id.press_switch_box;
      RelativeLayout pressSwitchBox = ViewFinder.findDescendantView(rootView, id);
      if (pressSwitchBox == null) {
        break missingId;
      }

      id = R.id.roundWaveView;
      RoundWaveView roundWaveView = ViewFinder.findDescendantView(rootView, id);
      if (roundWaveView == null) {
        break missingId;
      }

      id = R.id.switch_device_box;
      LinearLayout switchDeviceBox = ViewFinder.findDescendantView(rootView, id);
      if (switchDeviceBox == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View because only the nested binding needs the concrete types inside it.
      View titleBar = ViewFinder.findDescendantView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind works on the title bar's own subtree, and the nested binding, not the raw
      // view, is what gets stored.
      TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

      id = R.id.tv_choose_cell_device;
      TextView chooseCellDeviceText = ViewFinder.findDescendantView(rootView, id);
      if (chooseCellDeviceText == null) {
        break missingId;
      }

      id = R.id.tvCloseDevice;
      TextView closeDeviceText = ViewFinder.findDescendantView(rootView, id);
      if (closeDeviceText == null) {
        break missingId;
      }

      id = R.id.tvDeviceInfo;
      TextView deviceInfoText = ViewFinder.findDescendantView(rootView, id);
      if (deviceInfoText == null) {
        break missingId;
      }

      id = R.id.tvLowPowerTip;
      TextView lowPowerTipText = ViewFinder.findDescendantView(rootView, id);
      if (lowPowerTipText == null) {
        break missingId;
      }

      id = R.id.use_tip_button;
      RelativeLayout useTipButton = ViewFinder.findDescendantView(rootView, id);
      if (useTipButton == null) {
        break missingId;
      }

      id = R.id.use_tip_gestures;
      RelativeLayout useTipGestures = ViewFinder.findDescendantView(rootView, id);
      if (useTipGestures == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the arguments must follow the constructor's
      // order exactly, since many neighbours share a type and a swap would still compile.
      return new ActivityDeviceBinding((ConstraintLayout) rootView, batteryBox, candyDeviceBox,
          danteDeviceBox, devicePropertyLayout, gestureStyleBox, gestureStyleImg1, gestureStyleImg2,
          gestureStyleImg3, gestureStyleTv1, gestureStyleTv2, gestureStyleTv3, gesturesStyle1,
          gesturesStyle2, gesturesStyle3, batteryIcon, connectSuccessIcon, pressSwitch,
          pressSwitchBox, roundWaveView, switchDeviceBox, binding_titleBar, chooseCellDeviceText,
          closeDeviceText, deviceInfoText, lowPowerTipText, useTipButton, useTipGestures);
    }
    // Example: if lookups succeed through dante_device_box but the device_property view is absent,
    // id is R.id.device_property here and getResourceName turns it into its full name of the form
    // package:id/device_property.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException although nothing was dereferenced, so callers catching
    // failures from bind must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to build
   * LayoutParams from.
   */
  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the layout's own root, which bind needs; with true it
    // would return parent instead, while passing parent still gives the root LayoutParams suited
    // to it.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    // With attachToParent true, parent must be non-null or addView throws; the view is added
    // before bind runs, so a bind failure leaves it already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
