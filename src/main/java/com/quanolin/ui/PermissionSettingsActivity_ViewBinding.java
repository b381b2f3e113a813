/*
 * Binds the permission settings screen's views into the fields of PermissionSettingsActivity, and
 * clears them again on unbind. The one-argument constructor searches from the activity window's
 * decor view, and the two-argument constructor looks up each view by resource id through
 * ButterKnife's Utils. That lookup throws if a view is missing or has another type, and the quoted
 * field name goes into its message. unbind can succeed only once per binding; a second call
 * throws.
 */
package com.quanolin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vt.magicmotion.R;

public class PermissionSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value marks the bindings as already
   * cleared.
   */
  private PermissionSettingsActivity target;

  @UiThread
  public PermissionSettingsActivity_ViewBinding(PermissionSettingsActivity target) {
    // Searching from the decor view covers all of the window's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionSettingsActivity_ViewBinding(PermissionSettingsActivity target, View source) {
    this.target = target;

    // The ids come from three R classes as written: back from the imported R, title from
    // butterknife.R and the rest fully qualified. Each id must exist in the activity's layout.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    // Two switches come first, then a status and a detail text view for each of bluetooth,
    // notification, location, camera, album and audio.
    target.mSbDataCollect = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.sb_data_collect, "field 'mSbDataCollect'", Switch.class);
    target.mSbDataShare = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.sb_data_share, "field 'mSbDataShare'", Switch.class);
    target.mTvBluetoothStatus = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_bluetooth_status, "field 'mTvBluetoothStatus'", TextView.class);
    target.mBluetoothDetail = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.bluetooth_detail, "field 'mBluetoothDetail'", TextView.class);
    target.mTvNotificationStatus = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_notification_status, "field 'mTvNotificationStatus'", TextView.class);
    target.mNotificationDetail = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.notification_detail, "field 'mNotificationDetail'", TextView.class);
    target.mTvLocationStatus = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_location_status, "field 'mTvLocationStatus'", TextView.class);
    target.mLocationDetail = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.location_detail, "field 'mLocationDetail'", TextView.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_camera_status, "field 'mTvCameraStatus'", TextView.class);
    target.mCameraDetail = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.camera_detail, "field 'mCameraDetail'", TextView.class);
    target.mTvAlbumStatus = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_album_status, "field 'mTvAlbumStatus'", TextView.class);
    target.mAlbumDetail = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.album_detail, "field 'mAlbumDetail'", TextView.class);
    target.mTvAudioStatus = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.tv_audio_status, "field 'mTvAudioStatus'", TextView.class);
    target.mAudioDetail = Utils.findRequiredViewAsType(source, com.v.magicmotion.R.id.audio_detail, "field 'mAudioDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionSettingsActivity target = this.target;
    // Guards against clearing twice, because the target reference is gone after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so any later call fails at the guard above.
    this.target = null;

    // Nulling every bound field means the activity keeps no view references after unbind.
    target.mBack = null;
    target.mTitle = null;
    target.mSbDataCollect = null;
    target.mSbDataShare = null;
    target.mTvBluetoothStatus = null;
    target.mBluetoothDetail = null;
    target.mTvNotificationStatus = null;
    target.mNotificationDetail = null;
    target.mTvLocationStatus = null;
    target.mLocationDetail = null;
    target.mTvCameraStatus = null;
    target.mCameraDetail = null;
    target.mTvAlbumStatus = null;
    target.mAlbumDetail = null;
    target.mTvAudioStatus = null;
    target.mAudioDetail = null;
  }
}
