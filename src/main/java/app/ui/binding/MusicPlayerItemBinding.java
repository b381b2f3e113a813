/*
 * Gives typed access to one item of adapter_music_player_item_layout: an album background, album
 * and artist names, a guideline, a MaskableImageView, a LinearLayout box and a pause image inside
 * a ConstraintLayout root. inflate builds the item and passes its root to bind. bind checks the
 * seven children by id in order and either returns a binding or throws naming the first missing
 * id. The root is stored twice: as rootView for getRoot and as the public container field.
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
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.MaskableImageView;

public final class MusicPlayerItemBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBgImage;

  @NonNull
  public final TextView albumNameText;

  @NonNull
  public final TextView artistNameText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaskableImageView loveImage;

  @NonNull
  public final LinearLayout musicBoxLayout;

  @NonNull
  public final ImageView pauseImage;

  /**
   * Refers to the same ConstraintLayout as rootView, so changes made through either reference act
   * on one view.
   */
  @NonNull
  public final ConstraintLayout container;

  private MusicPlayerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBgImage, @NonNull TextView albumNameText,
      @NonNull TextView artistNameText, @NonNull Guideline guideline,
      @NonNull MaskableImageView loveImage, @NonNull LinearLayout musicBoxLayout,
      @NonNull ImageView pauseImage, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.albumBgImage = albumBgImage;
    this.albumNameText = albumNameText;
    this.artistNameText = artistNameText;
    this.guideline = guideline;
    this.loveImage = loveImage;
    this.musicBoxLayout = musicBoxLayout;
    this.pauseImage = pauseImage;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A child with the right id but another class fails its cast with ClassCastException rather than
   * the missing-view exception, and the lookups after it are not run.
   */
  @NonNull
  public static MusicPlayerItemBinding bind(@NonNull View view) {
    int id;
    // Each lookup leaves this block early when its required view is missing.
    missingId: {
      id = R.id.album_bg;
      ImageView albumBgImage = (ImageView) ViewFinder.findDescendantView(view, id);
      if (albumBgImage == null) {
        break missingId;
      }

      id = R.id.albumname;
      TextView albumNameText = (TextView) ViewFinder.findDescendantView(view, id);
      if (albumNameText == null) {
        break missingId;
      }

      id = R.id.artistname;
      TextView artistNameText = (TextView) ViewFinder.findDescendantView(view, id);
      if (artistNameText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewFinder.findDescendantView(view, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivMusicLove;
      MaskableImageView loveImage = (MaskableImageView) ViewFinder.findDescendantView(view, id);
      if (loveImage == null) {
        break missingId;
      }

      id = R.id.musicBox;
      LinearLayout musicBoxLayout = (LinearLayout) ViewFinder.findDescendantView(view, id);
      if (musicBoxLayout == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageView pauseImage = (ImageView) ViewFinder.findDescendantView(view, id);
      if (pauseImage == null) {
        break missingId;
      }

      // Taken only after all lookups pass, so a root that is not a ConstraintLayout fails here
      // with ClassCastException, not with the missing-view message.
      ConstraintLayout container = (ConstraintLayout) view;

      return new MusicPlayerItemBinding((ConstraintLayout) view, albumBgImage, albumNameText, artistNameText,
          guideline, loveImage, musicBoxLayout, pauseImage, container);
    }
    // id is the last one assigned before the break: with musicBox absent, the message names
    // musicBox even if pause is missing too.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MusicPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation. The root is added to it
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_music_player_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
