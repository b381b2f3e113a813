/*
 * Binds the welcome fragment layout into a holder with two guidelines, a TextView, a RecyclerView,
 * a NestedScrollView and the included title bar. The title bar is wrapped by DreamTitleBarBinding.
 * Inflation goes through bind, which looks up each child in a fixed order. At the first one
 * absent, bind leaves the labeled block and throws a NullPointerException naming that id. The
 * included title bar is found last and passed to DreamTitleBarBinding.bind only after every plain
 * view has been found.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * A view binding object.
 */
public final class FragmentVelsarenWelcomeBinding implements ViewBinding {
    /**
     * Binds fragment_velsaren_welcome; child ids are drawn from several R classes.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Filled from the view with id guideLineOutTop.
     */
    @NonNull
    public final Guideline guidelineOutTop;

    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final TextView openVelsaren;

    @NonNull
    public final RecyclerView rvMessage;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final DreamTitleBarBinding titleLayout;

    private FragmentVelsarenWelcomeBinding(@NonNull ConstraintLayout root,
            @NonNull Guideline guidelineOutTop, @NonNull Guideline guidelineBottom,
            @NonNull TextView openVelsaren, @NonNull RecyclerView rvMessage,
            @NonNull NestedScrollView scrollView, @NonNull DreamTitleBarBinding titleLayout) {
        this.root = root;
        this.guidelineOutTop = guidelineOutTop;
        this.guidelineBottom = guidelineBottom;
        this.openVelsaren = openVelsaren;
        this.rvMessage = rvMessage;
        this.scrollView = scrollView;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentVelsarenWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVelsarenWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params for the inflated root, while attaching happens only
        // through addView when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_velsaren_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVelsarenWelcomeBinding bind(@NonNull View rootView) {
        // Tracks the latest id tried, so the message after the block names the missing view.
        int id;
        missingId: {
            id = R.id.guideLineOutTop;
            Guideline guideLineOutTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideLineOutTop == null) {
                break missingId;
            }

            id = R.id.guidelineBottom;
            Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            // openVelsaren and rvMessage ids come from com.vt.magicmotion.R, unlike the
            // guidelines above.
            id = com.vt.magicmotion.R.id.openVelsaren;
            TextView openVelsaren = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (openVelsaren == null) {
                break missingId;
            }

            id = com.vt.magicmotion.R.id.rvMessage;
            RecyclerView rvMessage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvMessage == null) {
                break missingId;
            }

            // This id comes from a third R class, separate from both the imported one and the one
            // used for openVelsaren and rvMessage. The lookup finds the NestedScrollView only if
            // the layout gives it that exact id.
            id = io.rong.imkit.R.id.scrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = com.vt.magicmotion.R.id.title_layout;
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            // The included layout's root view is passed to DreamTitleBarBinding, which binds the
            // title bar's own children. The holder it returns is stored, not the raw view.
            DreamTitleBarBinding binding_titleLayout = DreamTitleBarBinding.bind(titleLayout);

            return new FragmentVelsarenWelcomeBinding((ConstraintLayout) rootView, guideLineOutTop,
                    guidelineBottom, openVelsaren, rvMessage, scrollView, binding_titleLayout);
        }
        // Example: if only rvMessage is absent, both guidelines and openVelsaren pass, id holds
        // the rvMessage id, and the message reports that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
