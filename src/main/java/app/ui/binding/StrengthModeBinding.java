/*
 * Binds the bottom strength mode layout: three mode texts, a cancel text and a plain View found as
 * strengthLine, all inside a ConstraintLayout. The inflate methods create the layout and hand its
 * root to bind, which finds the five children in order and fails on the first one that is absent.
 * Callers then reach the options through the public final fields and the root through getRoot.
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

public final class StrengthModeBinding implements RootBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView crazyModeText;

    @NonNull
    public final TextView normalModeText;

    @NonNull
    public final TextView softModeText;

    @NonNull
    public final TextView cancelText;

    /**
     * Typed only as View, so bind applies no cast to it and accepts any view class with this ID.
     */
    @NonNull
    public final View strengthLine;

    private StrengthModeBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull TextView crazyModeText,
                                @NonNull TextView normalModeText,
                                @NonNull TextView softModeText,
                                @NonNull TextView cancelText,
                                @NonNull View strengthLine) {
        this.rootLayout = rootLayout;
        this.crazyModeText = crazyModeText;
        this.normalModeText = normalModeText;
        this.softModeText = softModeText;
        this.cancelText = cancelText;
        this.strengthLine = strengthLine;
    }

    /**
     * Lookup order is modeCrazy, modeNormal, modeSoft, strengthCancel, strengthLine. For instance,
     * if modeSoft is missing, id was set to R.id.modeSoft just before its lookup, so that name is
     * reported and strengthCancel and strengthLine are never searched.
     */
    @NonNull
    public static StrengthModeBinding bind(@NonNull View view) {
        int id = R.id.modeCrazy;
        TextView crazyModeText = (TextView) ViewFinder.findDescendantView(view, R.id.modeCrazy);
        if (crazyModeText != null) {
            id = R.id.modeNormal;
            TextView normalModeText = (TextView) ViewFinder.findDescendantView(view, R.id.modeNormal);
            if (normalModeText != null) {
                id = R.id.modeSoft;
                TextView softModeText = (TextView) ViewFinder.findDescendantView(view, R.id.modeSoft);
                if (softModeText != null) {
                    id = R.id.strengthCancel;
                    TextView cancelText = (TextView) ViewFinder.findDescendantView(view, R.id.strengthCancel);
                    if (cancelText != null) {
                        id = R.id.strengthLine;
                        View strengthLine = ViewFinder.findDescendantView(view, R.id.strengthLine);
                        if (strengthLine != null) {
                            return new StrengthModeBinding((ConstraintLayout) view,
                                    crazyModeText,
                                    normalModeText,
                                    softModeText,
                                    cancelText,
                                    strengthLine);
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here. The exception type is NullPointerException, and its
        // message carries the missing view's resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static StrengthModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    /**
     * When given, parent supplies layout parameters for the root. It must be non-null if
     * attachToRoot is true, because addView is called on it.
     */
    @NonNull
    public static StrengthModeBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.layout_bottom_strength_mode, parent, false);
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
