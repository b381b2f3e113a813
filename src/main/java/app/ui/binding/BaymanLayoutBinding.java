/*
 * Maps the bayman_layout view tree onto eleven typed references: four TextViews, two
 * BaymanItemView rows, a CCCView, three plain Views and a ConstraintLayout Group. Inflation and
 * binding are kept apart, so a tree inflated elsewhere can be handed straight to bind. Both paths
 * end in the same eleven ordered checks, and the first missing id stops binding with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.floatview.BaymanItemView;
import com.quanolin.widget.view.CCCView;

public final class BaymanLayoutBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView curTemperature;

  @NonNull
  public final TextView dialogEnterBt;

  /**
   * Bound from R.id.groupTemp. As a ConstraintLayout Group it is a helper that controls the
   * visibility of the views it references, not a view that draws content of its own.
   */
  @NonNull
  public final Group tempGroup;

  @NonNull
  public final BaymanItemView heat;

  /**
   * The three line views are held as plain View, so their lookups carry no cast and accept any
   * view type under those ids.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final View lineViewFirst;

  @NonNull
  public final View lineViewSecond;

  @NonNull
  public final CCCView temperature;

  @NonNull
  public final TextView tvBymanDialogTitle;

  @NonNull
  public final TextView tvTargetTempTitle;

  @NonNull
  public final BaymanItemView vibrate;

  private BaymanLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView curTemperature, @NonNull TextView dialogEnterBt, @NonNull Group tempGroup,
      @NonNull BaymanItemView heat, @NonNull View lineView, @NonNull View lineViewFirst,
      @NonNull View lineViewSecond, @NonNull CCCView temperature,
      @NonNull TextView tvBymanDialogTitle, @NonNull TextView tvTargetTempTitle,
      @NonNull BaymanItemView vibrate) {
    this.rootView = rootView;
    this.curTemperature = curTemperature;
    this.dialogEnterBt = dialogEnterBt;
    this.tempGroup = tempGroup;
    this.heat = heat;
    this.lineView = lineView;
    this.lineViewFirst = lineViewFirst;
    this.lineViewSecond = lineViewSecond;
    this.temperature = temperature;
    this.tvBymanDialogTitle = tvBymanDialogTitle;
    this.tvTargetTempTitle = tvTargetTempTitle;
    this.vibrate = vibrate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaymanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaymanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bayman_layout, parent, false);
    // The inflater was given parent only for layout params, so the root is still detached here.
    // This explicit addView does the attaching and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaymanLayoutBinding bind(@NonNull View rootView) {

    int id;
    // A labeled block stands in for eleven nested ifs. Each failed lookup breaks to the code after
    // the block, and a full run returns from inside it, so the throw is reached only when a view
    // is missing.
    missingId: {
      id = R.id.cur_temperature;
      TextView curTemperature = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (curTemperature == null) {
        break missingId;
      }

      id = R.id.dialog_enter_bt;
      TextView dialogEnterBt = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (dialogEnterBt == null) {
        break missingId;
      }

      id = R.id.groupTemp;
      Group tempGroup = (Group) ViewFinder.findDescendantView(rootView, id);
      if (tempGroup == null) {
        break missingId;
      }

      id = R.id.heat;
      BaymanItemView heat = (BaymanItemView) ViewFinder.findDescendantView(rootView, id);
      if (heat == null) {
        break missingId;
      }

      id = R.id.lineVew;
      View lineView = ViewFinder.findDescendantView(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.lineViewFirst;
      View lineViewFirst = ViewFinder.findDescendantView(rootView, id);
      if (lineViewFirst == null) {
        break missingId;
      }

      id = R.id.lineViewSecond;
      View lineViewSecond = ViewFinder.findDescendantView(rootView, id);
      if (lineViewSecond == null) {
        break missingId;
      }

      id = R.id.temperature;
      CCCView temperature = (CCCView) ViewFinder.findDescendantView(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.tvBymanDialogTitle;
      TextView tvBymanDialogTitle = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (tvBymanDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvTargetTempTitle;
      TextView tvTargetTempTitle = (TextView) ViewFinder.findDescendantView(rootView, id);
      if (tvTargetTempTitle == null) {
        break missingId;
      }

      id = R.id.vibrate;
      BaymanItemView vibrate = (BaymanItemView) ViewFinder.findDescendantView(rootView, id);
      if (vibrate == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the root type of bayman_layout. If bind is called on
      // any other root, it throws ClassCastException after all lookups succeed.
      return new BaymanLayoutBinding((ConstraintLayout) rootView, curTemperature, dialogEnterBt,
          tempGroup, heat, lineView, lineViewFirst, lineViewSecond, temperature,
          tvBymanDialogTitle, tvTargetTempTitle, vibrate);
    }
    // getResourceName gives the full package:type/entry form. For example, when heat is the first
    // missing view, the message ends in id/heat. It throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
