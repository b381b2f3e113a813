/*
 * Wraps the inflated conversation layout so callers reach its sections through typed fields
 * instead of repeated ID lookups. Both inflate variants turn the layout resource into a view tree
 * and pass it to bind. bind finds every required child by ID, throws on the first one that is
 * absent, and wraps three of the children in their own nested bindings. The constructor runs only
 * after every lookup has succeeded, so an instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/** ViewBinding for {@code R.layout.activity_conversation}. */
public final class ActivityConversationBinding implements ViewBinding {

    /**
     * Same object that was passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull private final ConstraintLayout root;

    @NonNull public final FrameLayout conversationContainer;
    @NonNull public final LinearLayout extensionBox;
    /**
     * The fields typed as other bindings wrap included sub-layouts, each built from the view found
     * under its ID.
     */
    @NonNull public final GesturesDialogBinding gesturesDialog;
    @NonNull public final LayoutGesturesToastBinding gesturesToast;
    @NonNull public final FrameLayout sensorBarBox;
    @NonNull public final TalkTitleBarBinding titleBar;

    private ActivityConversationBinding(
        @NonNull ConstraintLayout root,
        @NonNull FrameLayout conversationContainer,
        @NonNull LinearLayout extensionBox,
        @NonNull GesturesDialogBinding gesturesDialog,
        @NonNull LayoutGesturesToastBinding gesturesToast,
        @NonNull FrameLayout sensorBarBox,
        @NonNull TalkTitleBarBinding titleBar) {
        this.root = root;
        this.conversationContainer = conversationContainer;
        this.extensionBox = extensionBox;
        this.gesturesDialog = gesturesDialog;
        this.gesturesToast = gesturesToast;
        this.sensorBarBox = sensorBarBox;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, layout parameters declared on the XML root are ignored and the view is left
     * detached.
     */
    @NonNull
    public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent's layout parameters apply to the inflated view, but it is attached only on
     * request; when attachToRoot is true, root must be non-null because addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityConversationBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Passing false makes inflate return the layout's own root view rather than the parent,
        // which is the view bind needs to cast.
        final View view = inflater.inflate(R.layout.activity_conversation, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Children are checked in a fixed order, so if several IDs are absent the exception names only
     * the first, and no instance is built.
     */
    @NonNull
    public static ActivityConversationBinding bind(@NonNull View rootView) {
        final FrameLayout conversationContainer =
            ViewBindings.findChildViewById(rootView,
                R.id.conversation_container);
        if (conversationContainer == null) {
            // getResourceName gives package:type/entry, so a missing container is reported with a
            // name ending in id/conversation_container.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.conversation_container));
        }
        final LinearLayout extensionBox =
            ViewBindings.findChildViewById(rootView, R.id.extension_box);
        if (extensionBox == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.extension_box));
        }
        final View gesturesDialogRoot =
            ViewBindings.findChildViewById(rootView,
                R.id.gestures_dialog);
        if (gesturesDialogRoot == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.gestures_dialog));
        }
        // The nested bind runs only after this ID was found, so any failure inside it comes from
        // the included layout's own children.
        final GesturesDialogBinding gesturesDialog = GesturesDialogBinding.bind(gesturesDialogRoot);
        final View gesturesToastRoot =
            ViewBindings.findChildViewById(rootView,
                R.id.gestures_toast);
        if (gesturesToastRoot == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.gestures_toast));
        }
        final LayoutGesturesToastBinding gesturesToast =
            LayoutGesturesToastBinding.bind(gesturesToastRoot);
        final FrameLayout sensorBarBox =
            ViewBindings.findChildViewById(rootView,
                R.id.sensorBarBox);
        if (sensorBarBox == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.sensorBarBox));
        }
        final View titleBarRoot =
            ViewBindings.findChildViewById(rootView, R.id.title_bar);
        if (titleBarRoot == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.title_bar));
        }
        final TalkTitleBarBinding titleBar = TalkTitleBarBinding.bind(titleBarRoot);
        // A root of any other type fails here with ClassCastException, after all child lookups
        // have passed.
        final ConstraintLayout rootId = (ConstraintLayout) rootView;
        return new ActivityConversationBinding(rootId, conversationContainer, extensionBox,
            gesturesDialog, gesturesToast, sensorBarBox, titleBar);
    }
}
