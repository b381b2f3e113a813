/*
 * Wraps the view tree inflated from dialog_velsaren_add_feel and exposes its child views as final
 * fields. Callers either use inflate, which inflates the layout, optionally adds it to a parent
 * and hands the root to bind, or call bind directly on a tree inflated elsewhere. bind looks up
 * each child id in a fixed order and builds the object only when every lookup returns a view.
 * Otherwise it throws, naming the first id that was not found. The fields are set once in the
 * private constructor and are not reassigned afterwards.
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
import com.quanolin.widget.ClearEditText;

/**
 * Holds the eight required views of dialog_velsaren_add_feel; a binding exists only if every one
 * of them was found.
 */
public final class AddFeelDialogBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the passed view to ConstraintLayout, so the layout
     * root must be that type or bind throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ClearEditText, so the view carrying the editFeel id must be that widget class, or
     * the cast in bind fails.
     */
    @NonNull
    public final ClearEditText editFeel;

    /**
     * line and lineView are kept as plain View, so bind applies no cast and accepts any view type
     * under those ids.
     */
    @NonNull
    public final View line;

    @NonNull
    public final View lineView;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTips1;

    @NonNull
    public final TextView tvTips2;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so only bind creates instances, and bind passes nothing until every lookup has
     * succeeded.
     */
    private AddFeelDialogBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ClearEditText editFeel,
                                 @NonNull View line,
                                 @NonNull View lineView,
                                 @NonNull TextView tvAdd,
                                 @NonNull TextView tvCancel,
                                 @NonNull TextView tvTips1,
                                 @NonNull TextView tvTips2,
                                 @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.editFeel = editFeel;
        this.line = line;
        this.lineView = lineView;
        this.tvAdd = tvAdd;
        this.tvCancel = tvCancel;
        this.tvTips1 = tvTips1;
        this.tvTips2 = tvTips2;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddFeelDialogBinding bind(@NonNull View rootView) {
        // id holds the id most recently looked up, so when the break runs it names the missing
        // view. For example, if editFeel and line are found but lineView is not, id equals
        // R.id.lineView and the message ends with that view's resource name.
        int id;
        missingId:
        {
            // Each lookup starts only after the previous one returned a view, so the first missing
            // view ends the search.
            id = R.id.editFeel;
            ClearEditText editFeel = (ClearEditText) ViewBindings.findChildViewById(rootView, id);
            if (editFeel != null) {
                id = R.id.line;
                View line = ViewBindings.findChildViewById(rootView, id);
                if (line != null) {
                    id = R.id.lineView;
                    View lineView = ViewBindings.findChildViewById(rootView, id);
                    if (lineView != null) {
                        id = R.id.tvAdd;
                        TextView tvAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvAdd != null) {
                            id = R.id.tvCancel;
                            TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvCancel != null) {
                                id = R.id.tvTips1;
                                TextView tvTips1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvTips1 != null) {
                                    id = R.id.tvTips2;
                                    TextView tvTips2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvTips2 != null) {
                                        id = R.id.tvTitle;
                                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvTitle != null) {
                                            // Reached only when all eight lookups succeeded.
                                            return new AddFeelDialogBinding((ConstraintLayout) rootView, editFeel, line, lineView, tvAdd, tvCancel, tvTips1, tvTips2, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached whenever any lookup returned null; it leaves the labeled block so the code
            // below can report the failing id.
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message;
        // it throws Resources.NotFoundException if the id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AddFeelDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater cannot build layout params from the root's layout_*
        // attributes, so the root starts without them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddFeelDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so inflate returns the layout's own root rather than
        // parent, which bind needs; a non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.dialog_velsaren_add_feel, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it;
        // the view is added before bind checks its children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
