/*
 * Binds the bayman_button_layout layout, whose root is a FrameLayout holding one required
 * ImageView. The layout is inflated from one R class, while the child id comes from the R class
 * imported here, which is a different one. bind checks for that child and throws a
 * NullPointerException naming its id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt.magicmotion.R;

/**
 * A view binding object.
 */
public final class BaymanButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    /**
     * Same object as root: it is the top FrameLayout itself, not a child looked up by id, and it
     * is public while root is reachable only through getRoot.
     */
    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView modeView;

    private BaymanButtonLayoutBinding(@NonNull FrameLayout root, @NonNull FrameLayout frame,
            @NonNull ImageView modeView) {
        this.root = root;
        this.frame = frame;
        this.modeView = modeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static BaymanButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaymanButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the root, but the root is attached only through
        // the addView below when attachToParent is true.
        View root = inflater.inflate(com.v.magicmotion.R.layout.bayman_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaymanButtonLayoutBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a FrameLayout fails with
        // ClassCastException before the child check runs.
        FrameLayout frame = (FrameLayout) rootView;

        int id = R.id.mModeView;
        ImageView modeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (modeView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new BaymanButtonLayoutBinding((FrameLayout) rootView, frame, modeView);
    }
}
