/*
 * Binds the dialog_loading layout: a BackgroundLayout root holding a loading indicator and a
 * message TextView. bind casts the root, then finds the indicator and the message by id, in that
 * order. It stops at the first one absent and throws a NullPointerException that names it. The
 * message id comes from a library's R class, not the app's own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.loading.BackgroundLayout;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * A view binding object.
 */
public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    private final BackgroundLayout root;

    /**
     * Refers to the same object as root, exposed as a public field because otherwise only getRoot
     * reaches it.
     */
    @NonNull
    public final BackgroundLayout rootAlias;

    @NonNull
    public final AVLoadingIndicatorView indicator;

    @NonNull
    public final TextView message;

    private DialogLoadingBinding(@NonNull BackgroundLayout root, @NonNull BackgroundLayout rootAlias,
            @NonNull AVLoadingIndicatorView indicator, @NonNull TextView message) {
        this.root = root;
        this.rootAlias = rootAlias;
        this.indicator = indicator;
        this.message = message;
    }

    @Override
    @NonNull
    public BackgroundLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        // Set before each lookup, so the exception after the block reports the id whose lookup
        // returned null. For example, a missing message leaves id at the message id even though
        // the indicator was found.
        int id;
        missingId: {
            // Cast first, so a root of another type fails with ClassCastException before any child
            // lookup.
            BackgroundLayout root = (BackgroundLayout) rootView;

            id = R.id.indicator;
            AVLoadingIndicatorView indicator = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = io.rong.imkit.R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            return new DialogLoadingBinding((BackgroundLayout) rootView, root, indicator, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
