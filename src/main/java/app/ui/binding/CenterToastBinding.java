/*
 * Wraps the centered toast layout, whose root is itself a single TextView. Binding therefore needs
 * no child lookups: bind only checks for null and casts, and inflate or inflateAttach give it a
 * freshly inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewbinding.RootBinding;

import com.v.magicmotion.R;

public final class CenterToastBinding implements RootBinding {
    @NonNull
    private final TextView rootView;

    private CenterToastBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    /**
     * Throws NullPointerException with the message rootView when view is null, and
     * ClassCastException if the root is not a TextView.
     */
    @NonNull
    public static CenterToastBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new CenterToastBinding((TextView) view);
    }

    @NonNull
    public static CenterToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static CenterToastBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.layout_cemter_toast, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }
}
