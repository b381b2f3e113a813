/*
 * Holds typed references to the views of the alarm help dialog layout, so callers can reach them
 * without searching the tree again. inflate and inflateAttach create the view tree from the layout
 * resource and pass its root to bind. bind looks up each required child and builds the binding
 * only when all eight are present. Every field is final, and getRoot returns the ConstraintLayout
 * that the lookups ran under.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class AlarmHelpDialogBinding implements RootBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final ImageView helpDeviceImage;

    @NonNull
    public final TextView guideTipText;

    @NonNull
    public final TextView guideTip1Text;

    @NonNull
    public final TextView guideTip2Text;

    @NonNull
    public final TextView positiveText;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind, after every child has been found.
     */
    private AlarmHelpDialogBinding(@NonNull ConstraintLayout rootLayout,
                                   @NonNull Guideline guidelineEnd,
                                   @NonNull Guideline guidelineStart,
                                   @NonNull ImageView helpDeviceImage,
                                   @NonNull TextView guideTipText,
                                   @NonNull TextView guideTip1Text,
                                   @NonNull TextView guideTip2Text,
                                   @NonNull TextView positiveText,
                                   @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.helpDeviceImage = helpDeviceImage;
        this.guideTipText = guideTipText;
        this.guideTip1Text = guideTip1Text;
        this.guideTip2Text = guideTip2Text;
        this.positiveText = positiveText;
        this.titleText = titleText;
    }

    /**
     * Checks the children in a fixed order and returns a binding only when every one is found. The
     * first missing child ends the search, and no child after it is looked up. The cast of view to
     * ConstraintLayout assumes the layout's root has that type; otherwise a ClassCastException is
     * thrown.
     */
    @NonNull
    public static AlarmHelpDialogBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress. For example, if both guidelines and
        // the image are found but tv_alarm_guide_tip is not, id still holds that tip's ID when
        // control falls out of the nested checks.
        int id = R.id.guideline_end;
        Guideline guidelineEnd = (Guideline) ViewFinder.findDescendantView(view, R.id.guideline_end);
        if (guidelineEnd != null) {
            id = R.id.guideline_start;
            Guideline guidelineStart = (Guideline) ViewFinder.findDescendantView(view, R.id.guideline_start);
            if (guidelineStart != null) {
                id = R.id.iv_alarm_help_device;
                ImageView helpDeviceImage = (ImageView) ViewFinder.findDescendantView(view, R.id.iv_alarm_help_device);
                if (helpDeviceImage != null) {
                    id = R.id.tv_alarm_guide_tip;
                    TextView guideTipText = (TextView) ViewFinder.findDescendantView(view, R.id.tv_alarm_guide_tip);
                    if (guideTipText != null) {
                        id = R.id.tv_alarm_guide_tip_1;
                        TextView guideTip1Text = (TextView) ViewFinder.findDescendantView(view, R.id.tv_alarm_guide_tip_1);
                        if (guideTip1Text != null) {
                            id = R.id.tv_alarm_guide_tip_2;
                            TextView guideTip2Text = (TextView) ViewFinder.findDescendantView(view, R.id.tv_alarm_guide_tip_2);
                            if (guideTip2Text != null) {
                                id = R.id.tvDialogPositive;
                                TextView positiveText = (TextView) ViewFinder.findDescendantView(view, R.id.tvDialogPositive);
                                if (positiveText != null) {
                                    // The title ID comes from another package's R class rather
                                    // than this app's, so the layout's title view must carry that
                                    // ID.
                                    id = io.rong.imkit.R.id.tv_title;
                                    TextView titleText = (TextView) ViewFinder.findDescendantView(view, io.rong.imkit.R.id.tv_title);
                                    if (titleText != null) {
                                        return new AlarmHelpDialogBinding((ConstraintLayout) view,
                                                guidelineEnd,
                                                guidelineStart,
                                                helpDeviceImage,
                                                guideTipText,
                                                guideTip1Text,
                                                guideTip2Text,
                                                positiveText,
                                                titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // package:type/entry name so the message is readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AlarmHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout parameters from a container and is not
        // attached anywhere.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static AlarmHelpDialogBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflating with false keeps the return value as the layout's own root rather than the
        // parent. When parent is given, it still supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_alarm_help, parent, false);
        // Attaching is a separate addView call, so parent must not be null when attachToRoot is
        // true.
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
