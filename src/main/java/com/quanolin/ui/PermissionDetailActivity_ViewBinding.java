/*
 * Attaches PermissionDetailActivity's four view fields to views found under a root view, which is
 * the window's decor view when only the activity is given. Each lookup throws if the id is missing
 * or the view has another type. unbind nulls target before the fields, so a second call throws
 * rather than running again.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;

public class PermissionDetailActivity_ViewBinding implements Unbinder {
    private PermissionDetailActivity target;

    @UiThread
    public PermissionDetailActivity_ViewBinding(PermissionDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionDetailActivity_ViewBinding(PermissionDetailActivity target, View source) {
        this.target = target;

        // The quoted name appears only in the exception raised when this view cannot be found or
        // cast.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        target.mTvPermissionDetail = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_permission_detail, "field 'mTvPermissionDetail'", TextView.class);
        target.mTvViewPolicy = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_view_policy, "field 'mTvViewPolicy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mTvPermissionDetail = null;
        target.mTvViewPolicy = null;
    }
}
