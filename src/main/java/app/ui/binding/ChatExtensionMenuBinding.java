/*
 * Binds the chat extension menu layout: three JJJView menu entries and two ImageView buttons under
 * a RelativeLayout root. The inflate methods create the view tree and hand it to bind, which looks
 * up each of the five IDs in order and throws a NullPointerException naming the first missing one.
 * Only when all five are present is the immutable binding built around the cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.view.JJJView;

/** ViewBinding for {@code R.layout.chat_extension_menu}. */
public final class ChatExtensionMenuBinding implements ViewBinding {

    @NonNull private final RelativeLayout root;

    /**
     * The three menu fields share the JJJView type, so the compiler cannot catch them being
     * swapped; each is tied to its own ID in bind.
     */
    @NonNull public final JJJView menuMusic;
    @NonNull public final JJJView menuPainted;
    @NonNull public final JJJView menuScene;
    @NonNull public final ImageView nextButton;
    @NonNull public final ImageView showListButton;

    private ChatExtensionMenuBinding(
        @NonNull RelativeLayout root,
        @NonNull JJJView menuMusic,
        @NonNull JJJView menuPainted,
        @NonNull JJJView menuScene,
        @NonNull ImageView nextButton,
        @NonNull ImageView showListButton) {
        this.root = root;
        this.menuMusic = menuMusic;
        this.menuPainted = menuPainted;
        this.menuScene = menuScene;
        this.nextButton = nextButton;
        this.showListButton = showListButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChatExtensionMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatExtensionMenuBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The view is never attached by inflate itself; attachment happens below so that bind
        // always receives the layout root, not the parent.
        final View view = inflater.inflate(R.layout.chat_extension_menu, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ChatExtensionMenuBinding bind(@NonNull View rootView) {
        final JJJView menuMusic =
            ViewBindings.findChildViewById(rootView, R.id.iv_menu_music);
        if (menuMusic == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.iv_menu_music));
        }
        final JJJView menuPainted =
            ViewBindings.findChildViewById(rootView,
                R.id.iv_menu_painted);
        if (menuPainted == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.iv_menu_painted));
        }
        // The ID is used with the spelling iv_menu_scence; it must match the layout resource
        // exactly, or this lookup fails.
        final JJJView menuScene =
            ViewBindings.findChildViewById(rootView,
                R.id.iv_menu_scence);
        if (menuScene == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.iv_menu_scence));
        }
        final ImageView nextButton =
            ViewBindings.findChildViewById(rootView, R.id.iv_next);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.iv_next));
        }
        // The last lookup; reaching the constructor means all five children exist.
        final ImageView showListButton =
            ViewBindings.findChildViewById(rootView,
                R.id.iv_show_list);
        if (showListButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.iv_show_list));
        }
        // rootView must be a RelativeLayout, otherwise the cast throws ClassCastException.
        return new ChatExtensionMenuBinding((RelativeLayout) rootView, menuMusic, menuPainted,
            menuScene, nextButton, showListButton);
    }
}
