/*
 * Binds the views of the dialog_dream_set_change layout into one object. bind looks up five
 * required IDs in a fixed order and builds the binding only when all are present; otherwise it
 * throws, naming the first ID it could not find. inflate and inflateInto create the view tree from
 * the layout and then reuse bind, so every binding path goes through the same checks. getRoot
 * returns the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * @see R.layout#dialog_dream_set_change
 */
public final class DreamSetChangeDialogBinding implements RootBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Typed as plain View, so bind casts nothing here and a view of any class with this ID is
     * accepted; the same holds for lineView.
     */
    @NonNull
    public final View line;

    @NonNull
    public final View lineView;

    @NonNull
    public final TextView abandonButton;

    @NonNull
    public final TextView saveButton;

    @NonNull
    public final TextView title;

    private DreamSetChangeDialogBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View line,
            @NonNull View lineView,
            @NonNull TextView abandonButton,
            @NonNull TextView saveButton,
            @NonNull TextView title
    ) {
        this.rootLayout = rootLayout;
        this.line = line;
        this.lineView = lineView;
        this.abandonButton = abandonButton;
        this.saveButton = saveButton;
        this.title = title;
    }

    @NonNull
    public static DreamSetChangeDialogBinding bind(@NonNull View view) {
        // Lookup order is line, lineView, tv_abandon, tv_save, tvTitle. If tv_save is missing, id
        // holds tv_save at the throw and tvTitle is never searched.
        int id;
        id = R.id.line;
        View line = ViewFinder.findDescendantView(view, R.id.line);
        if (line != null) {
            id = R.id.lineView;
            View lineView = ViewFinder.findDescendantView(view, R.id.lineView);
            if (lineView != null) {
                id = R.id.tv_abandon;
                TextView tvAbandon = (TextView) ViewFinder.findDescendantView(view, R.id.tv_abandon);
                if (tvAbandon != null) {
                    id = R.id.tv_save;
                    TextView tvSave = (TextView) ViewFinder.findDescendantView(view, R.id.tv_save);
                    if (tvSave != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewFinder.findDescendantView(view, R.id.tvTitle);
                        if (tvTitle != null) {
                            // The ID names differ from the field names: tv_abandon fills
                            // abandonButton, tv_save fills saveButton and tvTitle fills title.
                            // These three are all TextViews, so swapping their argument positions
                            // would still compile but would cross the fields.
                            return new DreamSetChangeDialogBinding((ConstraintLayout) view, line, lineView, tvAbandon, tvSave, tvTitle);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DreamSetChangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static DreamSetChangeDialogBinding inflateInto(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; a true attachToParent needs a
        // non-null parent because addView is called on it.
        final View view = inflater.inflate(R.layout.dialog_dream_set_change, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
