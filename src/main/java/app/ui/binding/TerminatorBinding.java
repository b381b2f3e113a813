/*
 * Wraps the terminator fragment layout; the binding keeps only its ConstraintLayout root and looks
 * up no children. inflate and inflateAttach create the layout and pass the root to bind, which
 * checks it and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;

import com.v.magicmotion.R;

public final class TerminatorBinding implements RootBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    private TerminatorBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * Throws NullPointerException with the message rootView for a null view, and
     * ClassCastException if the root is not a ConstraintLayout.
     */
    @NonNull
    public static TerminatorBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new TerminatorBinding((ConstraintLayout) view);
    }

    @NonNull
    public static TerminatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static TerminatorBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_terminator, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
