/*
 * Holds typed references to the views of the rc_item_hq_voice_message layout: a download
 * ProgressBar, a duration TextView, four ImageViews and a nested LinearLayout, all under a
 * LinearLayout root. Both inflate overloads create the layout and pass the root to bind. bind
 * checks the six id lookups in a fixed order and also exposes the root a second time as container.
 * A binding is returned only when every lookup succeeds; otherwise a NullPointerException names
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class HqVoiceMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView durationText;

  /**
   * Same object as rootView; bind assigns both from casts of the passed root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView voiceIcon;

  /**
   * A separate LinearLayout found by rc_voice_bg, not the root container.
   */
  @NonNull
  public final LinearLayout voiceBackground;

  @NonNull
  public final ImageView downloadErrorIcon;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final ImageView unreadIcon;

  private HqVoiceMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar downloadProgress, @NonNull TextView durationText,
      @NonNull LinearLayout container, @NonNull ImageView voiceIcon,
      @NonNull LinearLayout voiceBackground, @NonNull ImageView downloadErrorIcon,
      @NonNull ImageView sendIcon, @NonNull ImageView unreadIcon) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.durationText = durationText;
    this.container = container;
    this.voiceIcon = voiceIcon;
    this.voiceBackground = voiceBackground;
    this.downloadErrorIcon = downloadErrorIcon;
    this.sendIcon = sendIcon;
    this.unreadIcon = unreadIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HqVoiceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HqVoiceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; addView below attaches the root and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.rc_item_hq_voice_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HqVoiceMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: with rc_voice_send absent, the progress, duration, voice, background and error
    // lookups succeed, id ends as R.id.rc_voice_send, and rc_voice_unread is never searched.
    missingId: {
      id = R.id.rc_download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.rc_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // Taken by cast between lookups, not by id, so id is left unchanged; this step cannot fail
      // as a missing view, only with a ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rc_voice;
      ImageView voiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceIcon == null) {
        break missingId;
      }

      id = R.id.rc_voice_bg;
      LinearLayout voiceBackground = ViewBindings.findChildViewById(rootView, id);
      if (voiceBackground == null) {
        break missingId;
      }

      id = R.id.rc_voice_download_error;
      ImageView downloadErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadErrorIcon == null) {
        break missingId;
      }

      id = R.id.rc_voice_send;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.rc_voice_unread;
      ImageView unreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (unreadIcon == null) {
        break missingId;
      }

      // rootView and container are passed as the same object.
      return new HqVoiceMessageBinding((LinearLayout) rootView, downloadProgress, durationText,
          container, voiceIcon, voiceBackground, downloadErrorIcon, sendIcon, unreadIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
