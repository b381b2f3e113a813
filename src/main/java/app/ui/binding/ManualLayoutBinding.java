/*
 * Binds the manual control layout: a ConstraintLayout root with two included sub-layouts, a
 * guideline, a wave view, two text labels and a vertical seek bar. bind resolves the two includes
 * first, wrapping each in its own binding class right after its lookup, then the plain views. The
 * first absent id ends the labeled block and raises a NullPointerException that names it. The root
 * is stored twice, as root and as the public layout field.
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
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.VerticalSeekBar;

/**
 * A view binding object.
 */
public final class ManualLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Holder for the included gestures dialog, built by GesturesDialogBinding.bind from the
     * included root view.
     */
    @NonNull
    public final GesturesDialogBinding gesturesDialog;

    @NonNull
    public final LayoutGesturesToastBinding gesturesToast;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final MusicWaveView soundWaveBottom;

    /**
     * Filled from the view with id strenthText; strengthTitle is likewise filled from
     * strenthTitle.
     */
    @NonNull
    public final TextView strengthText;

    @NonNull
    public final TextView strengthTitle;

    @NonNull
    public final VerticalSeekBar verticalSeekBar;

    private ManualLayoutBinding(@NonNull ConstraintLayout root, @NonNull GesturesDialogBinding gesturesDialog, @NonNull LayoutGesturesToastBinding gesturesToast, @NonNull Guideline guidelineTop, @NonNull ConstraintLayout layout, @NonNull MusicWaveView soundWaveBottom, @NonNull TextView strengthText, @NonNull TextView strengthTitle, @NonNull VerticalSeekBar verticalSeekBar) {
        this.root = root;
        this.gesturesDialog = gesturesDialog;
        this.gesturesToast = gesturesToast;
        this.guidelineTop = guidelineTop;
        this.layout = layout;
        this.soundWaveBottom = soundWaveBottom;
        this.strengthText = strengthText;
        this.strengthTitle = strengthTitle;
        this.verticalSeekBar = verticalSeekBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ManualLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManualLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params for the root. Attaching happens only through addView,
        // which dereferences parent, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.manual_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManualLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.gestures_dialog;
            View gesturesDialog = ViewBindings.findChildViewById(rootView, id);
            if (gesturesDialog == null) {
                break missingId;
            }
            // Bound right away, so any exception from GesturesDialogBinding.bind surfaces before
            // the later ids here are checked.
            GesturesDialogBinding binding_gesturesDialog = GesturesDialogBinding.bind(gesturesDialog);

            id = R.id.gestures_toast;
            View gesturesToast = ViewBindings.findChildViewById(rootView, id);
            if (gesturesToast == null) {
                break missingId;
            }
            // The toast include is handled like the dialog: looked up, checked for null, then
            // bound straight away.
            LayoutGesturesToastBinding binding_gesturesToast = LayoutGesturesToastBinding.bind(gesturesToast);

            id = R.id.guidelineTop;
            Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            // The root doubles as the layout field. It is a cast, not a lookup, so it needs no id
            // check, but a root that is not a ConstraintLayout throws ClassCastException.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.sound_wave_bottom;
            MusicWaveView soundWaveBottom = (MusicWaveView) ViewBindings.findChildViewById(rootView, id);
            if (soundWaveBottom == null) {
                break missingId;
            }

            id = R.id.strenthText;
            TextView strenthText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (strenthText == null) {
                break missingId;
            }

            id = R.id.strenthTitle;
            TextView strenthTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (strenthTitle == null) {
                break missingId;
            }

            id = R.id.verticalSeekBar;
            VerticalSeekBar verticalSeekBar = (VerticalSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (verticalSeekBar == null) {
                break missingId;
            }

            // Argument order follows the constructor: the two include holders, then the guideline,
            // the root alias, the wave view, the two labels and the seek bar.
            return new ManualLayoutBinding((ConstraintLayout) rootView, binding_gesturesDialog,
                    binding_gesturesToast, guidelineTop, layout, soundWaveBottom, strenthText,
                    strenthTitle, verticalSeekBar);
        }
        // Example: if only verticalSeekBar is absent, every earlier lookup passes and id still
        // holds its id when the name is resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
