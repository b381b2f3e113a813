/*
 * Holds typed references to the activity_main2 layout: a CardView, two FrameLayouts and a
 * DrawerLayout, all found under a ConstraintLayout root. Both inflate overloads create the layout
 * and pass its root to bind. bind looks the four children up by id in a fixed order, returns a
 * binding once all are present, and otherwise throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class MainActivity2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView contentBox;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final FrameLayout sensorBarBox;

  /**
   * Found by id as a child; the DrawerLayout is not the root of this layout.
   */
  @NonNull
  public final DrawerLayout slidingMenu;

  private MainActivity2Binding(@NonNull ConstraintLayout rootView, @NonNull CardView contentBox,
      @NonNull FrameLayout mainContent, @NonNull FrameLayout sensorBarBox,
      @NonNull DrawerLayout slidingMenu) {
    this.rootView = rootView;
    this.contentBox = contentBox;
    this.mainContent = mainContent;
    this.sensorBarBox = sensorBarBox;
    this.slidingMenu = slidingMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachment is done separately below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivity2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: if sensorBarBox is absent, contentBox and main_content are found, id ends as
    // R.id.sensorBarBox, slidingMenu is never looked up, and the message names sensorBarBox.
    missingId: {
      id = R.id.contentBox;
      CardView contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.sensorBarBox;
      FrameLayout sensorBarBox = ViewBindings.findChildViewById(rootView, id);
      if (sensorBarBox == null) {
        break missingId;
      }

      id = R.id.slidingMenu;
      DrawerLayout slidingMenu = ViewBindings.findChildViewById(rootView, id);
      if (slidingMenu == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups pass, so a wrong root
      // type shows up as a ClassCastException here.
      return new MainActivity2Binding((ConstraintLayout) rootView, contentBox, mainContent,
          sensorBarBox, slidingMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
