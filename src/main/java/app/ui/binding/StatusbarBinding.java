/*
 * Binds the statusbar layout: a LinearLayout root with an artist/album text, an icon and a track
 * name. bind finds the three children in that order and throws a NullPointerException naming the
 * first id that is missing. The icon id comes from a library's R class, while the two texts use
 * the app's.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * A view binding object.
 */
public final class StatusbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView artistAlbum;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView trackName;

    private StatusbarBinding(@NonNull LinearLayout root, @NonNull TextView artistAlbum,
            @NonNull ImageView icon, @NonNull TextView trackName) {
        this.root = root;
        this.artistAlbum = artistAlbum;
        this.icon = icon;
        this.trackName = trackName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static StatusbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params; the root is attached only through addView,
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.statusbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusbarBinding bind(@NonNull View rootView) {
        // Holds the last id attempted, which is the one reported after a break.
        int id;
        missingId: {
            id = R.id.artistalbum;
            TextView artistalbum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (artistalbum == null) {
                break missingId;
            }

            // The icon is found only if the layout gives it the id defined in this other R class.
            id = butterknife.R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.trackname;
            TextView trackname = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (trackname == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout's top view is not a
            // LinearLayout. The artistalbum and trackname views are stored in the artistAlbum and
            // trackName fields.
            return new StatusbarBinding((LinearLayout) rootView, artistalbum, icon, trackname);
        }
        // Example: if only trackname is absent, the first two lookups succeed and id still holds
        // R.id.trackname when its name is resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
