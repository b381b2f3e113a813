/*
 * Drives an audio-reactive mode. When play starts and the record-audio permission is held, a
 * MusicVisualizer is created once and enabled, and its waveforms are drawn in the wave view;
 * sensor depth readings also reach that view. Without the permission, a permission dialog fragment
 * asks for it, and onPermissionResult either enables the visualizer or shows a denied state with a
 * way to the app settings. Leaving for settings sets pendingResume, which onResume consumes to
 * retry. Stopping play, hiding the page or destroying the fragment stops the visualizer, the wave
 * view and device vibration, and playing records whether onPageShown should start again.
 */
package com.quanolin.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.v.magicmotion.R;
import com.quanolin.manager.DeviceController;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.service.MusicVisualizer;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.MultiThemeImageView;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.autofittext.AutofitTextView;

public class VideoFragment extends GestureBaseFragment {

  @BindView(R.id.iv_video) MultiThemeImageView mIvVideo;
  @BindView(R.id.iv_video_on) ImageView mIvVideoOn;
  @BindView(R.id.video_on_box) ConstraintLayout mVideoOnBox;
  @BindView(R.id.tv_video_on) TextView mTvVideoOn;
  @BindView(R.id.video_game_desc) AutofitTextView mVideoGameDesc;
  @BindView(R.id.tv_set_permission) TextView mTvSetPermission;
  @BindView(R.id.video_wave_bottom) MusicWaveView mVideoWaveView;
  @BindView(R.id.gestures_dialog) LinearLayout mGesturesDialog;
  @BindView(R.id.gestures_toast) LinearLayout mGesturesToast;
  Unbinder unbinder;
  private MusicVisualizer audioRecorder;
  /**
   * The audio permission group is checked before every start and stop.
   */
  private String[] permissions2 = PermissionGroups.INSTANCE.getAudioPermissions();
  /**
   * Starts true, so the first onPageShown starts capture even before any play gesture.
   */
  private boolean playing = true;
  // 该标志是否需要在打开APP设置后重新启动声音识别
  private boolean pendingResume;

  @Nullable
  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.music_mode_layout, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }


  /**
   * 无权限情况跳转应用设置
   */
  private void openAppSettings() {
    // Set before leaving, so the return through onResume knows to retry capture.
    pendingResume = true;
    ScreenUtils.openAppSettings();
  }

  private void showDisabledState() {
    mTvVideoOn.setText(getString(R.string.lay_diss));
    mIvVideoOn.setImageResource(R.mipmap.lay_disable);
    mIvVideo.setTintResources(R.color.lay_diss, R.color.lay_diss);
    mVideoGameDesc.setVisibility(View.INVISIBLE);
    mVideoWaveView.setVisibility(View.INVISIBLE);
  }

  private void showEnabledState() {
    mTvVideoOn.setText(R.string.voice_open);
    mIvVideoOn.setImageResource(R.drawable.select_permission_status);
    mIvVideo.setTintResources(R.color .colorPrimary, R.color.second_theme_color);
    mVideoGameDesc.setVisibility(View.VISIBLE);
    mVideoWaveView.setVisibility(View.VISIBLE);
  }


  private void onSettingsClick(View v) {
    openAppSettings();
  }

  /**
   * With shouldPrompt true, a dialog with a settings button is shown; otherwise only a toast
   * appears.
   */
  private void showPermissionDenied(boolean shouldPrompt) {
    mTvSetPermission.setVisibility(View.VISIBLE);
    mIvVideoOn.setSelected(true);
    mTvVideoOn.setText(R.string.voice_auth_no);
    if (shouldPrompt) {
      new AlertDialog.Builder(getActivity())
              .setTitle(R.string.prompt)
              .setMessage(R.string.voice_auth_msg)
              .setPositiveButton(R.string.toSetting, this::onSettingsDialogConfirm)
              .setNegativeButton(R.string.game_cancel, VideoFragment::onPermissionDeniedConfirm)
              .show();
    } else {
      ToastUtils.showShortRes(R.string.voice_auth_no_toast);
    }
  }

  private void onSettingsDialogConfirm(DialogInterface dialog, int which) {
    openAppSettings();
  }

  private static void onPermissionDeniedConfirm(DialogInterface dialog, int which) {
    ToastUtils.showShortRes(R.string.voice_auth_no_toast);
  }

  private void onPermissionResult(com.tbruyelle.rxpermissions2.Permission result) {
    if (result.granted) {
      // `permission` is granted.
      if (audioRecorder == null) {
        audioRecorder = new MusicVisualizer();
        audioRecorder.setWaveListener(waveListener);
      }
      audioRecorder.enable();
      mIvVideoOn.setSelected(false);
      mTvVideoOn.setText(R.string.video_open);
      mTvSetPermission.setVisibility(View.GONE);
    } else {
      // After a denial, a false rationale flag means the system dialog will not appear again, so
      // the dialog pointing to settings is offered instead.
      showPermissionDenied(!result.shouldShowRequestPermissionRationale);
    }
  }

  private void startVoice() {
    // The granted branch matches onPermissionResult. Otherwise the dialog fragment requests the
    // permission and reports back to onPermissionResult.
    if (hasPermissions(permissions2)) {
      if (audioRecorder == null) {
        audioRecorder = new MusicVisualizer();
        audioRecorder.setWaveListener(waveListener);
      }
      audioRecorder.enable();
      mIvVideoOn.setSelected(false);
      mTvVideoOn.setText(R.string.video_open);
      mTvSetPermission.setVisibility(View.GONE);
    } else {
      new PermissionDialogFragment()
              .setPermission(new VTPermission(
                      getString(R.string.ps_title_record_audio),
                      getString(R.string.ps_desc_record_audio),
                      getString(R.string.ps_reject_record_audio),
                      permissions2
              ))
              .setCallback(this::onPermissionResult)
              .show(requireFragmentManager(), "");
    }
  }

  private void stopVoice() {
    // If capture never started, there is nothing to stop, and vibration is left alone too.
    if (this.audioRecorder != null) {
      this.audioRecorder.stop();
      // The wave view can already be null here, because onDestroyView unbinds before onDestroy
      // calls this method.
      if (this.mVideoWaveView != null) {
        this.mVideoWaveView.stop();
      }
      DeviceController.getInstance().stopVibe();
    }
  }

  @Override
  protected boolean isGestureBlocked() {
    return false;
  }

  @Override
  protected void hideGestureTip() {
    super.hideGestureTip();
    mGesturesDialog.setVisibility(View.GONE);
  }

  @Override
  protected boolean isViewActive() {
    return super.isViewActive() && !paused;
  }

  @Override
  protected boolean isSwipeBlocked() {
    return true;
  }

  @Override
  protected void onSensorDump(int depth) {
    super.onSensorDump(depth);
    mVideoWaveView.setDepth(depth);
  }

  @Override
  public void onPageHidden() {
    super.onPageHidden();
    stopVoice();
  }

  /**
   * 手势开启
   */
  @Override
  public void onPlayStart() {
    super.onPlayStart();

    // Without the permission, play start changes nothing, not even the playing flag.
    if (!hasPermissions(permissions2)) {
      return;
    }
    showEnabledState();
    startVoice();
    if (hasPermissions(permissions2)) {
      showGestureTip(mGesturesDialog, mGesturesToast);
      playing = true;
    }
  }

  /**
   * 手势停止
   */
  @Override
  public void onPlayStop() {
    super.onPlayStop();
    // Without the permission, play stop also returns early, so the displayed state and playing
    // stay unchanged.
    if (!hasPermissions(permissions2)) {
      return;
    }
    showDisabledState();
    this.stopVoice();
    showGestureTip(mGesturesDialog, mGesturesToast);
    playing = false;
  }

  /**
   * 手势效果重启
   */
  @Override
  public void onPageShown() {
    super.onPageShown();
    // Resumes only if the last play state was on. This path can show the permission dialog again.
    if (playing) {
      startVoice();
    }
  }

  @Override
  protected boolean isPlaying() {
    return playing;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mTvVideoOn.setSelected(true);
    // Taps on the permission text go through ViewClickThrottle and open the app settings.
    ViewClickThrottle.setDefaultThrottledClick(mTvSetPermission, this::onSettingsClick);
  }

  @Override
  public void onDestroy() {
    this.stopVoice();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }


  @Override public void onResume() {
    super.onResume();

    // 从应用设置返回后重新启动声音识别
    if (pendingResume) {
      // Cleared first so later resumes do not retry. Capture restarts only if the permission is
      // now held.
      pendingResume = false;
      if (hasPermissions(permissions2)) {
        startVoice();
      }
    }
  }

  MusicVisualizer.WaveformListener waveListener = new MusicVisualizer.WaveformListener() {
    @Override
    public void onWaveform(byte[] waveform) {
      // Drawing is skipped once unbind has set the wave view to null.
      if (mVideoWaveView != null) {
        mVideoWaveView.setData(waveform, "waveform");
      }
    }
  };

}
