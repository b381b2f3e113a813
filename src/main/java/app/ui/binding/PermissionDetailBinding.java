/*
 * Wraps the view tree of activity_permission_detail, exposing two text views and a nested title
 * bar binding. inflate builds the tree, optionally adds it to a parent and passes the root to
 * bind. bind finds the title_bar view first and wraps it with TitleBarBinding.bind before it looks
 * for the two text views. So the nested bind runs even when a later view turns out to be missing.
 * A missing view makes bind throw with that id's resource name.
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

public final class PermissionDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the binding for the included title bar rather than a view, so its children are reached
     * through this object.
     */
    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final TextView tvPermissionDetail;

    @NonNull
    public final TextView tvViewPolicy;

    private PermissionDetailBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull TitleBarBinding titleBar,
                                    @NonNull TextView tvPermissionDetail,
                                    @NonNull TextView tvViewPolicy) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvPermissionDetail = tvPermissionDetail;
        this.tvViewPolicy = tvViewPolicy;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionDetailBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the id last looked up. If title_bar is present but tv_permission_detail is not,
        // the exception names tv_permission_detail.
        missingId:
        {
            id = R.id.title_bar;
            // The title_bar view is fetched as a plain View because it is only handed on to
            // TitleBarBinding.bind.
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar != null) {
                // Runs as soon as title_bar is found, before the other lookups; anything
                // TitleBarBinding.bind throws leaves this method before the remaining ids are
                // checked.
                TitleBarBinding titleBar1 = TitleBarBinding.bind(titleBar);
                id = R.id.tv_permission_detail;
                TextView tvPermissionDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvPermissionDetail != null) {
                    id = R.id.tv_view_policy;
                    TextView tvViewPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvViewPolicy != null) {
                        return new PermissionDetailBinding((ConstraintLayout) rootView, titleBar1, tvPermissionDetail, tvViewPolicy);
                    }
                }
            }
            // Taken when any lookup returned null; control moves to the error report.
            break missingId;
        }
        // Converts the failing numeric id into its resource name for the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PermissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root is returned; attachToParent true requires
        // a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_permission_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
