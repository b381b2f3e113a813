/*
 * Binds the ten named views of app_widget_small into one immutable holder: three image buttons, an
 * image, three linear layouts and three text views under a GridLayout root. inflate creates the
 * tree and calls bind. bind searches for each id below the root in declaration order. It stops at
 * the first absent id with a NullPointerException carrying that id's resource name. Callers that
 * already have the tree can skip inflation and call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class AppWidgetSmallBinding implements RootBinding {
  @NonNull
  private final GridLayout rootGrid;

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
  public final LinearLayout separator;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textSeparator;

  @NonNull
  public final TextView title;

  private AppWidgetSmallBinding(@NonNull GridLayout rootGrid, @NonNull ImageButton buttonNext,
      @NonNull ImageButton buttonPrev, @NonNull ImageButton buttonTogglePlayPause,
      @NonNull ImageView image, @NonNull LinearLayout mediaActions,
      @NonNull LinearLayout mediaTitles, @NonNull LinearLayout separator, @NonNull TextView text,
      @NonNull TextView textSeparator, @NonNull TextView title) {
    this.rootGrid = rootGrid;
    this.buttonNext = buttonNext;
    this.buttonPrev = buttonPrev;
    this.buttonTogglePlayPause = buttonTogglePlayPause;
    this.image = image;
    this.mediaActions = mediaActions;
    this.mediaTitles = mediaTitles;
    this.separator = separator;
    this.text = text;
    this.textSeparator = textSeparator;
    this.title = title;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootGrid;
  }

  @NonNull
  public static AppWidgetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied, and the caller decides
    // where to add the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the view itself. When attachToParent is true,
    // addView does the attaching, and parent must not be null then.
    View root = inflater.inflate(R.layout.app_widget_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetSmallBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view
    int id;
    missingId: {
      id = R.id.button_next;
      ImageButton buttonNext = ViewFinder.findDescendantView(rootView, id);

      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_prev;
      ImageButton buttonPrev = ViewFinder.findDescendantView(rootView, id);

      if (buttonPrev == null) {
        break missingId;
      }

      id = R.id.button_toggle_play_pause;
      ImageButton buttonTogglePlayPause = ViewFinder.findDescendantView(rootView, id);

      if (buttonTogglePlayPause == null) {
        break missingId;
      }

      // The ids for image, media_actions, text and title are read from other packages' R classes.
      // The lookup only matches their numeric values inside rootView.
      id = io.rong.imkit.R.id.image;
      ImageView image = ViewFinder.findDescendantView(rootView, id);

      if (image == null) {
        break missingId;
      }

      id = skin.support.R.id.media_actions;
      LinearLayout mediaActions = ViewFinder.findDescendantView(rootView, id);

      if (mediaActions == null) {
        break missingId;
      }

      id = R.id.media_titles;
      LinearLayout mediaTitles = ViewFinder.findDescendantView(rootView, id);

      if (mediaTitles == null) {
        break missingId;
      }

      id = R.id.separator;
      LinearLayout separator = ViewFinder.findDescendantView(rootView, id);

      if (separator == null) {
        break missingId;
      }

      id = butterknife.R.id.text;
      TextView text = ViewFinder.findDescendantView(rootView, id);

      if (text == null) {
        break missingId;
      }

      id = R.id.text_separator;
      TextView textSeparator = ViewFinder.findDescendantView(rootView, id);

      if (textSeparator == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewFinder.findDescendantView(rootView, id);

      if (title == null) {
        break missingId;
      }

      // The GridLayout cast assumes the layout's root type, and any other root fails here with
      // ClassCastException even though every child was found.
      return new AppWidgetSmallBinding((GridLayout) rootView, buttonNext, buttonPrev,
          buttonTogglePlayPause, image, mediaActions, mediaTitles, separator, text, textSeparator,
          title);
    }
    // For example, if button_next and button_prev exist but button_toggle_play_pause does not, the
    // block is left at the third check. id is still R.id.button_toggle_play_pause, so that name
    // appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
