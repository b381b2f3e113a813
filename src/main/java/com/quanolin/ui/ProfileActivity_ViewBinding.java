/*
 * Binds ProfileActivity's annotated view fields to views found by id and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument form
 * searches any given root. Each lookup is both required and typed, so a missing id or a view of
 * another class stops the binding instead of leaving a null field. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private ProfileActivity target;

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // The decor view is the window's root, so every view in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when the lookup fails.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        target.mUserAvatarImage = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.userAvatarImage, "field 'mUserAvatarImage'", ImageView.class);
        target.mUserAvatarBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.userAvatarBox, "field 'mUserAvatarBox'", ConstraintLayout.class);
        target.mNickTv = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.nick_tv, "field 'mNickTv'", EditText.class);
        target.mUserNameBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.userNameBox, "field 'mUserNameBox'", ConstraintLayout.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_gender, "field 'mTvGender'", TextView.class);
        target.mUserGenderBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.userGenderBox, "field 'mUserGenderBox'", ConstraintLayout.class);
        target.mProRootView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.pro_rootview, "field 'mProRootView'", ConstraintLayout.class);
        target.mIvUserAvatarArrow = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivUserAvatarArrow, "field 'mIvUserAvatarArrow'", ImageView.class);
        target.mIvUserNameArrow = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivUserNameArrow, "field 'mIvUserNameArrow'", ImageView.class);
        target.mIvUserGenderArrow = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivUserGenderArrow, "field 'mIvUserGenderArrow'", ImageView.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_save, "field 'mTvSave'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding drops its reference to the activity even
        // though the view fields are cleared afterwards.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mUserAvatarImage = null;
        target.mUserAvatarBox = null;
        target.mNickTv = null;
        target.mUserNameBox = null;
        target.mTvGender = null;
        target.mUserGenderBox = null;
        target.mProRootView = null;
        target.mIvUserAvatarArrow = null;
        target.mIvUserNameArrow = null;
        target.mIvUserGenderArrow = null;
        target.mTvSave = null;
    }
}
