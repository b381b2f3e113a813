/*
 * Wraps the timer layout, whose ConstraintLayout root holds two WheelView pickers and a text view
 * between them. inflate creates the view tree and defers to bind. bind checks the three children
 * in a fixed order and returns a binding only if all of them exist; otherwise it throws for the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.v.magicmotion.R;
import com.quanolin.widget.wheelview.view.WheelView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

public final class DreamTimerBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelView alarmHour;

  @NonNull
  public final WheelView alarmMinute;

  @NonNull
  public final TextView tvSymbol;

  /**
   * Private; only bind constructs an instance, after the three null checks pass.
   */
  private DreamTimerBinding(@NonNull ConstraintLayout rootView, @NonNull WheelView alarmHour,
      @NonNull WheelView alarmMinute, @NonNull TextView tvSymbol) {
    this.rootView = rootView;
    this.alarmHour = alarmHour;
    this.alarmMinute = alarmMinute;
    this.tvSymbol = tvSymbol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DreamTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is detached and lacks
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DreamTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params even though attach is false. The manual addView
    // means attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.dream_timer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamTimerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the error.
    int id;
    // Breaking out of this block skips the return and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.alarmHour;
      WheelView alarmHour = ViewFinder.findDescendantView(rootView, id);
      if (alarmHour == null) {
        break missingId;
      }

      id = R.id.alarmMinute;
      WheelView alarmMinute = ViewFinder.findDescendantView(rootView, id);
      if (alarmMinute == null) {
        break missingId;
      }

      id = R.id.tvSymbol;
      TextView tvSymbol = ViewFinder.findDescendantView(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DreamTimerBinding((ConstraintLayout) rootView, alarmHour, alarmMinute, tvSymbol);
    }
    // For example, with alarmHour present and alarmMinute absent, id is R.id.alarmMinute and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
