/*
 * Wraps the view tree of layout_gestures_dialog, which holds two Lottie animation views and a text
 * view. inflate builds the tree, optionally attaches it to a parent and passes the root to bind.
 * bind looks up the three ids in order and returns a binding only when all are found. Otherwise it
 * throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.v.magicmotion.R;

public final class GesturesDialogBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top element must be one or bind throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * gestures_big and gestures_small must be LottieAnimationView instances, because bind casts
     * both lookups to that type.
     */
    @NonNull
    public final LottieAnimationView gesturesBig;

    @NonNull
    public final LottieAnimationView gesturesSmall;

    @NonNull
    public final TextView gesturesTip;

    private GesturesDialogBinding(@NonNull LinearLayout rootView,
                                  @NonNull LottieAnimationView gesturesBig,
                                  @NonNull LottieAnimationView gesturesSmall,
                                  @NonNull TextView gesturesTip) {
        this.rootView = rootView;
        this.gesturesBig = gesturesBig;
        this.gesturesSmall = gesturesSmall;
        this.gesturesTip = gesturesTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GesturesDialogBinding bind(@NonNull View rootView) {
        // id keeps the id last tried. For example, if gestures_big is found but gestures_small is
        // not, the exception names gestures_small.
        int id;
        missingId:
        {
            // Each lookup runs only when the one before it succeeded, so the first missing view
            // stops the search.
            id = R.id.gestures_big;
            LottieAnimationView gesturesBig = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (gesturesBig != null) {
                id = R.id.gestures_small;
                LottieAnimationView gesturesSmall = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                if (gesturesSmall != null) {
                    id = R.id.gestures_tip;
                    TextView gesturesTip = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (gesturesTip != null) {
                        return new GesturesDialogBinding((LinearLayout) rootView, gesturesBig, gesturesSmall, gesturesTip);
                    }
                }
            }
            // Reached when any lookup returned null; it exits the labeled block so the failing id
            // can be reported.
            break missingId;
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name, which
        // replaces the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GesturesDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GesturesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself; when attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.layout_gestures_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
