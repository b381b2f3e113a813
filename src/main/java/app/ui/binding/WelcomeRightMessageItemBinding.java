/*
 * Binds a list item with a ConstraintLayout root and one TextView. inflate creates the view and
 * calls bind. bind finds the text view by the ID tvRightMessage, stores it as rightMessage, and
 * throws a NullPointerException naming that ID if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding 绑定器类，对应于 adapter_welcome_right_message_item.xml
 */
public final class WelcomeRightMessageItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView rightMessage;

    private WelcomeRightMessageItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView rightMessage) {
        this.rootLayout = rootLayout;
        this.rightMessage = rightMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WelcomeRightMessageItemBinding bind(@NonNull View rootView) {
        // There is only one lookup, so when this is read it always holds tvRightMessage.
        int id;
        missingId: {
            // The ID and the field names differ: the layout uses tvRightMessage, and the field is
            // rightMessage.
            TextView rightMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRightMessage);
            if (rightMessage == null) {
                id = R.id.tvRightMessage;
                break missingId;
            }

            // The cast requires the root of the layout to be a ConstraintLayout; otherwise
            // ClassCastException is thrown instead of a missing-view error.
            return new WelcomeRightMessageItemBinding((ConstraintLayout) rootView, rightMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WelcomeRightMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeRightMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view itself only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_welcome_right_message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
