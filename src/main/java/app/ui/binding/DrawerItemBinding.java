/*
 * Binds a drawer row, a RelativeLayout with an image on the left and a text on the right, to typed
 * fields. bind finds both children under the root, and the inflate methods create the row from its
 * layout before binding it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class DrawerItemBinding implements RootBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final TextView rightText;

    private DrawerItemBinding(@NonNull RelativeLayout rootLayout,
                              @NonNull ImageView leftImage,
                              @NonNull TextView rightText) {
        this.rootLayout = rootLayout;
        this.leftImage = leftImage;
        this.rightText = rightText;
    }

    /**
     * The text is looked up under the ID rightString and stored as rightText. If either child is
     * missing, id names it in the NullPointerException. A root that is not a RelativeLayout fails
     * the cast instead.
     */
    @NonNull
    public static DrawerItemBinding bind(@NonNull View view) {
        int id = R.id.leftImage;
        ImageView leftImage = (ImageView) ViewFinder.findDescendantView(view, R.id.leftImage);
        if (leftImage != null) {
            id = R.id.rightString;
            TextView rightText = (TextView) ViewFinder.findDescendantView(view, R.id.rightString);
            if (rightText != null) {
                return new DrawerItemBinding((RelativeLayout) view, leftImage, rightText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    /**
     * parent may be null only when attachToRoot is false; otherwise it receives the row through
     * addView after inflation.
     */
    @NonNull
    public static DrawerItemBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.drawer_item_layout, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
