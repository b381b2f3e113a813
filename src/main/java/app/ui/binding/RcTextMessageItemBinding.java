/*
 * Wraps rc_text_message_item, a layout taken from io.rong.imkit.R whose root is itself a TextView,
 * in a binding with no child lookups. bind only checks the root for null and casts it, so
 * messageText and getRoot() return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.viewbinding.RootBinding;

import io.rong.imkit.R;

public final class RcTextMessageItemBinding implements RootBinding {
    private final TextView root;
    public final TextView messageText;

    private RcTextMessageItemBinding(TextView root, TextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static RcTextMessageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RcTextMessageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // False leaves attaching to addView, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.rc_text_message_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RcTextMessageItemBinding bind(View rootView) {
                // Casting null succeeds silently in Java, so this check is what prevents a binding
                // with null fields.
                if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here; messageText reuses this
        // same reference.
        TextView textList = (TextView) rootView;

                return new RcTextMessageItemBinding((TextView) rootView, textList);
    }
}
