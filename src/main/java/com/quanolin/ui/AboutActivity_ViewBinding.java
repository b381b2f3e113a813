/*
 * Finds each view that AboutActivity marks with @BindView in a view tree and assigns it to the
 * matching field; unbind sets those fields back to null. ButterKnife.bind creates this object
 * after the activity's setContentView.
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

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Searches the window's decor view, so the content view must already be set, as
        // BaseActivity.onCreate ensures.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into the message.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mIvBrandLogo = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivBrandLogo, "field 'mIvBrandLogo'", ImageView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tvVersion, "field 'mTvVersion'", TextView.class);
        target.mTvFWVersion = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tvFwVersion, "field 'mTvFWVersion'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        target.mIcp = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.icp, "field 'mIcp'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mIvBrandLogo = null;
        target.mTvVersion = null;
        target.mTvFWVersion = null;
        target.mTitle = null;
        target.mIcp = null;
    }
}
