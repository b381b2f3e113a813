/*
 * Binds a barrage item layout: a CircularImageView head and a message TextView under a
 * LinearLayout root. The inflate methods create the view tree and bind resolves both children by
 * ID, throwing a NullPointerException naming the first missing one. Construction happens only
 * after both lookups succeed, so both fields are always non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.CircularImageView;

/** ViewBinding for {@code R.layout.layout_barrage_item}. */
public final class LayoutBarrageItemBinding implements ViewBinding {

    @NonNull private final LinearLayout root;

    /**
     * The head image type comes from an external widget library, so the view under ivBarrageHead
     * must be that exact class or a subclass.
     */
    @NonNull public final CircularImageView headImage;
    @NonNull public final TextView msgText;

    private LayoutBarrageItemBinding(
        @NonNull LinearLayout root,
        @NonNull CircularImageView headImage,
        @NonNull TextView msgText) {
        this.root = root;
        this.headImage = headImage;
        this.msgText = msgText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutBarrageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBarrageItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Inflated unattached so the returned view is the item's own root; for a list or
        // container, pass it as root to get its layout parameters.
        final View view = inflater.inflate(R.layout.layout_barrage_item, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutBarrageItemBinding bind(@NonNull View rootView) {
        // Checked before the message text, so when both are missing the error names ivBarrageHead.
        final CircularImageView headImage =
            ViewBindings.findChildViewById(rootView,
                R.id.ivBarrageHead);
        if (headImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.ivBarrageHead));
        }
        final TextView msgText =
            ViewBindings.findChildViewById(rootView, R.id.tvBarrageMsg);
        if (msgText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tvBarrageMsg));
        }
        // The cast requires a LinearLayout root and otherwise throws ClassCastException.
        return new LayoutBarrageItemBinding((LinearLayout) rootView, headImage, msgText);
    }
}
