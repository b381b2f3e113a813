/*
 * Binds the layout_flow_item layout, a RelativeLayout root with a single required TextView. bind
 * verifies that child, and inflate or inflateInto build the tree and then pass it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v.magicmotion.R;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

/**
 * @see R.layout#layout_flow_item
 */
public final class FlowItemBinding implements RootBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView flowName;

    private FlowItemBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView flowName
    ) {
        this.rootLayout = rootLayout;
        this.flowName = flowName;
    }

    @NonNull
    public static FlowItemBinding bind(@NonNull View view) {
        // A null result is treated as missing. The thrown NullPointerException carries the
        // resource name of tvFlowName, which the flowName field exposes.
        TextView flowName = (TextView) ViewFinder.findDescendantView(view, R.id.tvFlowName);
        if (flowName == null) {
            String resourceName = view.getResources().getResourceName(R.id.tvFlowName);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new FlowItemBinding((RelativeLayout) view, flowName);
    }

    @NonNull
    public static FlowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static FlowItemBinding inflateInto(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is never attached during inflation; when attachToParent is true, addView is
        // called on parent, so parent must then be non-null.
        final View view = inflater.inflate(R.layout.layout_flow_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
