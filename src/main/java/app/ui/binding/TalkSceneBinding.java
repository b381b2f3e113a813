/*
 * Binds the talk scene fragment layout under a ConstraintLayout root: two included sub-layouts
 * wrapped in their own bindings, a guideline and a RecyclerView list. bind finds each part in
 * order and turns the two included views into GesturesDialogBinding and
 * LayoutGesturesToastBinding. The inflate methods create the layout and pass its root to bind. The
 * root is stored both as rootLayout and as the public contentLayout.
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

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class TalkSceneBinding implements RootBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * A nested binding for an included layout. It is built from the included root by its own bind,
     * so its children are checked there.
     */
    @NonNull
    public final GesturesDialogBinding gesturesDialog;

    @NonNull
    public final LayoutGesturesToastBinding gesturesToast;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView scenceList;

    private TalkSceneBinding(@NonNull ConstraintLayout rootLayout,
                             @NonNull GesturesDialogBinding gesturesDialog,
                             @NonNull LayoutGesturesToastBinding gesturesToast,
                             @NonNull Guideline guideline,
                             @NonNull ConstraintLayout contentLayout,
                             @NonNull RecyclerView scenceList) {
        this.rootLayout = rootLayout;
        this.gesturesDialog = gesturesDialog;
        this.gesturesToast = gesturesToast;
        this.guideline = guideline;
        this.contentLayout = contentLayout;
        this.scenceList = scenceList;
    }

    @NonNull
    public static TalkSceneBinding bind(@NonNull View view) {
        int id = R.id.gestures_dialog;
        View gesturesDialogView = ViewFinder.findDescendantView(view, R.id.gestures_dialog);
        if (gesturesDialogView != null) {
            // The nested bind runs right after its view is found and before the next lookup, so a
            // fault inside the included dialog layout surfaces before gestures_toast is checked.
            GesturesDialogBinding gesturesDialogBinding = GesturesDialogBinding.bind(gesturesDialogView);
            id = R.id.gestures_toast;
            View gesturesToastView = ViewFinder.findDescendantView(view, R.id.gestures_toast);
            if (gesturesToastView != null) {
                LayoutGesturesToastBinding gesturesToastBinding = LayoutGesturesToastBinding.bind(gesturesToastView);
                id = R.id.guideline;
                Guideline guideline = (Guideline) ViewFinder.findDescendantView(view, R.id.guideline);
                if (guideline != null) {
                    // The root itself serves as contentLayout. Because this cast comes after the
                    // guideline check, a root that is not a ConstraintLayout is detected only once
                    // the first three parts are found.
                    ConstraintLayout contentLayout = (ConstraintLayout) view;
                    // If rv_scence is the only part missing, id holds R.id.rv_scence here and the
                    // exception names it.
                    id = R.id.rv_scence;
                    RecyclerView scenceList = (RecyclerView) ViewFinder.findDescendantView(view, R.id.rv_scence);
                    if (scenceList != null) {
                        return new TalkSceneBinding(contentLayout,
                                gesturesDialogBinding,
                                gesturesToastBinding,
                                guideline,
                                contentLayout,
                                scenceList);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TalkSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static TalkSceneBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_talk_scence, parent, false);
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
