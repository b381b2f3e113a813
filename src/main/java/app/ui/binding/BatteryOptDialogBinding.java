/*
 * Gives typed access to the four required children of the dialog_battery_opt layout. The inflate
 * methods build the view tree and pass its root to bind, which looks up each child by id and
 * constructs the binding only when all are found, so every field of an instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding for {@code dialog_battery_opt.xml}
 */
public final class BatteryOptDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final TextView goSetting;

  @NonNull
  public final TextView messageTv;

  private BatteryOptDialogBinding(@NonNull LinearLayout root, @NonNull TextView cancel,
      @NonNull CheckBox cb, @NonNull TextView goSetting, @NonNull TextView messageTv) {
    this.root = root;
    this.cancel = cancel;
    this.cb = cb;
    this.goSetting = goSetting;
    this.messageTv = messageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Without a parent, the root's layout_ attributes produce no LayoutParams until the view is
   * added somewhere.
   */
  @NonNull
  public static BatteryOptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryOptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root rather than parent;
    // attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_battery_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryOptDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out leaves it on the first missing view; with
    // cancel found and cb absent, the message names R.id.cb.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.go_setting;
      TextView goSetting = ViewBindings.findChildViewById(rootView, id);
      if (goSetting == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      return new BatteryOptDialogBinding((LinearLayout) rootView, cancel, cb, goSetting, messageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
