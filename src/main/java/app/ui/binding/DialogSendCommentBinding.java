/*
 * Gives typed access to the views of the dialog_velsaren_send_comment layout: an EditText, four
 * TextViews and two plain Views. The inflate overloads create the layout and pass it to bind. bind
 * checks the children one at a time in a fixed order and constructs the binding only after every
 * lookup has succeeded. The first missing view ends the search and produces a NullPointerException
 * naming that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

/**
 * Binding for dialog_velsaren_send_comment. All seven child views are required, so bind either
 * returns a fully populated binding or throws.
 */
public final class DialogSendCommentBinding implements RootBinding {
    /**
     * Same object as the rootView passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout root;
    public final EditText editComment;
    public final View line;
    public final View lineView;
    public final TextView tvAdd;
    public final TextView tvCancel;
    public final TextView tvTips;
    public final TextView tvTitle;

    private DialogSendCommentBinding(ConstraintLayout root, EditText editComment, View line,
        View lineView, TextView tvAdd, TextView tvCancel, TextView tvTips, TextView tvTitle) {
        this.root = root;
        this.editComment = editComment;
        this.line = line;
        this.lineView = lineView;
        this.tvAdd = tvAdd;
        this.tvCancel = tvCancel;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogSendCommentBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is created without parent layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    public static DialogSendCommentBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // With false, the parent only supplies layout params; attachToParent true then requires a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.dialog_velsaren_send_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Because the ifs are nested, a later view is searched only after all earlier ones were found,
     * so only the first missing id is reported. For example, with tvAdd and tvTitle both absent,
     * the message names tvAdd.
     */
    public static DialogSendCommentBinding bind(View rootView) {
        int id;
        missingId: {
            EditText editComment = ViewFinder.findDescendantView(rootView, R.id.editComment);
            if (editComment != null) {
                id = R.id.line;
                View line = ViewFinder.findDescendantView(rootView, id);
                if (line != null) {
                    id = R.id.lineView;
                    View lineView = ViewFinder.findDescendantView(rootView, id);
                    if (lineView != null) {
                        id = R.id.tvAdd;
                        TextView tvAdd = ViewFinder.findDescendantView(rootView, id);
                        if (tvAdd != null) {
                            id = R.id.tvCancel;
                            TextView tvCancel = ViewFinder.findDescendantView(rootView, id);
                            if (tvCancel != null) {
                                id = R.id.tvTips;
                                TextView tvTips = ViewFinder.findDescendantView(rootView, id);
                                if (tvTips != null) {
                                    id = R.id.tvTitle;
                                    TextView tvTitle = ViewFinder.findDescendantView(rootView, id);
                                    if (tvTitle != null) {
                                        // The root cast throws ClassCastException if the root view
                                        // is not a ConstraintLayout, even when all seven children
                                        // exist.
                                        return new DialogSendCommentBinding((ConstraintLayout) rootView, editComment, line, lineView, tvAdd, tvCancel, tvTips, tvTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // The first lookup used its id inline, so it is recorded here; this also makes id
                // definitely assigned before the throw.
                id = R.id.editComment;
            }
        }
        // id holds whichever lookup failed last, and getResourceName converts it into a readable
        // package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
