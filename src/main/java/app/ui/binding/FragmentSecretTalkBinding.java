/*
 * Binds the secret talk fragment layout under a ConstraintLayout root: two LinearLayout buttons,
 * three guidelines, a background image and a tip text. The inflate methods build the view tree and
 * bind resolves the seven children by ID in declaration order. The first missing ID aborts with a
 * NullPointerException naming it. Only a fully resolved set of views reaches the constructor, so
 * every field is set once and never null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;

/** ViewBinding for {@code R.layout.fragment_secrettalk}. */
public final class FragmentSecretTalkBinding implements ViewBinding {

    /**
     * The fragment's root view, returned by getRoot.
     */
    @NonNull private final ConstraintLayout root;

    @NonNull public final LinearLayout enterButton;
    /**
     * All three guidelines are Guideline instances told apart only by their IDs, so each must map
     * to the matching ID in bind.
     */
    @NonNull public final Guideline guidelineTalk;
    @NonNull public final Guideline guidelineTalkBottom;
    @NonNull public final Guideline guidelineTalkCenter;
    /**
     * Typed as AppCompatImageView, so the view under ivTalkBg must be that class or a subclass.
     */
    @NonNull public final AppCompatImageView talkBackground;
    @NonNull public final LinearLayout sendInvitationButton;
    @NonNull public final TextView talkTip;

    private FragmentSecretTalkBinding(
        @NonNull ConstraintLayout root,
        @NonNull LinearLayout enterButton,
        @NonNull Guideline guidelineTalk,
        @NonNull Guideline guidelineTalkBottom,
        @NonNull Guideline guidelineTalkCenter,
        @NonNull AppCompatImageView talkBackground,
        @NonNull LinearLayout sendInvitationButton,
        @NonNull TextView talkTip) {
        this.root = root;
        this.enterButton = enterButton;
        this.guidelineTalk = guidelineTalk;
        this.guidelineTalkBottom = guidelineTalkBottom;
        this.guidelineTalkCenter = guidelineTalkCenter;
        this.talkBackground = talkBackground;
        this.sendInvitationButton = sendInvitationButton;
        this.talkTip = talkTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSecretTalkBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSecretTalkBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The view is not attached during inflation, so the result is always the layout root; when
        // attachToRoot is true, addView attaches it to a non-null root.
        final View view = inflater.inflate(R.layout.fragment_secrettalk, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSecretTalkBinding bind(@NonNull View rootView) {
        // Field names differ from their IDs here, for example enterButton is found under enter_bt.
        final LinearLayout enterButton =
            ViewBindings.findChildViewById(rootView, R.id.enter_bt);
        if (enterButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.enter_bt));
        }
        final Guideline guidelineTalk =
            ViewBindings.findChildViewById(rootView,
                R.id.guidelineTalk);
        if (guidelineTalk == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.guidelineTalk));
        }
        final Guideline guidelineTalkBottom =
            ViewBindings.findChildViewById(rootView,
                R.id.guidelineTalkBottom);
        if (guidelineTalkBottom == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.guidelineTalkBottom));
        }
        final Guideline guidelineTalkCenter =
            ViewBindings.findChildViewById(rootView,
                R.id.guidelineTalkCenter);
        if (guidelineTalkCenter == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.guidelineTalkCenter));
        }
        final AppCompatImageView talkBackground =
            ViewBindings.findChildViewById(rootView, R.id.ivTalkBg);
        if (talkBackground == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.ivTalkBg));
        }
        // The error text reports the ID's resource name, such as one ending in
        // id/send_invitationCode_bt, not the field name.
        final LinearLayout sendInvitationButton =
            ViewBindings.findChildViewById(rootView,
                R.id.send_invitationCode_bt);
        if (sendInvitationButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.send_invitationCode_bt));
        }
        // Last required child; the tip text is found under tvTalkTip1.
        final TextView talkTip =
            ViewBindings.findChildViewById(rootView, R.id.tvTalkTip1);
        if (talkTip == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.tvTalkTip1));
        }
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
        final ConstraintLayout rootId = (ConstraintLayout) rootView;
        return new FragmentSecretTalkBinding(rootId, enterButton, guidelineTalk,
            guidelineTalkBottom, guidelineTalkCenter, talkBackground, sendInvitationButton,
            talkTip);
    }
}
