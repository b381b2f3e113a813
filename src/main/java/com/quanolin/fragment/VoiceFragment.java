/*
 * Voice page that, while running, binds a local voice engine service and reads its volume every
 * 100 ms. It mixes that volume with sensor broadcast values into one level, which goes to
 * DeviceController and is shown as a number and a wave. requestPermissionAndEnable starts it: an
 * RxPermissions request that binds the service on a grant while playing. stopVoiceEngine stops it
 * by unbinding, stopping the service and stopping vibration. The base class's gesture hooks drive
 * start and stop; this page unblocks gestures but ignores the upright one. Hiding or suspending
 * stops the engine and keeps the playing flag, so showing the page, restoring it or coming back
 * from settings can start it again.
 */
package com.quanolin.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.v.magicmotion.R;
import com.quanolin.ConnectionType;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.secretTalk.BaseScanActivity;
import com.quanolin.service.MMVoiceEngineService;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import app.ui.binding.VoiceLayoutBinding;

public class VoiceFragment extends GestureBaseFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Volume polling period, in milliseconds.
     */
    private static final int REFRESH_INTERVAL = 100;
    private VoiceLayoutBinding binding;
    // Views bound by VoiceFragment_ViewBinding (the same views as binding's).
    android.widget.ImageView mIvVoiceOn;
    android.widget.TextView mTvVoiceOn;
    androidx.constraintlayout.widget.ConstraintLayout mVoiceOnBox;
    com.quanolin.widget.MusicWaveView mVoiceWaveView;
    android.widget.TextView mTvSetPermission;
    private MMVoiceEngineService engineService = null;
    private ServiceConnection serviceConnection;
    /**
     * Starts true, so the first granted permission result binds the engine. Hiding the page keeps
     * it, so onPageShown can resume.
     */
    private boolean playing = true;
    /**
     * Set by openSettings; onResume uses it to retry the permission request once.
     */
    private boolean returnedFromSettings;
    /**
     * Sensor value times 100; set to 0 when "press_switch" is off.
     */
    private int sensorLevel;
    /**
     * Engine volume times ten.
     */
    private int engineLevel;
    /**
     * Created on the first grant and nulled by stopVoiceEngine, after which scheduleLevelUpdate
     * queues nothing.
     */
    private Handler handler;

    private void bindVoiceService() {
        Intent service = new Intent(activity, MMVoiceEngineService.class)
                .setPackage(activity.getPackageName());
        Log.d(tag, "BinderService: " + serviceConnection);
        // A non-null connection means the service is already bound, so repeat calls do nothing.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    MMVoiceEngineService.LocalBinder binder = (MMVoiceEngineService.LocalBinder) service;
                    engineService = binder.getService();
                    // Volume polling starts once the service is connected.
                    scheduleLevelUpdate();
                    LogUtils.d(tag, "onServiceConnected: " );
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    engineService = null;
                }
            };
            activity.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Each run posts the next one while serviceConnection is non-null, forming a 100 ms loop.
     * stopVoiceEngine nulls it to end the chain; an already queued run checks it when it fires.
     */
    private void scheduleLevelUpdate() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (serviceConnection != null) {
                        scheduleLevelUpdate();
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For example, a volume of 5 becomes 50 before it is mixed with
                                // the sensor level.
                                engineLevel = engineService.volume * 10;
                                ((BaseScanActivity) activity).setMaxOutput(engineLevel);
                                updateLevel(sensorLevel, engineLevel, "voice");
                            }
                        });
                    }
                }
            }, REFRESH_INTERVAL);
        }
    }

    private void registerListeners() {
        ViewClickThrottle.setDefaultThrottledClick(binding.tvSetPermission, this::onAuthClick);
        // Listens on the preferences file named after the package; onDestroy removes the listener.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
    }

    private void onAuthClick(View v) {
        openSettings();
    }

    private void onSettingsClick(DialogInterface dialog, int which) {
        openSettings();
    }

    private static void onAuthCancelClick(DialogInterface dialog, int which) {
        ToastUtils.showShortRes(R.string.voice_auth_no_toast);
    }

    private void onPermissionResult(Permission p) throws Exception {
        // The voice box is shown whatever the result.
        binding.voiceOnBox.setVisibility(View.VISIBLE);
        Log.d(tag, "startEngine: " + p.granted + "   " + playing);
        if (p.granted) {
            if (handler == null) {
                handler = new Handler();
            }
            // A grant while not playing only shows the box and binds nothing.
            if (playing) {
                bindVoiceService();
                binding.voiceWaveBottom.start();
                binding.ivVoiceOn.setSelected(false);
                binding.tvVoiceOn.setText(R.string.voice_open);
                binding.tvSetPermission.setVisibility(View.GONE);
            }
        } else {
            // A false rationale flag shows the dialog with a settings button; true shows only a toast.
            if (p.shouldShowRequestPermissionRationale) {
                showAuthState(false);
            } else {
                showAuthState(true);
            }
        }
    }

    private void onPermissionError(Throwable e) throws Exception {
        LogUtils.e(tag, "start_engine: " + e.toString());
    }

    private void updateLevel(int s, int b, String from) {
        // The sensor level fills the headroom left above the engine level
        int vol = (int) (b + (100 - b) / 100f * s);
        binding.value.setText(String.valueOf(vol));
        DeviceController.getInstance().updatePwm(vol, "voice engine");
        binding.voiceWaveBottom.setWave(vol);
    }

    private void showAuthState(boolean explicit) {
        binding.tvSetPermission.setVisibility(View.VISIBLE);
        binding.ivVoiceOn.setSelected(true);
        binding.tvVoiceOn.setText(R.string.voice_auth_no);
        if (explicit) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.prompt)
                    .setMessage(R.string.voice_auth_msg)
                    .setPositiveButton(R.string.toSetting, this::onSettingsClick)
                    .setNegativeButton(R.string.game_cancel, VoiceFragment::onAuthCancelClick)
                    .show();
        } else {
            ToastUtils.showShortRes(R.string.voice_auth_no_toast);
        }
    }

    @Override
    public void onPlayStart() {
        // Without the permissions, a start event does nothing and makes no request.
        if (!hasPermissions(permissions)) return;
        // The tip is shown before playing becomes true, so the double-click toast shows the play
        // text.
        showGestureTip(binding.gesturesDialog.getRoot(), binding.gesturesToast.getRoot());
        playing = true;
        requestPermissionAndEnable();
        // The enabled look is shown at once, before the asynchronous permission result arrives.
        showEnabledState();
    }

    @Override
    protected void hideGestureTip() {
        super.hideGestureTip();
        binding.gesturesDialog.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void onPlayStop() {
        super.onPlayStop();
        // Without the permissions, the stop event only calls the base hook.
        if (!hasPermissions(permissions)) return;
        stopVoiceEngine();
        showDisabledState();
        // The tip is shown while playing is still true, so the double-click toast shows the stop
        // text.
        showGestureTip(binding.gesturesDialog.getRoot(), binding.gesturesToast.getRoot());
        playing = false;
    }

    @SuppressLint("CheckResult")
    private void requestPermissionAndEnable() {
        new RxPermissions(requireActivity())
                .requestEach(PermissionGroups.INSTANCE.getAudioPermissions())
                .subscribe(this::onPermissionResult, this::onPermissionError);

        // Switches the output to the merge type for the duration of voice playback.
        ConnectionType current = DeviceController.getInstance().getDeviceType();
        if (current != ConnectionType.type_merge) {
            DeviceController.getInstance().setPwmType(ConnectionType.type_merge);
        }
    }

    private void stopVoiceEngine() {
        // Unbinds only if bound; clearing the connection also ends the polling loop.
        if (serviceConnection != null) {
            activity.unbindService(serviceConnection);
            serviceConnection = null;
        }
        handler = null;
        Intent intent = new Intent(activity, MMVoiceEngineService.class)
                .setPackage(activity.getPackageName());
        activity.stopService(intent);
        binding.voiceWaveBottom.stop();
        // Clears only the engine's share of the mix; sensor updates still send levels.
        engineLevel = 0;
        DeviceController.getInstance().stopVibe();
    }

    @Override
    protected boolean isGestureBlocked() {
        // Unblocks the lay, pick-up and upright broadcasts that the base blocks.
        return false;
    }

    @Override
    protected boolean isSwipeBlocked() {
        // Makes the receiver ignore the upright broadcast on this page.
        return true;
    }

    @Override
    protected boolean isPlaying() {
        return playing;
    }

    private void openSettings() {
        // Marks the trip so that onResume requests the permission again.
        returnedFromSettings = true;
        ScreenUtils.openAppSettings();
    }

    private void showDisabledState() {
        binding.tvVoiceOn.setText(getString(R.string.lay_diss));
        binding.ivVoiceOn.setImageResource(R.mipmap.lay_disable);
        binding.ivVoice.setTintResources(R.color.lay_diss,R.color.lay_diss);
        binding.voiceGameDesc.setVisibility(View.INVISIBLE);
        binding.voiceWaveBottom.setVisibility(View.INVISIBLE);
    }

    private void showEnabledState() {
        binding.tvVoiceOn.setText(R.string.voice_open);
        binding.ivVoiceOn.setImageResource(R.drawable.select_permission_status);
        binding.ivVoice.setTintResources(R.color.colorPrimary,R.color.second_theme_color);
        binding.voiceGameDesc.setVisibility(View.VISIBLE);
        binding.voiceWaveBottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isViewActive() {
        // Broadcasts are also dropped while suspended.
        return super.isViewActive() && !paused;
    }

    @Override
    protected void onSensorData(float v) {
        super.onSensorData(v);
        if ((boolean) PreferenceUtils.getValue("press_switch", true)) {
            // For example, 0.35 becomes 35.
            sensorLevel = (int) (v * 100);
        } else {
            sensorLevel = 0;
        }
        updateLevel(sensorLevel,engineLevel,"sensor");
    }

    @Override
    public void onSuspend() {
        super.onSuspend();
        stopVoiceEngine();
        // On suspend, the output switches back to the override type.
        ConnectionType restoreType = ConnectionType.type_override;
        ConnectionType d = DeviceController.getInstance().getDeviceType();
        if (d != restoreType) {
            DeviceController.getInstance().setPwmType(restoreType);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {
        // Reacts only when "press_switch" turns off while the page is visible.
        if (key != null && key.equals("press_switch")) {
            boolean v = (boolean) PreferenceUtils.getValue("press_switch", true);
            if (!v && isVisible()) {
                sensorLevel = 0;
                if (!playing) {
                    // The engine level is cleared only when not playing, so a running engine keeps
                    // its level.
                    engineLevel = 0;
                }
                if (paused) {
                    // While paused, the device is stopped through its queue instead of being sent
                    // a level.
                    DeviceController.getInstance().stopWithQueue();
                } else {
                    updateLevel(0, engineLevel, "sensor stop");
                }
            }
        }
    }

    /** The page is back (menu closed, page chosen): listening resumes if it was on. */
    @Override
    public void onPageShown() {
        super.onPageShown();
        // Resumes only if playing was on when the page was hidden.
        if (playing) requestPermissionAndEnable();
    }

    /** The page is covered: the microphone stops, the playing state stays. */
    @Override
    public void onPageHidden() {
        super.onPageHidden();
        // Stops the engine but leaves playing unchanged.
        stopVoiceEngine();
    }

    @Override
    public void onRestore() {
        super.onRestore();
        // Always requests; a grant binds the engine only if playing is still true.
        requestPermissionAndEnable();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.tvVoiceOn.setSelected(true);
        // Sets the merge type when the page's activity is created, before any start event.
        DeviceController.getInstance().setPwmType(ConnectionType.type_merge);
        registerListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the binding without calling super, so the base class's inflater field
        // stays null here.
        binding = VoiceLayoutBinding.inflate(getLayoutInflater(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Stops the engine before the preference listener is removed.
        stopVoiceEngine();
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (returnedFromSettings) {
            // The flag is cleared first, so the request is retried only once per visit to
            // settings.
            returnedFromSettings = false;
            requestPermissionAndEnable();
        }
    }
}
