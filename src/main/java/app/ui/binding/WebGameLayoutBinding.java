/*
 * Gives typed access to web_game_layout under a RelativeLayout root. It holds five face image
 * buttons and their LinearLayout, a circle icon, an AutofitTextView invite, a photo, a state text,
 * a SeekBar with its layout, a time text with three time buttons, a time layout, a time selection
 * layout and a waiting image. inflate creates the layout and passes its root to bind. bind finds
 * the nineteen children by id in a fixed order; either all are stored in public final fields, or
 * an exception names the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.autofittext.AutofitTextView;

public final class WebGameLayoutBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * face1Button to face5Button are separate lookups of ids face1 to face5. Each one must exist, so
   * a layout with fewer faces cannot be bound.
   */
  @NonNull
  public final ImageButton face1Button;

  @NonNull
  public final ImageButton face2Button;

  @NonNull
  public final ImageButton face3Button;

  @NonNull
  public final ImageButton face4Button;

  @NonNull
  public final ImageButton face5Button;

  @NonNull
  public final LinearLayout faceLayout;

  @NonNull
  public final ImageView iconCircle;

  @NonNull
  public final AutofitTextView invite;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView state;

  /**
   * Exposed as a SeekBar, so callers can read and set its progress directly. strengthLayout is a
   * separate lookup, and this class does not check that one contains the other.
   */
  @NonNull
  public final SeekBar strengthBar;

  @NonNull
  public final LinearLayout strengthLayout;

  /**
   * Its id comes from butterknife.R rather than the imported R, and the lookup uses whatever int
   * that class holds for time.
   */
  @NonNull
  public final TextView timeText;

  @NonNull
  public final Button time0Button;

  @NonNull
  public final Button time1Button;

  @NonNull
  public final Button time2Button;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final LinearLayout timeSelectLayout;

  @NonNull
  public final ImageView waitingImage;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   * Arguments are positional, so swapping two of the same type, such as face1Button and
   * face2Button, still compiles but stores the views under the wrong fields.
   */
  private WebGameLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton face1Button,
      @NonNull ImageButton face2Button, @NonNull ImageButton face3Button,
      @NonNull ImageButton face4Button, @NonNull ImageButton face5Button,
      @NonNull LinearLayout faceLayout, @NonNull ImageView iconCircle,
      @NonNull AutofitTextView invite, @NonNull ImageView photo, @NonNull TextView state,
      @NonNull SeekBar strengthBar, @NonNull LinearLayout strengthLayout,
      @NonNull TextView timeText, @NonNull Button time0Button, @NonNull Button time1Button,
      @NonNull Button time2Button, @NonNull RelativeLayout timeLayout,
      @NonNull LinearLayout timeSelectLayout, @NonNull ImageView waitingImage) {
    this.rootView = rootView;
    this.face1Button = face1Button;
    this.face2Button = face2Button;
    this.face3Button = face3Button;
    this.face4Button = face4Button;
    this.face5Button = face5Button;
    this.faceLayout = faceLayout;
    this.iconCircle = iconCircle;
    this.invite = invite;
    this.photo = photo;
    this.state = state;
    this.strengthBar = strengthBar;
    this.strengthLayout = strengthLayout;
    this.timeText = timeText;
    this.time0Button = time0Button;
    this.time1Button = time1Button;
    this.time2Button = time2Button;
    this.timeLayout = timeLayout;
    this.timeSelectLayout = timeSelectLayout;
    this.waitingImage = waitingImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Nineteen lookups run in field order. The first null leaves the block, so later ids are never
   * searched and an earlier miss hides any later one.
   */
  @NonNull
  public static WebGameLayoutBinding bind(@NonNull View view) {
    int id;
    // Each lookup leaves this block early when its required view is missing.
    missingId: {
      id = R.id.face1;
      ImageButton face1Button = (ImageButton) ViewFinder.findDescendantView(view, id);
      if (face1Button == null) {
        break missingId;
      }

      id = R.id.face2;
      ImageButton face2Button = (ImageButton) ViewFinder.findDescendantView(view, id);
      if (face2Button == null) {
        break missingId;
      }

      id = R.id.face3;
      ImageButton face3Button = (ImageButton) ViewFinder.findDescendantView(view, id);
      if (face3Button == null) {
        break missingId;
      }

      id = R.id.face4;
      ImageButton face4Button = (ImageButton) ViewFinder.findDescendantView(view, id);
      if (face4Button == null) {
        break missingId;
      }

      id = R.id.face5;
      ImageButton face5Button = (ImageButton) ViewFinder.findDescendantView(view, id);
      if (face5Button == null) {
        break missingId;
      }

      id = R.id.face_layout;
      LinearLayout faceLayout = (LinearLayout) ViewFinder.findDescendantView(view, id);
      if (faceLayout == null) {
        break missingId;
      }

      id = R.id.icon_circle;
      ImageView iconCircle = (ImageView) ViewFinder.findDescendantView(view, id);
      if (iconCircle == null) {
        break missingId;
      }

      id = R.id.invite;
      // A view with id invite that is a plain TextView rather than an AutofitTextView fails this
      // cast with ClassCastException.
      AutofitTextView invite = (AutofitTextView) ViewFinder.findDescendantView(view, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = (ImageView) ViewFinder.findDescendantView(view, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = (TextView) ViewFinder.findDescendantView(view, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.strength;
      SeekBar strengthBar = (SeekBar) ViewFinder.findDescendantView(view, id);
      if (strengthBar == null) {
        break missingId;
      }

      id = R.id.strength_layout;
      LinearLayout strengthLayout = (LinearLayout) ViewFinder.findDescendantView(view, id);
      if (strengthLayout == null) {
        break missingId;
      }

      id = butterknife.R.id.time;
      TextView timeText = (TextView) ViewFinder.findDescendantView(view, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.time0;
      Button time0Button = (Button) ViewFinder.findDescendantView(view, id);
      if (time0Button == null) {
        break missingId;
      }

      id = R.id.time1;
      Button time1Button = (Button) ViewFinder.findDescendantView(view, id);
      if (time1Button == null) {
        break missingId;
      }

      id = R.id.time2;
      Button time2Button = (Button) ViewFinder.findDescendantView(view, id);
      if (time2Button == null) {
        break missingId;
      }

      id = R.id.time_layout;
      RelativeLayout timeLayout = (RelativeLayout) ViewFinder.findDescendantView(view, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_select;
      LinearLayout timeSelectLayout = (LinearLayout) ViewFinder.findDescendantView(view, id);
      if (timeSelectLayout == null) {
        break missingId;
      }

      id = R.id.waiting;
      ImageView waitingImage = (ImageView) ViewFinder.findDescendantView(view, id);
      if (waitingImage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all children are found, so a wrong
      // root type shows up only once every child lookup has passed.
      return new WebGameLayoutBinding((RelativeLayout) view, face1Button, face2Button, face3Button,
          face4Button, face5Button, faceLayout, iconCircle, invite, photo, state, strengthBar,
          strengthLayout, timeText, time0Button, time1Button, time2Button, timeLayout,
          timeSelectLayout, waitingImage);
    }
    // If waiting is absent and all else is present, id equals R.id.waiting here and the message
    // ends with that entry's resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WebGameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since it receives addView. Passing parent
   * with false still lets the inflater give the root layout params for that parent.
   */
  @NonNull
  public static WebGameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_game_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
