/*
 * Connects a GenderBottomDialog to the three text views in its layout and later clears them. The
 * one-argument constructor searches the dialog window's decor view, so the dialog content must
 * already be set. unbind nulls the fields and may run only once.
 */
package com.quanolin.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class GenderBottomDialog_ViewBinding implements Unbinder {
    private GenderBottomDialog target;

    @UiThread
    public GenderBottomDialog_ViewBinding(GenderBottomDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GenderBottomDialog_ViewBinding(GenderBottomDialog target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view is not a TextView, and the failure
        // names the field.
        target.mGenderMan = Utils.findRequiredViewAsType(source, R.id.genderMan, "field 'mGenderMan'", TextView.class);
        target.mGenderWoman = Utils.findRequiredViewAsType(source, R.id.genderWoman, "field 'mGenderWoman'", TextView.class);
        target.mGenderCancel = Utils.findRequiredViewAsType(source, R.id.genderCancel, "field 'mGenderCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GenderBottomDialog target = this.target;
        // A second unbind throws here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGenderMan = null;
        target.mGenderWoman = null;
        target.mGenderCancel = null;
    }
}
