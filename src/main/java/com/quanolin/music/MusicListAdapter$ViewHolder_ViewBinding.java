/*
 * Connects a MusicListAdapter.ViewHolder to its item layout: the constructor finds five views by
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

import com.v.magicmotion.R;

public class MusicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicListAdapter.ViewHolder target;

  @UiThread
  public MusicListAdapter$ViewHolder_ViewBinding(MusicListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name is used only in that error message.
    target.mMusicItemBox = Utils.findRequiredViewAsType(source, R.id.musicItemBox, "field 'mMusicItemBox'", ConstraintLayout.class);
    target.mIvSelectMusic = Utils.findRequiredViewAsType(source, R.id.cbMusic, "field 'mIvSelectMusic'", ImageView.class);
    target.mIvMusicAlbumLogo = Utils.findRequiredViewAsType(source, R.id.ivMusicAlbumLogo, "field 'mIvMusicAlbumLogo'", ImageView.class);
    target.mTvAlbumName = Utils.findRequiredViewAsType(source, R.id.tvAlbumName, "field 'mTvAlbumName'", TextView.class);
    target.mTvAlbumArtist = Utils.findRequiredViewAsType(source, R.id.tvAlbumArtist, "field 'mTvAlbumArtist'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListAdapter.ViewHolder target = this.target;
    // Each binding can be unbound only once; a second call finds target null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMusicItemBox = null;
    target.mIvSelectMusic = null;
    target.mIvMusicAlbumLogo = null;
    target.mTvAlbumName = null;
    target.mTvAlbumArtist = null;
  }
}
