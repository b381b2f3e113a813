/*
 * Binds the edit avatar screen under a ConstraintLayout root: an avatar image, a nested title bar
 * and an update text. bind finds each part and turns the title layout's view into its own
 * TitleBarBinding. The inflate methods create the screen from its layout before binding it.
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

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;

public final class EditAvatarBinding implements RootBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView avatarImage;

    /**
     * A nested binding rather than a plain view, built by TitleBarBinding.bind on the included
     * title layout.
     */
    @NonNull
    public final TitleBarBinding titleLayout;

    @NonNull
    public final TextView updateText;

    private EditAvatarBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull ImageView avatarImage,
                              @NonNull TitleBarBinding titleLayout,
                              @NonNull TextView updateText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.titleLayout = titleLayout;
        this.updateText = updateText;
    }

    @NonNull
    public static EditAvatarBinding bind(@NonNull View view) {
        int id = R.id.iv_avatar;
        ImageView avatarImage = (ImageView) ViewFinder.findDescendantView(view, R.id.iv_avatar);
        if (avatarImage != null) {
            // The title layout's ID is read from a different R class than the other IDs used here.
            id = com.vt.magicmotion.R.id.title_layout;
            View titleLayoutView = ViewFinder.findDescendantView(view, com.vt.magicmotion.R.id.title_layout);
            if (titleLayoutView != null) {
                // The nested bind runs before tv_update is looked up, so any failure inside the
                // title layout surfaces first.
                TitleBarBinding titleLayout = TitleBarBinding.bind(titleLayoutView);
                TextView updateText = (TextView) ViewFinder.findDescendantView(view, R.id.tv_update);
                if (updateText != null) {
                    return new EditAvatarBinding((ConstraintLayout) view,
                            avatarImage,
                            titleLayout,
                            updateText);
                }
                // Unlike the other lookups, id is set to tv_update only after that lookup fails.
                // The result is the same, since id is read only on the failure path below.
                id = R.id.tv_update;
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EditAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static EditAvatarBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.activity_edit_avatar, parent, false);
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
