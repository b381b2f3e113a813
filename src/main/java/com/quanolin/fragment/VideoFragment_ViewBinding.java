/*
 * ButterKnife view binder for VideoFragment. ButterKnife.bind creates it with the fragment and its
 * inflated layout, and it assigns each annotated view field. The unbind method, called from
 * onDestroyView, sets those fields back to null.
 */
package com.quanolin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v.magicmotion.R;
import com.quanolin.widget.MultiThemeImageView;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.autofittext.AutofitTextView;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * Marked for the UI thread, because it reads views from the inflated hierarchy.
   */
  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested type, and the
    // field name appears in the message.
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mIvVideo'", MultiThemeImageView.class);
    target.mIvVideoOn = Utils.findRequiredViewAsType(source, R.id.iv_video_on, "field 'mIvVideoOn'", ImageView.class);
    target.mVideoOnBox = Utils.findRequiredViewAsType(source, R.id.video_on_box, "field 'mVideoOnBox'", ConstraintLayout.class);
    target.mTvVideoOn = Utils.findRequiredViewAsType(source, R.id.tv_video_on, "field 'mTvVideoOn'", TextView.class);
    target.mVideoGameDesc = Utils.findRequiredViewAsType(source, R.id.video_game_desc, "field 'mVideoGameDesc'", AutofitTextView.class);
    target.mTvSetPermission = Utils.findRequiredViewAsType(source, R.id.tv_set_permission, "field 'mTvSetPermission'", TextView.class);
    target.mVideoWaveView = Utils.findRequiredViewAsType(source, R.id.video_wave_bottom, "field 'mVideoWaveView'", MusicWaveView.class);
    target.mGesturesDialog = Utils.findRequiredViewAsType(source, R.id.gestures_dialog, "field 'mGesturesDialog'", LinearLayout.class);
    target.mGesturesToast = Utils.findRequiredViewAsType(source, R.id.gestures_toast, "field 'mGesturesToast'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind throws, so the bindings can be cleared only once. The target reference is
    // dropped before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVideo = null;
    target.mIvVideoOn = null;
    target.mVideoOnBox = null;
    target.mTvVideoOn = null;
    target.mVideoGameDesc = null;
    target.mTvSetPermission = null;
    target.mVideoWaveView = null;
    target.mGesturesDialog = null;
    target.mGesturesToast = null;
  }
}
