/*
 * Binds the views of a layout with a RelativeLayout root to typed fields, so callers reach the
 * three playback buttons, the clickable area, the image, the action and title rows and the two
 * text views without repeated lookups. Both inflate overloads end in bind, and a caller can also
 * pass an already inflated view to bind directly. bind looks up each child by ID in a fixed order
 * and stops at the first one that is absent, throwing a NullPointerException that carries its
 * resource name. When every child is found, it builds a holder whose final references are set once
 * in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/**
 * ViewBinding 绑定器类，对应于 app_widget_big.xml
 */
public final class AppWidgetBigBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; it stays private and is reached only
     * through getRoot, while the children below are public.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final ImageButton buttonNext;

    @NonNull
    public final ImageButton buttonPrev;

    @NonNull
    public final ImageButton buttonTogglePlayPause;

    @NonNull
    public final FrameLayout clickableArea;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout mediaActions;

    @NonNull
    public final LinearLayout mediaTitles;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    private AppWidgetBigBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageButton buttonNext,
            @NonNull ImageButton buttonPrev, @NonNull ImageButton buttonTogglePlayPause,
            @NonNull FrameLayout clickableArea, @NonNull ImageView image, @NonNull LinearLayout mediaActions,
            @NonNull LinearLayout mediaTitles, @NonNull TextView text, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.buttonNext = buttonNext;
        this.buttonPrev = buttonPrev;
        this.buttonTogglePlayPause = buttonTogglePlayPause;
        this.clickableArea = clickableArea;
        this.image = image;
        this.mediaActions = mediaActions;
        this.mediaTitles = mediaTitles;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AppWidgetBigBinding bind(@NonNull View rootView) {
        // Holds the ID of the first lookup that fails. Every break assigns it first, and it is
        // read only after the labelled block, so it is always assigned where it is used.
        int id;
        // The labelled block works as a forward jump. A missing view breaks out to the error path
        // below, and success returns from inside the block, so the code after it runs only on
        // failure.
        missingId: {
            ImageButton buttonNext = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.button_next);
            if (buttonNext == null) {
                id = R.id.button_next;
                break missingId;
            }

            ImageButton buttonPrev = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.button_prev);
            if (buttonPrev == null) {
                id = R.id.button_prev;
                break missingId;
            }

            ImageButton buttonTogglePlayPause = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.button_toggle_play_pause);
            if (buttonTogglePlayPause == null) {
                id = R.id.button_toggle_play_pause;
                break missingId;
            }

            FrameLayout clickableArea = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.clickable_area);
            if (clickableArea == null) {
                id = R.id.clickable_area;
                break missingId;
            }

            // The image, media_actions, text and title IDs are read from R classes other than the
            // app's own. Each check records the same constant it looked up, so the error names
            // exactly the view that was absent.
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, io.rong.imkit.R.id.image);
            if (image == null) {
                id = io.rong.imkit.R.id.image;
                break missingId;
            }

            LinearLayout mediaActions = (LinearLayout) ViewBindings.findChildViewById(rootView, skin.support.R.id.media_actions);
            if (mediaActions == null) {
                id = skin.support.R.id.media_actions;
                break missingId;
            }

            LinearLayout mediaTitles = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.media_titles);
            if (mediaTitles == null) {
                id = R.id.media_titles;
                break missingId;
            }

            TextView text = (TextView) ViewBindings.findChildViewById(rootView, butterknife.R.id.text);
            if (text == null) {
                id = butterknife.R.id.text;
                break missingId;
            }

            TextView title = (TextView) ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
            if (title == null) {
                id = butterknife.R.id.title;
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The cast throws ClassCastException if
            // the root of the layout is not a RelativeLayout.
            return new AppWidgetBigBinding((RelativeLayout) rootView, buttonNext, buttonPrev, buttonTogglePlayPause,
                    clickableArea, image, mediaActions, mediaTitles, text, title);
        }
        // getResourceName turns the numeric ID into a readable package:type/entry name; for
        // example, a missing next button is reported by its button_next entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AppWidgetBigBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no container is used to create layout
        // params for the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppWidgetBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false to the inflater and adds the view itself when asked, so a given parent is
        // still used to create layout params. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.app_widget_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
