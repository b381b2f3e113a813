/*
 * Binds the layout_flow_item_delete layout: a LinearLayout root with a close icon and a name
 * TextView. bind resolves both children in order, and the inflate methods create the tree and then
 * delegate to bind. Each reference is final and set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * @see R.layout#layout_flow_item_delete
 */
public final class FlowItemDeleteBinding implements RootBinding {

    /**
     * Holds the view given to bind, cast to LinearLayout; a root of any other class makes bind
     * throw ClassCastException.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final TextView flowName;

    private FlowItemDeleteBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull AppCompatImageView closeIcon,
            @NonNull TextView flowName
    ) {
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.flowName = flowName;
    }

    @NonNull
    public static FlowItemDeleteBinding bind(@NonNull View view) {
        // id tracks the lookup in progress. If ivFlowClose is missing, the message names
        // ivFlowClose; if only tvFlowName is missing, it names tvFlowName.
        int id;
        id = R.id.ivFlowClose;
        AppCompatImageView ivFlowClose = (AppCompatImageView) ViewFinder.findDescendantView(view, R.id.ivFlowClose);
        if (ivFlowClose != null) {
            id = R.id.tvFlowName;
            TextView tvFlowName = (TextView) ViewFinder.findDescendantView(view, R.id.tvFlowName);
            if (tvFlowName != null) {
                // ivFlowClose fills closeIcon and tvFlowName fills flowName, matching the
                // constructor's parameter order.
                return new FlowItemDeleteBinding((LinearLayout) view, ivFlowClose, tvFlowName);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FlowItemDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static FlowItemDeleteBinding inflateInto(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so parent only shapes layout params; a true
        // attachToParent calls addView and needs a non-null parent.
        final View view = inflater.inflate(R.layout.layout_flow_item_delete, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
