/*
 * Wraps a layout whose root is a FrameLayout and binds no child views, so the binding carries only
 * its root; inflate builds the view, adds it to a parent if asked, and hands it to bind, which
 * checks for null and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.v.magicmotion.R;

/**
 * ViewBinding 绑定器类，对应于 dialog_edit_comment_layout.xml
 */
public final class EditCommentDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    private EditCommentDialogBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EditCommentDialogBinding bind(@NonNull View rootView) {
        // There is no child lookup here that would fail first, so null is checked explicitly, and
        // the message is only the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new EditCommentDialogBinding((FrameLayout) rootView);
    }

    @NonNull
    public static EditCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditCommentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view itself only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_edit_comment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
