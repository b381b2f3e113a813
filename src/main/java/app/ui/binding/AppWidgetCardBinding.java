/*
 * Holds typed references to the eight required child views of the app_widget_card layout, whose
 * root is a FrameLayout. Callers either inflate the layout through inflate or inflateAndAttach,
 * which both end in bind, or pass an already inflated view straight to bind. bind looks up each
 * child by id in a fixed order and builds an instance only when every lookup succeeds. Otherwise
 * it throws, so a binding that is returned never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class AppWidgetCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton buttonNext;

  @NonNull
  public final ImageButton buttonPrev;

  @NonNull
  public final ImageButton buttonTogglePlayPause;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout mediaActions;

  @NonNull
  public final LinearLayout mediaTitles;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private AppWidgetCardBinding(@NonNull FrameLayout rootView, @NonNull ImageButton buttonNext,
      @NonNull ImageButton buttonPrev, @NonNull ImageButton buttonTogglePlayPause,
      @NonNull ImageView image, @NonNull LinearLayout mediaActions,
      @NonNull LinearLayout mediaTitles, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.buttonTogglePlayPause = buttonTogglePlayPause;
    this.image = image;
    this.mediaActions = mediaActions;
    this.mediaTitles = mediaTitles;
    this.text = text;
    this.title = title;
  }

  @NonNull
  public static AppWidgetCardBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and reassigned before every lookup. When a check
    // breaks out, id still holds the id that failed, and the code after the block turns it into a
    // readable resource name.
    int id;
    missingId: {
      id = R.id.button_next;
      ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_prev;
      ImageButton buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = R.id.button_toggle_play_pause;
      ImageButton buttonTogglePlayPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonTogglePlayPause == null) {
        break missingId;
      }

      // Four of the ids (image, media_actions, text, title) are read from R classes of other
      // packages. The lookup matches on the integer value alone, so each one must equal the id
      // used in app_widget_card.
      id = io.rong.imkit.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = skin.support.R.id.media_actions;
      LinearLayout mediaActions = ViewBindings.findChildViewById(rootView, id);
      if (mediaActions == null) {
        break missingId;
      }

      id = R.id.media_titles;
      LinearLayout mediaTitles = ViewBindings.findChildViewById(rootView, id);
      if (mediaTitles == null) {
        break missingId;
      }

      id = butterknife.R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException
      // here, after all children were found.
      return new AppWidgetCardBinding((FrameLayout) rootView, buttonNext, buttonPrev,
          buttonTogglePlayPause, image, mediaActions, mediaTitles, text, title);
    }
    // Example: if button_next is found but button_prev is not, id equals R.id.button_prev at the
    // break. The message is then "Missing required view with ID: " followed by a name of the form
    // package:id/button_prev. Only the first missing view in check order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AppWidgetCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not turned into layout parameters, and
    // the view is left detached.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static AppWidgetCardBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so parent only supplies layout
    // parameters and the returned view is the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.app_widget_card, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
