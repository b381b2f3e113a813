/*
 * Binds ProtocolActivity's annotated views by id and clears them on unbind. The one-argument
 * constructor searches the window's decor view. Each lookup is required and typed, so a missing or
 * mistyped view stops the binding. A second unbind throws IllegalStateException.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; this is how a repeated unbind is caught.
     */
    private ProtocolActivity target;

    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the view is missing or of
        // another type.
        target.mTvProtocolContent = Utils.findRequiredViewAsType(source, R.id.tv_protocol_content, "field 'mTvProtocolContent'", TextView.class);
        target.mTvBluetoothInfo = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_info, "field 'mTvBluetoothInfo'", TextView.class);
        target.mTvLocationInfo = Utils.findRequiredViewAsType(source, R.id.tv_location_info, "field 'mTvLocationInfo'", TextView.class);
        target.mTvAlbumInfo = Utils.findRequiredViewAsType(source, R.id.tv_album_info, "field 'mTvAlbumInfo'", TextView.class);
        target.mTvAudioInfo = Utils.findRequiredViewAsType(source, R.id.tv_audio_info, "field 'mTvAudioInfo'", TextView.class);
        target.mTvAvatarInfo = Utils.findRequiredViewAsType(source, R.id.tv_avatar_info, "field 'mTvAvatarInfo'", TextView.class);
        target.mBtnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'mBtnAgree'", TextView.class);
        target.mBtnDisagree = Utils.findRequiredViewAsType(source, R.id.btn_disagree, "field 'mBtnDisagree'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProtocolActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding drops its hold on the activity before the view fields are
        // nulled.
        this.target = null;

        target.mTvProtocolContent = null;
        target.mTvBluetoothInfo = null;
        target.mTvLocationInfo = null;
        target.mTvAlbumInfo = null;
        target.mTvAudioInfo = null;
        target.mTvAvatarInfo = null;
        target.mBtnAgree = null;
        target.mBtnDisagree = null;
        target.mLinearLayout = null;
    }
}
