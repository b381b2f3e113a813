/*
 * Attaches OtherProfileActivity's view fields to views found under a root view and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup fails with an exception when the id is missing or the view has another type.
 * unbind works only once, because it nulls target first and a second call then throws.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;

public class OtherProfileActivity_ViewBinding implements Unbinder {
    private OtherProfileActivity target;

    @UiThread
    public OtherProfileActivity_ViewBinding(OtherProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherProfileActivity_ViewBinding(OtherProfileActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message raised when this lookup fails.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        target.nickValue = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.nick_value, "field 'nickValue'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mAvatarImg = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.avatar_image, "field 'mAvatarImg'", ImageFilterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind throw instead of
        // silently running twice.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.nickValue = null;
        target.mRightImg = null;
        target.mAvatarImg = null;
    }
}
