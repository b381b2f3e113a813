/*
 * Gives typed access to the device status popup, a ConstraintLayout that holds a triangle arrow
 * view and a tip text. inflate and inflateAttach build the layout and pass its root to bind, which
 * must find both children before it creates the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.TriangleView;

public final class DeviceStatusPopupBinding implements RootBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TriangleView arrowView;

    @NonNull
    public final TextView statusTipText;

    private DeviceStatusPopupBinding(@NonNull ConstraintLayout rootLayout,
                                     @NonNull TriangleView arrowView,
                                     @NonNull TextView statusTipText) {
        this.rootLayout = rootLayout;
        this.arrowView = arrowView;
        this.statusTipText = statusTipText;
    }

    /**
     * Looks up arrowView first, then tvStatusTip. id tracks the view being looked up, so if the
     * arrow is found but the tip is not, the thrown message names tvStatusTip.
     */
    @NonNull
    public static DeviceStatusPopupBinding bind(@NonNull View view) {
        int id = R.id.arrowView;
        TriangleView arrowView = (TriangleView) ViewFinder.findDescendantView(view, R.id.arrowView);
        if (arrowView != null) {
            id = R.id.tvStatusTip;
            TextView statusTipText = (TextView) ViewFinder.findDescendantView(view, R.id.tvStatusTip);
            if (statusTipText != null) {
                return new DeviceStatusPopupBinding((ConstraintLayout) view, arrowView, statusTipText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DeviceStatusPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    /**
     * Inflates without attaching so that the layout root is returned. If attachToRoot is true, the
     * root is then added with addView, which needs a non-null parent.
     */
    @NonNull
    public static DeviceStatusPopupBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.popup_device_status_layout, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
