/*
 * Binds the move image layout: one main ImageView and two bird ImageViews under a RelativeLayout
 * root. The inflate methods produce the view tree and bind resolves the three children by ID,
 * throwing a NullPointerException that names the first missing one. Only after all three are found
 * is the immutable binding built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/** ViewBinding for {@code R.layout.move_image_layout}. */
public final class MoveImageLayoutBinding implements ViewBinding {

    @NonNull private final RelativeLayout root;

    /**
     * All three fields are plain ImageViews, so only the IDs in bind decide which is which.
     */
    @NonNull public final ImageView imageView;
    @NonNull public final ImageView leftBird;
    @NonNull public final ImageView rightBird;

    private MoveImageLayoutBinding(
        @NonNull RelativeLayout root,
        @NonNull ImageView imageView,
        @NonNull ImageView leftBird,
        @NonNull ImageView rightBird) {
        this.root = root;
        this.imageView = imageView;
        this.leftBird = leftBird;
        this.rightBird = rightBird;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MoveImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, leaving the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoveImageLayoutBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Inflated unattached so the result is the layout's own root, not the parent.
        final View view = inflater.inflate(R.layout.move_image_layout, root, false);
        // When attachToRoot is true, root must be non-null, since addView is called on it
        // directly.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MoveImageLayoutBinding bind(@NonNull View rootView) {
        // The order here, image_view then left_bird then right_bird, sets which missing ID is
        // reported.
        final ImageView imageView =
            ViewBindings.findChildViewById(rootView, R.id.image_view);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.image_view));
        }
        final ImageView leftBird =
            ViewBindings.findChildViewById(rootView, R.id.left_bird);
        if (leftBird == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.left_bird));
        }
        final ImageView rightBird =
            ViewBindings.findChildViewById(rootView, R.id.right_bird);
        if (rightBird == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.right_bird));
        }
        // The cast requires a RelativeLayout root and otherwise throws ClassCastException.
        return new MoveImageLayoutBinding((RelativeLayout) rootView, imageView, leftBird, rightBird);
    }
}
