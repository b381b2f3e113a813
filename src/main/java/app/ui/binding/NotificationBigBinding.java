/*
 * Binds the expanded media notification layout, exposing its four action buttons, its image, its
 * title and action rows, and three text lines. bind resolves each child by id in order and throws
 * with the resource name of the first id it cannot find. Several of those ids come from other
 * packages' R classes rather than the app's own. The root RelativeLayout is stored twice, once as
 * the private root and once as the public contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class NotificationBigBinding implements RootBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ImageButton prevButton;

  @NonNull
  public final ImageButton quitButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout mediaActions;

  @NonNull
  public final LinearLayout mediaTitles;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView artistText;

  @NonNull
  public final TextView albumText;

  @NonNull
  public final TextView titleText;

  private NotificationBigBinding(@NonNull RelativeLayout root, @NonNull ImageButton nextButton,
      @NonNull ImageButton playPauseButton, @NonNull ImageButton prevButton,
      @NonNull ImageButton quitButton, @NonNull ImageView image, @NonNull LinearLayout mediaActions,
      @NonNull LinearLayout mediaTitles, @NonNull RelativeLayout contentLayout,
      @NonNull TextView artistText, @NonNull TextView albumText, @NonNull TextView titleText) {
    this.root = root;
    this.nextButton = nextButton;
    this.playPauseButton = playPauseButton;
    this.prevButton = prevButton;
    this.quitButton = quitButton;
    this.image = image;
    this.mediaActions = mediaActions;
    this.mediaTitles = mediaTitles;
    this.contentLayout = contentLayout;
    this.artistText = artistText;
    this.albumText = albumText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotificationBigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_next;
      ImageButton nextButton = ViewFinder.findDescendantView(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.action_play_pause;
      ImageButton playPauseButton = ViewFinder.findDescendantView(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.action_prev;
      ImageButton prevButton = ViewFinder.findDescendantView(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.action_quit;
      ImageButton quitButton = ViewFinder.findDescendantView(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      // This id and the ones for media_actions, text, text2 and title come from other packages' R
      // classes; the layout must use those same ids for the lookups to succeed.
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

      // No lookup here: contentLayout is the root itself, so it can never be missing and is the
      // same object getRoot returns.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // The fields are named artist and album, but the ids looked up are text and text2; go by the
      // ids when editing the layout.
      id = butterknife.R.id.text;
      TextView artistText = ViewFinder.findDescendantView(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = butterknife.R.id.text2;
      TextView albumText = ViewFinder.findDescendantView(rootView, id);
      if (albumText == null) {
        break missingId;
      }

      // Looked up after the two text lines, so if both exist but title does not, the message names
      // the title id.
      id = butterknife.R.id.title;
      TextView titleText = ViewFinder.findDescendantView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast a second time here, so root and contentLayout refer to the same
      // RelativeLayout.
      return new NotificationBigBinding((RelativeLayout) rootView, nextButton, playPauseButton,
          prevButton, quitButton, image, mediaActions, mediaTitles, contentLayout, artistText,
          albumText, titleText);
    }
    // id still holds the last value assigned before the break, which is the id whose lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NotificationBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the notification root itself, which bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.notification_big, parent, false);
    // With attachToParent true, parent must not be null, and the view is added before bind runs,
    // so a missing child leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
