/*
 * Inflates or wraps the app_widget_classic layout and hands back its media buttons, image and text
 * views as final fields, so callers reach them without repeated lookups. inflate builds the view
 * tree unattached, optionally adds it to the parent, then passes it to bind. bind fetches each
 * required view by id from the root's children and calls the private constructor only once all of
 * them are found. If any id has no match, bind stops at that id and throws a NullPointerException
 * naming it. The root itself is stored twice, as root and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * Classic Widget binding.
 */
public final class ClassicWidgetBinding implements RootBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton prevButton;

  @NonNull
  public final ImageButton togglePlayPauseButton;

  /**
   * Holds the same object as root, since bind passes the cast root view in both constructor
   * positions.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout mediaActions;

  @NonNull
  public final LinearLayout mediaTitles;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleView;

  private ClassicWidgetBinding(@NonNull LinearLayout root, @NonNull ImageButton nextButton,
      @NonNull ImageButton prevButton, @NonNull ImageButton togglePlayPauseButton,
      @NonNull LinearLayout contentLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout mediaActions, @NonNull LinearLayout mediaTitles,
      @NonNull TextView titleText, @NonNull TextView titleView) {
    this.root = root;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.togglePlayPauseButton = togglePlayPauseButton;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.mediaActions = mediaActions;
    this.mediaTitles = mediaTitles;
    this.titleText = titleText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ClassicWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassicWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so the parent only supplies layout params; attaching is done by
    // addView below, which keeps the value handed to bind the new root rather than the parent.
    View root = inflater.inflate(R.layout.app_widget_classic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassicWidgetBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    // Leaving this labeled block early skips the return, so control reaches the error path with id
    // still holding the value whose lookup failed.
    missingId: {
      id = R.id.button_next;
      ImageButton nextButton = ViewFinder.findDescendantView(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.button_prev;
      ImageButton prevButton = ViewFinder.findDescendantView(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.button_toggle_play_pause;
      ImageButton togglePlayPauseButton = ViewFinder.findDescendantView(rootView, id);
      if (togglePlayPauseButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findDescendantView only searches the root's
      // children and so can never return the root itself; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = io.rong.imkit.R.id.image;
      ImageView imageView = ViewFinder.findDescendantView(rootView, id);
      if (imageView == null) {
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

      id = butterknife.R.id.text;
      TextView titleText = ViewFinder.findDescendantView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView titleView = ViewFinder.findDescendantView(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ClassicWidgetBinding(contentLayout, nextButton, prevButton,
          togglePlayPauseButton, contentLayout, imageView, mediaActions, mediaTitles, titleText,
          titleView);
    }
    // Views are checked in the listed order, so only the first missing id is reported; for
    // example, if both button_prev and media_titles are absent, the message names button_prev and
    // media_titles is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
