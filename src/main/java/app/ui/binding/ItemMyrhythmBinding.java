/*
 * Binds the item_myrhythm layout, whose root is a SwipeLayout, into typed fields: TextViews, a
 * LinearLayout, an ImageView, a ConstraintLayout and a MusicWaveView. inflate builds the layout
 * and passes it to bind. bind looks up eight children in order and stops at the first null result
 * with a NullPointerException naming that id. The root itself fills both rootView and swipeItem,
 * so those fields and getRoot() refer to one SwipeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.daimajia.swipe.SwipeLayout;
import com.vt.magicmotion.R;
import com.quanolin.widget.MusicWaveView;

public final class ItemMyrhythmBinding implements RootBinding {
  /**
   * Same SwipeLayout as swipeItem; both come from the cast of rootView in bind.
   */
  @NonNull private final SwipeLayout rootView;

  @NonNull public final TextView delete;

  @NonNull public final LinearLayout itemBg;

  @NonNull public final ImageView ivArrow;

  @NonNull public final ConstraintLayout rhythmBox;

  @NonNull public final TextView rhythmDuration;

  @NonNull public final TextView rhythmName;

  @NonNull public final TextView rhythmTime;

  @NonNull public final MusicWaveView strengthView;

  @NonNull public final SwipeLayout swipeItem;

  private ItemMyrhythmBinding(@NonNull SwipeLayout rootView, @NonNull TextView delete,
      @NonNull LinearLayout itemBg, @NonNull ImageView ivArrow,
      @NonNull ConstraintLayout rhythmBox, @NonNull TextView rhythmDuration,
      @NonNull TextView rhythmName, @NonNull TextView rhythmTime,
      @NonNull MusicWaveView strengthView, @NonNull SwipeLayout swipeItem) {
    this.rootView = rootView;
    this.delete = delete;
    this.itemBg = itemBg;
    this.ivArrow = ivArrow;
    this.rhythmBox = rhythmBox;
    this.rhythmDuration = rhythmDuration;
    this.rhythmName = rhythmName;
    this.rhythmTime = rhythmTime;
    this.strengthView = strengthView;
    this.swipeItem = swipeItem;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyrhythmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyrhythmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is fully qualified as com.v.magicmotion.R, while the imported R is
    // com.vt.magicmotion.R; attachToParent true needs a non-null parent.
    View root = inflater.inflate(com.v.magicmotion.R.layout.item_myrhythm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyrhythmBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so a break leaves it naming the first child
    // that was not found.
    int id;
    missingId: {
      // Only this id is read from the imported com.vt.magicmotion.R; the other seven use the fully
      // qualified com.v.magicmotion.R, so each lookup depends on the value its own class defines.
      id = R.id.delete;
      TextView delete = ViewFinder.findDescendantView(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.itemBg;
      LinearLayout itemBg = ViewFinder.findDescendantView(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.iv_arrow;
      ImageView ivArrow = ViewFinder.findDescendantView(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.rhythm_box;
      ConstraintLayout rhythmBox = ViewFinder.findDescendantView(rootView, id);
      if (rhythmBox == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.rhythm_duration;
      TextView rhythmDuration = ViewFinder.findDescendantView(rootView, id);
      if (rhythmDuration == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.rhythm_name;
      TextView rhythmName = ViewFinder.findDescendantView(rootView, id);
      if (rhythmName == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.rhythm_time;
      TextView rhythmTime = ViewFinder.findDescendantView(rootView, id);
      if (rhythmTime == null) {
        break missingId;
      }

      id = com.v.magicmotion.R.id.strength_view;
      MusicWaveView strengthView = ViewFinder.findDescendantView(rootView, id);
      if (strengthView == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException, and
      // only after all eight children were found.
      SwipeLayout swipeItem = (SwipeLayout) rootView;

      return new ItemMyrhythmBinding((SwipeLayout) rootView, delete, itemBg, ivArrow, rhythmBox,
          rhythmDuration, rhythmName, rhythmTime, strengthView, swipeItem);
    }
    // getResourceName resolves the stored id against rootView's resources for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
