/*
 * Wraps the views of the activity_bind_device layout so callers reach them through typed fields
 * instead of repeated lookups. Either inflate overload creates the view tree and hands it to bind.
 * bind finds each required child in a fixed order, casts it, and builds an instance only when all
 * of them are present; otherwise it throws, naming the first absent ID. The title bar is held as
 * its own TitleBarBinding, built from the view found under title_bar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;
import com.quanolin.widget.view.WWWView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class ActivityBindDeviceBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View anchor;

  @NonNull
  public final WWWView rippleView;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final TextView addTipText;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup returned non-null.
   */
  private ActivityBindDeviceBinding(@NonNull ConstraintLayout root, @NonNull View anchor,
      @NonNull WWWView rippleView, @NonNull RecyclerView deviceList,
      @NonNull TitleBarBinding titleBar, @NonNull TextView addTipText) {
    this.root = root;
    this.anchor = anchor;
    this.rippleView = rippleView;
    this.deviceList = deviceList;
    this.titleBar = titleBar;
    this.addTipText = addTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without a parent's layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; attaching is
    // done separately below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so when a lookup returns null the break leaves id
    // naming that view. For example, if anchor and rippleView exist but rvDevice does not, id
    // still holds rvDevice's ID when the exception is built.
    missingId: {
      id = R.id.anchor;
      View anchor = ViewFinder.findDescendantView(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.rippleView;
      WWWView rippleView = (WWWView) ViewFinder.findDescendantView(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.rvDevice;
      RecyclerView deviceList = (RecyclerView) ViewFinder.findDescendantView(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewFinder.findDescendantView(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after the title_bar view was found; anything the nested bind throws passes out
      // of this method unchanged.
      TitleBarBinding titleBarBinding = TitleBarBinding.bind(titleBar);

      id = R.id.tvAddTip;
      TextView addTipText = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (addTipText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ActivityBindDeviceBinding((ConstraintLayout) rootView, anchor, rippleView,
          deviceList, titleBarBinding, addTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
