/*
 * Binds eight views of WebGamesDetailActivity to its fields and clears them again. The constructor
 * looks each view up by id under the given root and casts it. unbind nulls every field and the
 * stored target, so calling it twice throws.
 */
package com.quanolin.webgames;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;

public class WebGamesDetailActivity_ViewBinding implements Unbinder {
    private WebGamesDetailActivity target;

    @UiThread
    public WebGamesDetailActivity_ViewBinding(WebGamesDetailActivity targets) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(targets, targets.getWindow().getDecorView());
    }

    @UiThread
    public WebGamesDetailActivity_ViewBinding(WebGamesDetailActivity targets, View source) {
        this.target = targets;
        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted field name appears in that error message.
        targets.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        targets.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        targets.mIconImage = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'mIconImage'", ImageView.class);
        targets.mNameTextView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.name, "field 'mNameTextView'", TextView.class);
        targets.mTvInvite = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.invite, "field 'mTvInvite'", TextView.class);
        targets.mScreenShotGridView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.screen_gridview, "field 'mScreenShotGridView'", GridView.class);
        targets.mIntroduction = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.introduction, "field 'mIntroduction'", TextView.class);
        targets.mInfoTextView = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'mInfoTextView'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        WebGamesDetailActivity targets = this.target;
        if (targets == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a second unbind hit the exception above.
        this.target = null;
        targets.mBack = null;
        targets.mTitle = null;
        targets.mIconImage = null;
        targets.mNameTextView = null;
        targets.mTvInvite = null;
        targets.mScreenShotGridView = null;
        targets.mIntroduction = null;
        targets.mInfoTextView = null;
    }
}
