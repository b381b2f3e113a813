/*
 * Gives typed access to the views of the item_app_control layout. bind checks a view tree for four
 * required child IDs and wraps them with the root. inflate and inflateInto first build that tree
 * and then hand it to bind. Every reference is set once in the constructor, and getRoot returns
 * the root for the caller to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * @see R.layout#item_app_control
 */
public final class AppControlItemBinding implements RootBinding {

    /**
     * Root of the bound tree. bind casts the view it receives, so that view must be a
     * ConstraintLayout or a ClassCastException is thrown.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView name;

    @NonNull
    public final LinearLayout nameDesc;

    @NonNull
    public final SwitchCompat switchControl;

    private AppControlItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView description,
            @NonNull TextView name,
            @NonNull LinearLayout nameDesc,
            @NonNull SwitchCompat switchControl
    ) {
        this.rootLayout = rootLayout;
        this.description = description;
        this.name = name;
        this.nameDesc = nameDesc;
        this.switchControl = switchControl;
    }

    @NonNull
    public static AppControlItemBinding bind(@NonNull View view) {
        // Each step overwrites id just before its lookup, so when a lookup returns null, id names
        // the first missing view. For example, if desc and name are found but name_desc is not,
        // the exception names name_desc and sw is never searched.
        int id;
        id = R.id.desc;
        TextView description = (TextView) ViewFinder.findDescendantView(view, R.id.desc);
        if (description != null) {
            id = R.id.name;
            TextView name = (TextView) ViewFinder.findDescendantView(view, R.id.name);
            if (name != null) {
                id = R.id.name_desc;
                LinearLayout nameDesc = (LinearLayout) ViewFinder.findDescendantView(view, R.id.name_desc);
                if (nameDesc != null) {
                    id = R.id.sw;
                    SwitchCompat switchControl = (SwitchCompat) ViewFinder.findDescendantView(view, R.id.sw);
                    if (switchControl != null) {
                        return new AppControlItemBinding((ConstraintLayout) view, description, name, nameDesc, switchControl);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static AppControlItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static AppControlItemBinding inflateInto(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing attachToRoot false lets parent supply layout params without adding the view.
        // Attaching happens below only when asked, so a true flag needs a non-null parent.
        final View view = inflater.inflate(R.layout.item_app_control, parent, false);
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
