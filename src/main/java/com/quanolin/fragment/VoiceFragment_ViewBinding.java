/*
 * Binds the voice fragment's five view fields to views in its inflated layout and clears them
 * again through Butter Knife's Unbinder. The constructor must succeed for every id, and unbind may
 * be called only once.
 */
package com.quanolin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.widget.MusicWaveView;

public class VoiceFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which the guard in unbind relies on.
   */
  private VoiceFragment target;

  @UiThread
  public VoiceFragment_ViewBinding(VoiceFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or the view is not of the
    // requested class, including the custom wave view.
    target.mIvVoiceOn = Utils.findRequiredViewAsType(source, R.id.iv_voice_on, "field 'mIvVoiceOn'", ImageView.class);
    target.mTvVoiceOn = Utils.findRequiredViewAsType(source, R.id.tv_voice_on, "field 'mTvVoiceOn'", TextView.class);
    target.mVoiceOnBox = Utils.findRequiredViewAsType(source, R.id.voice_on_box, "field 'mVoiceOnBox'", ConstraintLayout.class);
    target.mVoiceWaveView = Utils.findRequiredViewAsType(source, R.id.voice_wave_bottom, "field 'mVoiceWaveView'", MusicWaveView.class);
    target.mTvSetPermission = Utils.findRequiredViewAsType(source, R.id.tv_set_permission, "field 'mTvSetPermission'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceFragment target = this.target;
    // A repeated call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view bound in the constructor so the fragment no longer keeps them reachable.
    target.mIvVoiceOn = null;
    target.mTvVoiceOn = null;
    target.mVoiceOnBox = null;
    target.mVoiceWaveView = null;
    target.mTvSetPermission = null;
  }
}
