/*
 * Wraps the view tree of adapter_theme_author_item, a RelativeLayout holding a RecyclerView and a
 * TextView. inflate builds the tree, optionally adds it to a parent and passes it to bind. bind
 * returns a binding only when both children exist; otherwise it throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

public final class ThemeAuthorItemBinding implements ViewBinding {
    /**
     * bind casts the root to RelativeLayout, so any other root type throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvAuthor;

    @NonNull
    public final TextView tvAuthor;

    private ThemeAuthorItemBinding(@NonNull RelativeLayout rootView,
                                   @NonNull RecyclerView rvAuthor,
                                   @NonNull TextView tvAuthor) {
        this.rootView = rootView;
        this.rvAuthor = rvAuthor;
        this.tvAuthor = tvAuthor;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemeAuthorItemBinding bind(@NonNull View rootView) {
        // id keeps the id last tried, so if rvAuthor is found but tvAuthor is not, the message
        // names tvAuthor.
        int id;
        missingId:
        {
            // tvAuthor is looked up only after rvAuthor was found.
            id = R.id.rvAuthor;
            RecyclerView rvAuthor = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvAuthor != null) {
                id = R.id.tvAuthor;
                TextView tvAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvAuthor != null) {
                    return new ThemeAuthorItemBinding((RelativeLayout) rootView, rvAuthor, tvAuthor);
                }
            }
            // Reached when either lookup returned null; control moves to the error report.
            break missingId;
        }
        // Turns the numeric id into its resource name; this throws Resources.NotFoundException if
        // the id has none.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ThemeAuthorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThemeAuthorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the item root itself; attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.adapter_theme_author_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
