/*
 * Wraps the views of the activity_alarm_dtos_ring layout in typed fields so callers need no
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each required child by id, wraps the included title bar with TitleBarBinding, and returns
 * one immutable holder. If any child is absent, bind throws a NullPointerException naming that id,
 * so a holder exists only when every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * A view binding object.
 */
public final class ActivityAlarmDtosRingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final RecyclerView rvRings;

    @NonNull
    public final TitleBarBinding titleLayout;

    private ActivityAlarmDtosRingBinding(@NonNull ConstraintLayout root,
            @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
            @NonNull RecyclerView rvRings, @NonNull TitleBarBinding titleLayout) {
        this.root = root;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.rvRings = rvRings;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAlarmDtosRingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attaching, so the returned root gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlarmDtosRingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build the root's layout params
        // from it. Attaching is left to the addView below, which dereferences parent only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_alarm_dtos_ring, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlarmDtosRingBinding bind(@NonNull View rootView) {
        // Holds the id looked up most recently, so after a break it names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.guideline_end;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.rv_rings;
            RecyclerView rvRings = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvRings == null) {
                break missingId;
            }

            // This id comes from a different R class than the layout and the ids above. The view
            // it finds is the root of an included layout, which is passed to TitleBarBinding.bind.
            id = com.vt.magicmotion.R.id.title_layout;
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            TitleBarBinding binding_titleLayout = TitleBarBinding.bind(titleLayout);

            return new ActivityAlarmDtosRingBinding((ConstraintLayout) rootView, guidelineEnd,
                    guidelineStart, rvRings, binding_titleLayout);
        }
        // Example: if rv_rings is absent, id still holds R.id.rv_rings here, so the message ends
        // with that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
