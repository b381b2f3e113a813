/*
 * Binds the remote alarm layout under a ConstraintLayout: two guidelines, a vibration icon, a
 * timer row, a cancel text, and minute and second texts. bind checks the seven children in order
 * and builds the binding only when all are found. The inflate methods create the layout and pass
 * its root to bind. The root is stored twice, as rootLayout behind getRoot and as the public
 * contentLayout, so both name the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class RemoteAlarmBinding implements RootBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The same object as rootLayout; bind passes the cast root view for both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final ImageView alarmVibrationIcon;

    /**
     * A LinearLayout found under timer_layout. The cast fails if the layout gives that ID to
     * another view type.
     */
    @NonNull
    public final LinearLayout timerLayout;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView minuteText;

    @NonNull
    public final TextView secondText;

    private RemoteAlarmBinding(@NonNull ConstraintLayout rootLayout,
                               @NonNull ConstraintLayout contentLayout,
                               @NonNull Guideline guidelineEnd,
                               @NonNull Guideline guidelineStart,
                               @NonNull ImageView alarmVibrationIcon,
                               @NonNull LinearLayout timerLayout,
                               @NonNull TextView cancelText,
                               @NonNull TextView minuteText,
                               @NonNull TextView secondText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.alarmVibrationIcon = alarmVibrationIcon;
        this.timerLayout = timerLayout;
        this.cancelText = cancelText;
        this.minuteText = minuteText;
        this.secondText = secondText;
    }

    @NonNull
    public static RemoteAlarmBinding bind(@NonNull View view) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even if every child exists.
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        // id follows the lookup in progress: guideline_end, guideline_start, iv_alarm_vibration,
        // timer_layout, tv_alarm_cancel, tv_clock_min, then tv_clock_sec. If the first five are
        // found and tv_clock_min is missing, id is R.id.tv_clock_min when the nesting is left, and
        // that name goes into the exception.
        int id = R.id.guideline_end;
        Guideline guidelineEnd = (Guideline) ViewFinder.findDescendantView(view, R.id.guideline_end);
        if (guidelineEnd != null) {
            id = R.id.guideline_start;
            Guideline guidelineStart = (Guideline) ViewFinder.findDescendantView(view, R.id.guideline_start);
            if (guidelineStart != null) {
                id = R.id.iv_alarm_vibration;
                ImageView alarmVibrationIcon = (ImageView) ViewFinder.findDescendantView(view, R.id.iv_alarm_vibration);
                if (alarmVibrationIcon != null) {
                    id = R.id.timer_layout;
                    LinearLayout timerLayout = (LinearLayout) ViewFinder.findDescendantView(view, R.id.timer_layout);
                    if (timerLayout != null) {
                        id = R.id.tv_alarm_cancel;
                        TextView cancelText = (TextView) ViewFinder.findDescendantView(view, R.id.tv_alarm_cancel);
                        if (cancelText != null) {
                            id = R.id.tv_clock_min;
                            TextView minuteText = (TextView) ViewFinder.findDescendantView(view, R.id.tv_clock_min);
                            if (minuteText != null) {
                                id = R.id.tv_clock_sec;
                                TextView secondText = (TextView) ViewFinder.findDescendantView(view, R.id.tv_clock_sec);
                                if (secondText != null) {
                                    return new RemoteAlarmBinding(contentLayout,
                                            contentLayout,
                                            guidelineEnd,
                                            guidelineStart,
                                            alarmVibrationIcon,
                                            timerLayout,
                                            cancelText,
                                            minuteText,
                                            secondText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on any failed lookup. getResourceName gives the package:type/entry form of id
        // for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RemoteAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    /**
     * Inflation never attaches the root by itself; attaching is a separate addView call, so
     * attachToRoot true with a null parent throws NullPointerException.
     */
    @NonNull
    public static RemoteAlarmBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.vt_extension_remote_alarm, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns rootLayout, which is the same view as contentLayout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
