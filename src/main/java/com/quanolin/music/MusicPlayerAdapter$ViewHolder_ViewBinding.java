/*
 * Connects a MusicPlayerAdapter.ViewHolder to its item layout: the constructor finds six views by
 * id in source and stores them in the holder's fields, and unbind sets those fields back to null.
 */
package com.quanolin.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanolin.widget.MaskableImageView;

import io.rong.imkit.R;

public class MusicPlayerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicPlayerAdapter.ViewHolder target;

  @UiThread
  public MusicPlayerAdapter$ViewHolder_ViewBinding(MusicPlayerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // rootView is looked up through io.rong.imkit.R, while the other ids come from
    // com.v.magicmotion.R, matching the holder's @BindView annotations. findRequiredViewAsType
    // throws if an id is missing or the view has the wrong class.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
    target.mAlbumBg = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.album_bg, "field 'mAlbumBg'", ImageView.class);
    target.mPause = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.pause, "field 'mPause'", ImageView.class);
    target.mArtistname = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.artistname, "field 'mArtistname'", TextView.class);
    target.mAlbumname = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.albumname, "field 'mAlbumname'", TextView.class);
    target.mIvMusicLove = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.ivMusicLove, "field 'mIvMusicLove'", MaskableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayerAdapter.ViewHolder target = this.target;
    // Each binding can be unbound only once; a second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mAlbumBg = null;
    target.mPause = null;
    target.mArtistname = null;
    target.mAlbumname = null;
    target.mIvMusicLove = null;
  }
}
