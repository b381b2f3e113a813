/*
 * Binds MusicFragment's view fields to views in an inflated layout, and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type, and assigns it to the fragment's package-visible field. unbind
 * nulls the same fields and the stored target, so a second call throws IllegalStateException. The
 * root view's id comes from io.rong.imkit.R; the others come from the app's R.
 */
package com.quanolin.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanolin.widget.MaskableImageView;
import com.quanolin.widget.MusicWaveView;

import io.rong.imkit.R;

public class MusicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also marks whether the bindings were already
   * cleared.
   */
  private MusicFragment target;

  @UiThread
  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    // The description string appears only in the exception message when a lookup fails.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
    target.mCurPlayList = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.curplaylist, "field 'mCurPlayList'", MaskableImageView.class);
    target.mRvMusic = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.rvMusic, "field 'mRvMusic'", RecyclerView.class);
    target.mMusicWaveView = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.music_wave_bottom, "field 'mMusicWaveView'", MusicWaveView.class);
    target.permissionGrantedBox = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.permission_granted_box, "field 'permissionGrantedBox'", LinearLayout.class);
    target.tvPermissionGranted = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_permission_granted, "field 'tvPermissionGranted'", TextView.class);
    target.goSetting = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_set_permission, "field 'goSetting'", TextView.class);
    target.mGesturesDialog = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gestures_dialog, "field 'mGesturesDialog'", LinearLayout.class);
    target.mGesturesToast = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.gestures_toast, "field 'mGesturesToast'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    // A second unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the fragment no longer holds views after its view
    // is destroyed.
    target.mRootView = null;
    target.mCurPlayList = null;
    target.mRvMusic = null;
    target.mMusicWaveView = null;
    target.permissionGrantedBox = null;
    target.tvPermissionGranted = null;
    target.goSetting = null;
    target.mGesturesDialog = null;
    target.mGesturesToast = null;
  }
}
