package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * Holds typed references to a music list item: a RelativeLayout root containing an ImageView, an
 * album image, an inner ConstraintLayout and two text views. Callers inflate the item or pass an
 * already inflated view to bind. bind resolves each of the five children in order and throws at
 * the first one it cannot find.
 */
public final class MusicItemBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbMusic;

  @NonNull
  public final ImageFilterView ivMusicAlbumLogo;

  /**
   * An inner container of the item, not the root; getRoot returns the RelativeLayout above it.
   */
  @NonNull
  public final ConstraintLayout musicItemBox;

  @NonNull
  public final TextView tvAlbumArtist;

  @NonNull
  public final TextView tvAlbumName;

  /**
   * Private; constructed only by bind once all five lookups return non-null.
   */
  private MusicItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbMusic,
      @NonNull ImageFilterView ivMusicAlbumLogo, @NonNull ConstraintLayout musicItemBox,
      @NonNull TextView tvAlbumArtist, @NonNull TextView tvAlbumName) {
    this.rootView = rootView;
    this.cbMusic = cbMusic;
    this.ivMusicAlbumLogo = ivMusicAlbumLogo;
    this.musicItemBox = musicItemBox;
    this.tvAlbumArtist = tvAlbumArtist;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the item root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it supplies layout params, while attach false keeps the returned view
    // as the item root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_music_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the error.
    int id;
    // Breaking from this labeled block reaches the throw with id holding the last attempted
    // lookup.
    missingId: {
      id = R.id.cbMusic;
      ImageView cbMusic = ViewFinder.findDescendantView(rootView, id);
      if (cbMusic == null) {
        break missingId;
      }

      id = R.id.ivMusicAlbumLogo;
      ImageFilterView ivMusicAlbumLogo = ViewFinder.findDescendantView(rootView, id);
      if (ivMusicAlbumLogo == null) {
        break missingId;
      }

      id = R.id.musicItemBox;
      ConstraintLayout musicItemBox = ViewFinder.findDescendantView(rootView, id);
      if (musicItemBox == null) {
        break missingId;
      }

      id = R.id.tvAlbumArtist;
      TextView tvAlbumArtist = ViewFinder.findDescendantView(rootView, id);
      if (tvAlbumArtist == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      TextView tvAlbumName = ViewFinder.findDescendantView(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout; otherwise it throws ClassCastException.
      return new MusicItemBinding((RelativeLayout) rootView, cbMusic, ivMusicAlbumLogo,
          musicItemBox, tvAlbumArtist, tvAlbumName);
    }
    // For example, if tvAlbumArtist is found but tvAlbumName is not, id is R.id.tvAlbumName and
    // the message ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
