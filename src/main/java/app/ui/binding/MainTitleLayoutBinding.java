/*
 * Wraps main_title_layout, a RelativeLayout root holding connection status widgets and a menu
 * title, and exposes those views as final fields. Either inflate overload ends in bind. bind looks
 * up seven ids one after another among the root's children and builds the binding only when all
 * are present. A missing id halts the lookups at that point and raises a NullPointerException
 * carrying its resource name; views after it are not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;
import com.quanolin.widget.CirclePercentBar;
import com.quanolin.widget.autofittext.AutofitTextView;
import com.quanolin.widget.view.RRRView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

// View Binding.
public final class MainTitleLayoutBinding implements RootBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, not a looked-up child.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout connectBox;

  @NonNull
  public final CirclePercentBar connectDevice;

  @NonNull
  public final RRRView connectSuccess;

  @NonNull
  public final ImageView menuArrowDown;

  /**
   * Typed as plain View, so any view class with the mainStatusBar id is accepted.
   */
  @NonNull
  public final View mainStatusBar;

  @NonNull
  public final AutofitTextView menuTitle;

  @NonNull
  public final RelativeLayout menuTitleBox;

  private MainTitleLayoutBinding(@NonNull RelativeLayout root, @NonNull FrameLayout connectBox,
      @NonNull CirclePercentBar connectDevice, @NonNull RRRView connectSuccess,
      @NonNull ImageView menuArrowDown, @NonNull View mainStatusBar,
      @NonNull AutofitTextView menuTitle, @NonNull RelativeLayout menuTitleBox) {
    this.root = root;
    this.connectBox = connectBox;
    this.connectDevice = connectDevice;
    this.connectSuccess = connectSuccess;
    this.menuArrowDown = menuArrowDown;
    this.mainStatusBar = mainStatusBar;
    this.menuTitle = menuTitle;
    this.menuTitleBox = menuTitleBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTitleLayoutBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.connectBox;
      FrameLayout connectBox = ViewFinder.findDescendantView(rootView, id);
      if (connectBox == null) {
        break missingId;
      }

      id = R.id.connectDevice;
      CirclePercentBar connectDevice = ViewFinder.findDescendantView(rootView, id);
      if (connectDevice == null) {
        break missingId;
      }

      id = R.id.connectSuccess;
      RRRView connectSuccess = ViewFinder.findDescendantView(rootView, id);
      if (connectSuccess == null) {
        break missingId;
      }

      // The field name differs from the id ivMenuArrowDown, so an error about this view shows the
      // id name, not menuArrowDown.
      id = R.id.ivMenuArrowDown;
      ImageView menuArrowDown = ViewFinder.findDescendantView(rootView, id);
      if (menuArrowDown == null) {
        break missingId;
      }

      id = R.id.mainStatusBar;
      // Each child is searched with findViewById, which also matches the child itself, so a direct
      // child of the root is found as well as deeper views.
      View mainStatusBar = ViewFinder.findDescendantView(rootView, id);
      if (mainStatusBar == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      AutofitTextView menuTitle = ViewFinder.findDescendantView(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.menuTitleBox;
      RelativeLayout menuTitleBox = ViewFinder.findDescendantView(rootView, id);
      if (menuTitleBox == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed; a root that is not a
      // RelativeLayout gives ClassCastException.
      return new MainTitleLayoutBinding((RelativeLayout) rootView, connectBox, connectDevice,
          connectSuccess, menuArrowDown, mainStatusBar, menuTitle, menuTitleBox);
    }
    // getResourceName throws its own exception if the id is unknown to the root's resources, and
    // that exception then replaces the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
