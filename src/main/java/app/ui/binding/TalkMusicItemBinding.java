/*
 * Binds the adapter_talk_music_item_layout layout: a RelativeLayout root holding a
 * ConstraintLayout box with an album image and two text lines. bind resolves the four required
 * children in order and throws on the first one it cannot find. The inflate methods build the tree
 * and then reuse bind. References are final, and getRoot exposes the root RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * @see R.layout#adapter_talk_music_item_layout
 */
public final class TalkMusicItemBinding implements RootBinding {

    /**
     * The view passed to bind, cast to RelativeLayout; any other root class makes bind throw
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageFilterView albumLogo;

    /**
     * A ConstraintLayout nested inside the root, distinct from the root itself, which here is a
     * RelativeLayout.
     */
    @NonNull
    public final ConstraintLayout musicItemBox;

    @NonNull
    public final TextView albumArtist;

    @NonNull
    public final TextView albumName;

    private TalkMusicItemBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull ImageFilterView albumLogo,
            @NonNull ConstraintLayout musicItemBox,
            @NonNull TextView albumArtist,
            @NonNull TextView albumName
    ) {
        this.rootLayout = rootLayout;
        this.albumLogo = albumLogo;
        this.musicItemBox = musicItemBox;
        this.albumArtist = albumArtist;
        this.albumName = albumName;
    }

    @NonNull
    public static TalkMusicItemBinding bind(@NonNull View view) {
        // Lookup order is ivMusicAlbumLogo, musicItemBox, tvAlbumArtist, tvAlbumName, and id
        // always holds the one being searched. For example, if the first three are found but
        // tvAlbumName is not, the message names tvAlbumName.
        int id;
        id = R.id.ivMusicAlbumLogo;
        ImageFilterView ivMusicAlbumLogo = (ImageFilterView) ViewFinder.findDescendantView(view, R.id.ivMusicAlbumLogo);
        if (ivMusicAlbumLogo != null) {
            id = R.id.musicItemBox;
            ConstraintLayout musicItemBox = (ConstraintLayout) ViewFinder.findDescendantView(view, R.id.musicItemBox);
            if (musicItemBox != null) {
                id = R.id.tvAlbumArtist;
                TextView tvAlbumArtist = (TextView) ViewFinder.findDescendantView(view, R.id.tvAlbumArtist);
                if (tvAlbumArtist != null) {
                    id = R.id.tvAlbumName;
                    TextView tvAlbumName = (TextView) ViewFinder.findDescendantView(view, R.id.tvAlbumName);
                    if (tvAlbumName != null) {
                        // ivMusicAlbumLogo fills albumLogo, tvAlbumArtist fills albumArtist and
                        // tvAlbumName fills albumName. The two TextViews sit side by side in the
                        // parameter list, so swapping them would compile but cross the fields.
                        return new TalkMusicItemBinding((RelativeLayout) view, ivMusicAlbumLogo, musicItemBox, tvAlbumArtist, tvAlbumName);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static TalkMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static TalkMusicItemBinding inflateInto(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false; a true attachToParent leads to an explicit addView, which
        // requires parent to be non-null.
        final View view = inflater.inflate(R.layout.adapter_talk_music_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
