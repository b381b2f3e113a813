/*
 * Connects RegisterActivity's ten view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup goes through findRequiredViewAsType, which fails with an error naming the
 * field when a view is missing or of another type.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // The activity's content must already be set, since every lookup runs against the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // The quoted field description appears in the error message if this lookup fails.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mNickEt = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.nick_et, "field 'mNickEt'", EditText.class);
        target.mPriPolCb = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.pri_pol_cb, "field 'mPriPolCb'", CheckBox.class);
        target.mPriPolTv = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.pri_pol_tv, "field 'mPriPolTv'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
        target.mPriBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.priBox, "field 'mPriBox'", LinearLayout.class);
        target.mRegisterTv = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.register_tv, "field 'mRegisterTv'", TextView.class);
        target.mLoginWay = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.login_way, "field 'mLoginWay'", TextView.class);
        target.mWechatLogin = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.wechat_login, "field 'mWechatLogin'", ImageView.class);
        target.mQqLogin = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.qq_login, "field 'mQqLogin'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped first; then each view field is nulled so the activity
        // stops referencing its views.
        this.target = null;

        target.mBack = null;
        target.mNickEt = null;
        target.mPriPolCb = null;
        target.mPriPolTv = null;
        target.mRootView = null;
        target.mPriBox = null;
        target.mRegisterTv = null;
        target.mLoginWay = null;
        target.mWechatLogin = null;
        target.mQqLogin = null;
    }
}
