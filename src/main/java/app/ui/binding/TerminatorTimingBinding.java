/*
 * Binds the terminator timing layout: four TextViews, a DDDView, a RocketView and two guidelines
 * under a ConstraintLayout root. The inflate methods build the view tree and bind resolves the
 * eight children by ID in a fixed order. A NullPointerException names the first missing ID, and
 * nothing is constructed in that case. The root is exposed twice, through getRoot and the public
 * rootLayout field, and both are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.RocketView;
import com.quanolin.widget.view.DDDView;

/** ViewBinding for {@code R.layout.terminator_timing}. */
public final class TerminatorTimingBinding implements ViewBinding {

    @NonNull private final ConstraintLayout root;

    /**
     * Four fields are TextViews (cutText, minText, secText and timer), so only their IDs keep them
     * apart.
     */
    @NonNull public final TextView cutText;
    /**
     * dddView and rocket are custom widget types from an external library; the views under their
     * IDs must be those classes or subclasses.
     */
    @NonNull public final DDDView dddView;
    @NonNull public final Guideline guidelineBottom;
    @NonNull public final Guideline guidelineTop;
    @NonNull public final TextView minText;
    @NonNull public final RocketView rocket;
    @NonNull public final TextView secText;
    @NonNull public final TextView timer;
    /**
     * Always the same instance as root, because bind passes the cast root view for both arguments.
     */
    @NonNull public final ConstraintLayout rootLayout;

    private TerminatorTimingBinding(
        @NonNull ConstraintLayout root,
        @NonNull TextView cutText,
        @NonNull DDDView dddView,
        @NonNull Guideline guidelineBottom,
        @NonNull Guideline guidelineTop,
        @NonNull TextView minText,
        @NonNull RocketView rocket,
        @NonNull TextView secText,
        @NonNull TextView timer,
        @NonNull ConstraintLayout rootLayout) {
        this.root = root;
        this.cutText = cutText;
        this.dddView = dddView;
        this.guidelineBottom = guidelineBottom;
        this.guidelineTop = guidelineTop;
        this.minText = minText;
        this.rocket = rocket;
        this.secText = secText;
        this.timer = timer;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TerminatorTimingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TerminatorTimingBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The view is inflated unattached so bind gets the layout root; attachment follows only if
        // requested, and needs a non-null root.
        final View view = inflater.inflate(R.layout.terminator_timing, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TerminatorTimingBinding bind(@NonNull View rootView) {
        // Lookups run from cut_text to timer; with several views absent, only the first in this
        // order is named.
        final TextView cutText =
            ViewBindings.findChildViewById(rootView, R.id.cut_text);
        if (cutText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.cut_text));
        }
        final DDDView dddView =
            ViewBindings.findChildViewById(rootView, R.id.dddView);
        if (dddView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.dddView));
        }
        // The two guidelines share a type, so guidelineBottom and guidelineTop depend on
        // guidelineBottom and guidelineTop mapping to the matching IDs.
        final Guideline guidelineBottom =
            ViewBindings.findChildViewById(rootView,
                R.id.guidelineBottom);
        if (guidelineBottom == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.guidelineBottom));
        }
        final Guideline guidelineTop =
            ViewBindings.findChildViewById(rootView,
                R.id.guidelineTop);
        if (guidelineTop == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.guidelineTop));
        }
        final TextView minText =
            ViewBindings.findChildViewById(rootView, R.id.min_text);
        if (minText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.min_text));
        }
        final RocketView rocket =
            ViewBindings.findChildViewById(rootView, R.id.rocket);
        if (rocket == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.rocket));
        }
        final TextView secText =
            ViewBindings.findChildViewById(rootView, R.id.sec_text);
        if (secText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.sec_text));
        }
        final TextView timer =
            ViewBindings.findChildViewById(rootView, R.id.timer);
        if (timer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.timer));
        }
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout; it
        // happens only after all eight lookups have passed.
        final ConstraintLayout rootId = (ConstraintLayout) rootView;
        return new TerminatorTimingBinding(rootId, cutText, dddView, guidelineBottom,
            guidelineTop, minText, rocket, secText, timer, rootId);
    }
}
