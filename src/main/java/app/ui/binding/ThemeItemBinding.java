/*
 * Wraps the view tree of adapter_theme_item and exposes three text views and an image view as
 * typed final fields. inflate creates the tree, optionally attaches it to a parent and passes the
 * root to bind. bind can also wrap a tree created elsewhere. bind looks up the four ids in order
 * and creates the object only when all are found. Otherwise it throws NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class ThemeItemBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so the item's top element must be one or bind
     * throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView deviceSupport;

    /**
     * The ivSelect id must point at an ImageView, since bind casts its lookup to that type.
     */
    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView viewFirst;

    @NonNull
    public final TextView viewSecond;

    /**
     * Private; only bind calls it, and only once all four lookups have returned views.
     */
    private ThemeItemBinding(@NonNull ConstraintLayout rootView,
                             @NonNull TextView deviceSupport,
                             @NonNull ImageView ivSelect,
                             @NonNull TextView viewFirst,
                             @NonNull TextView viewSecond) {
        this.rootView = rootView;
        this.deviceSupport = deviceSupport;
        this.ivSelect = ivSelect;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemeItemBinding bind(@NonNull View rootView) {
        // id holds the id most recently looked up. If deviceSupport and ivSelect are found but
        // viewFirst is not, the exception names viewFirst.
        int id;
        missingId:
        {
            // Each lookup runs only when the previous one succeeded, so the first missing view
            // ends the search.
            id = R.id.deviceSupport;
            TextView deviceSupport = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deviceSupport != null) {
                id = R.id.ivSelect;
                ImageView ivSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivSelect != null) {
                    id = R.id.viewFirst;
                    TextView viewFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (viewFirst != null) {
                        id = R.id.viewSecond;
                        TextView viewSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (viewSecond != null) {
                            return new ThemeItemBinding((ConstraintLayout) rootView, deviceSupport, ivSelect, viewFirst, viewSecond);
                        }
                    }
                }
            }
            // Taken whenever a lookup returned null; it leaves the labeled block for the error
            // report.
            break missingId;
        }
        // Converts the failing id to its resource name for the message; getResourceName throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThemeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the item's own root; a given parent still
        // supplies layout params for it.
        View root = inflater.inflate(R.layout.adapter_theme_item, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
