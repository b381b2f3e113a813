/*
 * Binds one row of a swipeable rhythm list. The row is a SwipeLayout root holding a delete label,
 * a background container, an arrow icon, a box with name, duration and time texts, and a wave
 * view. bind looks up eight children by id in a fixed order, using ids from two different R
 * classes. It throws a NullPointerException naming the first child that is absent. The root is
 * kept twice, as the private root and as the public swipeLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.vt.magicmotion.R;
import com.quanolin.widget.MusicWaveView;

/**
 * A view binding object.
 */
public final class ItemTalkMyrhythmBinding implements ViewBinding {
    @NonNull
    private final SwipeLayout root;

    @NonNull
    public final TextView delete;

    @NonNull
    public final LinearLayout itemBg;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final ConstraintLayout rhythmBox;

    @NonNull
    public final TextView rhythmDuration;

    @NonNull
    public final TextView rhythmName;

    @NonNull
    public final TextView rhythmTime;

    @NonNull
    public final MusicWaveView strengthView;

    /**
     * Same object as root, available as a public field because root is private.
     */
    @NonNull
    public final SwipeLayout swipeLayout;

    private ItemTalkMyrhythmBinding(@NonNull SwipeLayout root, @NonNull TextView delete,
            @NonNull LinearLayout itemBg, @NonNull AppCompatImageView ivArrow,
            @NonNull ConstraintLayout rhythmBox, @NonNull TextView rhythmDuration,
            @NonNull TextView rhythmName, @NonNull TextView rhythmTime,
            @NonNull MusicWaveView strengthView, @NonNull SwipeLayout swipeLayout) {
        this.root = root;
        this.delete = delete;
        this.itemBg = itemBg;
        this.ivArrow = ivArrow;
        this.rhythmBox = rhythmBox;
        this.rhythmDuration = rhythmDuration;
        this.rhythmName = rhythmName;
        this.rhythmTime = rhythmTime;
        this.strengthView = strengthView;
        this.swipeLayout = swipeLayout;
    }

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTalkMyrhythmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTalkMyrhythmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource comes from a different R class than the one imported for the delete
        // id. The parent supplies layout params, but attaching happens only through addView.
        View root = inflater.inflate(com.v.magicmotion.R.layout.item_talk_myrhythm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTalkMyrhythmBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. If, say, rhythm_name returns null, the five lookups
        // before it have passed and the message names rhythm_name.
        int id;
        missingId: {
            // Only this id uses the imported R class; the other seven children use the fully
            // qualified one.
            id = R.id.delete;
            TextView delete = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = com.v.magicmotion.R.id.itemBg;
            LinearLayout itemBg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemBg == null) {
                break missingId;
            }

            id = com.v.magicmotion.R.id.iv_arrow;
            AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = com.v.magicmotion.R.id.rhythm_box;
            ConstraintLayout rhythmBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (rhythmBox == null) {
                break missingId;
            }

            id = com.v.magicmotion.R.id.rhythm_duration;
            TextView rhythmDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rhythmDuration == null) {
                break missingId;
            }

            id = com.v.magicmotion.R.id.rhythm_name;
            TextView rhythmName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rhythmName == null) {
                break missingId;
            }

            id = com.v.magicmotion.R.id.rhythm_time;
            TextView rhythmTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rhythmTime == null) {
                break missingId;
            }

            id = com.v.magicmotion.R.id.strength_view;
            MusicWaveView strengthView = (MusicWaveView) ViewBindings.findChildViewById(rootView, id);
            if (strengthView == null) {
                break missingId;
            }

            // The root is not looked up by id but cast, which throws ClassCastException if the
            // row's top view is not a SwipeLayout. The same cast is repeated for root below.
            SwipeLayout swipeLayout = (SwipeLayout) rootView;

            // Argument order must match the constructor, because each parameter is assigned by
            // position.
            return new ItemTalkMyrhythmBinding((SwipeLayout) rootView, delete, itemBg, ivArrow,
                    rhythmBox, rhythmDuration, rhythmName, rhythmTime, strengthView, swipeLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
