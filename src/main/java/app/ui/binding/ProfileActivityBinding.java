/*
 * Binds a screen rooted in a ConstraintLayout that holds a guideline, three arrow icons, an
 * EditText, gender and save labels, avatar, gender and name boxes, a circular avatar image and an
 * included title bar. inflate builds the layout and passes it to bind. bind resolves each child by
 * ID in order and throws a NullPointerException naming the first one missing. The title bar is
 * found as a plain View and wrapped by TitleBarBinding.bind, so its inner views are handled by
 * that nested call. contentLayout is not looked up at all; it is the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.v.magicmotion.R;
import com.quanolin.widget.CircularImageView;

/**
 * ViewBinding 绑定器类，对应于 activity_profile.xml
 */
public final class ProfileActivityBinding implements ViewBinding {
    /**
     * The same object that bind also stores in contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivUserAvatarArrow;

    @NonNull
    public final ImageView ivUserGenderArrow;

    @NonNull
    public final ImageView ivUserNameArrow;

    @NonNull
    public final TextView nameLeft;

    @NonNull
    public final EditText nickTv;

    /**
     * Not a separate child: bind stores the root view here, so this is the same object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Nested binding for the included title bar, built from the view with ID title_bar rather than
     * holding the raw view.
     */
    @NonNull
    public final TitleBarBinding titleBar;

    @NonNull
    public final TextView tvGender;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final ConstraintLayout userAvatarBox;

    @NonNull
    public final CircularImageView userAvatarImage;

    @NonNull
    public final ConstraintLayout userGenderBox;

    @NonNull
    public final ConstraintLayout userNameBox;

    private ProfileActivityBinding(@NonNull ConstraintLayout rootLayout, @NonNull Guideline guideline,
                                   @NonNull ImageView ivUserAvatarArrow, @NonNull ImageView ivUserGenderArrow,
                                   @NonNull ImageView ivUserNameArrow, @NonNull TextView nameLeft,
                                   @NonNull EditText nickTv, @NonNull ConstraintLayout contentLayout,
                                   @NonNull TitleBarBinding titleBar, @NonNull TextView tvGender,
                                   @NonNull TextView tvSave, @NonNull ConstraintLayout userAvatarBox,
                                   @NonNull CircularImageView userAvatarImage,
                                   @NonNull ConstraintLayout userGenderBox, @NonNull ConstraintLayout userNameBox) {
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.ivUserAvatarArrow = ivUserAvatarArrow;
        this.ivUserGenderArrow = ivUserGenderArrow;
        this.ivUserNameArrow = ivUserNameArrow;
        this.nameLeft = nameLeft;
        this.nickTv = nickTv;
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
        this.tvGender = tvGender;
        this.tvSave = tvSave;
        this.userAvatarBox = userAvatarBox;
        this.userAvatarImage = userAvatarImage;
        this.userGenderBox = userGenderBox;
        this.userNameBox = userNameBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProfileActivityBinding bind(@NonNull View rootView) {
        // The ID of the first missing child; it is assigned before every break and read only after
        // the block.
        int id;
        missingId: {
            // The guideline is checked first, so it is the view reported when none of the expected
            // children are present.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline);
            if (guideline == null) {
                id = R.id.guideline;
                break missingId;
            }

            ImageView ivUserAvatarArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivUserAvatarArrow);
            if (ivUserAvatarArrow == null) {
                id = R.id.ivUserAvatarArrow;
                break missingId;
            }

            ImageView ivUserGenderArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivUserGenderArrow);
            if (ivUserGenderArrow == null) {
                id = R.id.ivUserGenderArrow;
                break missingId;
            }

            ImageView ivUserNameArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivUserNameArrow);
            if (ivUserNameArrow == null) {
                id = R.id.ivUserNameArrow;
                break missingId;
            }

            TextView nameLeft = (TextView) ViewBindings.findChildViewById(rootView, R.id.nameLeft);
            if (nameLeft == null) {
                id = R.id.nameLeft;
                break missingId;
            }

            // The view with ID nick_tv must be an EditText or a subclass of it; a plain TextView
            // there would throw ClassCastException.
            EditText nickTv = (EditText) ViewBindings.findChildViewById(rootView, R.id.nick_tv);
            if (nickTv == null) {
                id = R.id.nick_tv;
                break missingId;
            }

            // Taken from rootView rather than looked up, so it can never be missing and needs no
            // break; the cast fails if the root is not a ConstraintLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // Looked up as an untyped View because its children are bound by TitleBarBinding, not
            // here.
            View titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
            if (titleBar == null) {
                id = R.id.title_bar;
                break missingId;
            }
            // Runs before the remaining lookups, so an exception from TitleBarBinding.bind stops
            // this bind before tv_gender is checked.
            TitleBarBinding binding_titleBar = TitleBarBinding.bind(titleBar);

            TextView tvGender = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_gender);
            if (tvGender == null) {
                id = R.id.tv_gender;
                break missingId;
            }

            TextView tvSave = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_save);
            if (tvSave == null) {
                id = R.id.tv_save;
                break missingId;
            }

            ConstraintLayout userAvatarBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.userAvatarBox);
            if (userAvatarBox == null) {
                id = R.id.userAvatarBox;
                break missingId;
            }

            // The cast requires the view with this ID to be a CircularImageView.
            CircularImageView userAvatarImage = (CircularImageView) ViewBindings.findChildViewById(rootView, R.id.userAvatarImage);
            if (userAvatarImage == null) {
                id = R.id.userAvatarImage;
                break missingId;
            }

            ConstraintLayout userGenderBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.userGenderBox);
            if (userGenderBox == null) {
                id = R.id.userGenderBox;
                break missingId;
            }

            ConstraintLayout userNameBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.userNameBox);
            if (userNameBox == null) {
                id = R.id.userNameBox;
                break missingId;
            }

            // Reached only when every lookup succeeded; the root goes into the constructor twice,
            // once as rootLayout and once as contentLayout.
            return new ProfileActivityBinding((ConstraintLayout) rootView, guideline, ivUserAvatarArrow,
                    ivUserGenderArrow, ivUserNameArrow, nameLeft, nickTv, contentLayout, binding_titleBar,
                    tvGender, tvSave, userAvatarBox, userAvatarImage, userGenderBox, userNameBox);
        }
        // Builds the message from the readable resource name of the first missing ID, not from the
        // bare int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflates without attaching and calls addView itself only when asked, which then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
