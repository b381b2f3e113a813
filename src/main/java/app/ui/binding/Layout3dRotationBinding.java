/*
 * Binds the 3D rotation layout: two image views and a RelativeLayout inside a FrameLayout root.
 * The inflate methods produce the view tree and bind resolves the three children by ID, throwing a
 * NullPointerException naming the first missing one. The root is exposed twice, through getRoot
 * and the public rootFrame field, and both refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding for {@code R.layout.layout_3d_rotaion}.
 */
public final class Layout3dRotationBinding implements ViewBinding {

    @NonNull private final FrameLayout root;

    @NonNull public final AppCompatImageView bgImage;
    @NonNull public final AppCompatImageView strImage;
    @NonNull public final RelativeLayout rotation3dLayout;
    /**
     * Always the same object as root; it is passed in twice by bind.
     */
    @NonNull public final FrameLayout rootFrame;

    private Layout3dRotationBinding(
        @NonNull FrameLayout root,
        @NonNull AppCompatImageView bgImage,
        @NonNull AppCompatImageView strImage,
        @NonNull RelativeLayout rotation3dLayout,
        @NonNull FrameLayout rootFrame) {
        this.root = root;
        this.bgImage = bgImage;
        this.strImage = strImage;
        this.rotation3dLayout = rotation3dLayout;
        this.rootFrame = rootFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static Layout3dRotationBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Layout3dRotationBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The resource name layout_3d_rotaion is used as spelled; the view is inflated unattached
        // so bind receives the layout root.
        final View view = inflater.inflate(R.layout.layout_3d_rotaion, root, false);
        // root must be non-null when attachToRoot is true.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static Layout3dRotationBinding bind(@NonNull View rootView) {
        // Lookups run in the order iv_3d_bg, iv_3d_str, rl_3d; the first one absent decides the
        // exception message.
        final AppCompatImageView bgImage =
            ViewBindings.findChildViewById(rootView, R.id.iv_3d_bg);
        if (bgImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.iv_3d_bg));
        }
        final AppCompatImageView strImage =
            ViewBindings.findChildViewById(rootView, R.id.iv_3d_str);
        if (strImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.iv_3d_str));
        }
        final RelativeLayout rotation3dLayout =
            ViewBindings.findChildViewById(rootView, R.id.rl_3d);
        if (rotation3dLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.rl_3d));
        }
        // A root that is not a FrameLayout throws ClassCastException here.
        final FrameLayout rootFrame = (FrameLayout) rootView;
        return new Layout3dRotationBinding(rootFrame, bgImage, strImage, rotation3dLayout, rootFrame);
    }
}
