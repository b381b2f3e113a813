/*
 * Binds a music row holder's four view fields from the inflated item view by id, and clears them
 * again. Each lookup through Utils.findRequiredViewAsType requires the view to exist with the
 * given type, and the quoted field name is used in its error message. unbind() may run only once
 * per binding: it drops the target and nulls the fields, and a second call throws
 * IllegalStateException.
 */
package com.quanolin.secretTalk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;

public class TalkMusicListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TalkMusicListAdapter.ViewHolder target;

    @UiThread
    public TalkMusicListAdapter$ViewHolder_ViewBinding(TalkMusicListAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.mMusicItemBox = Utils.findRequiredViewAsType(source, R.id.musicItemBox, "field 'mMusicItemBox'", ConstraintLayout.class);
        target.mIvMusicAlbumLogo = Utils.findRequiredViewAsType(source, R.id.ivMusicAlbumLogo, "field 'mIvMusicAlbumLogo'", ImageView.class);
        target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tvAlbumName, "field 'mTvAlbumName'", TextView.class);
        target.mTvAlbumArtist = Utils.findRequiredViewAsType(source, R.id.tvAlbumArtist, "field 'mTvAlbumArtist'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TalkMusicListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMusicItemBox = null;
        target.mIvMusicAlbumLogo = null;
        target.mTvAlbumName = null;
        target.mTvAlbumArtist = null;
    }
}
