/*
 * Presents the music service's queue in a RecyclerView that snaps to one song at a time, and
 * treats each settled scroll as a request to select or play that song. Song lists come from loader
 * id 1, which reads all songs; the result goes to DeviceStateHelper.openQueue and to the adapter.
 * Service and controller callbacks then keep the adapter, scroll position, parsed sound file and
 * device PWM type in step. Base-class gestures and sensor readings drive play, pause, next and
 * speed, gated by the "press_switch" preference. Setup runs in onActivityCreated after
 * onCreateView binds views; onDestroyView undoes it.
 */
package com.quanolin.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.Permission;
import com.v.magicmotion.R;
import com.quanolin.ConnectionType;
import com.quanolin.bean.NoticeMsg;
import com.quanolin.bean.NoticeReqBody;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;
import com.quanolin.music.MusicAssetInstaller;
import com.quanolin.music.MusicListActivity;
import com.quanolin.music.MusicPlayerAdapter;
import com.quanolin.music2.MusicController;
import com.quanolin.music2.loader.SongQuery;
import com.quanolin.music2.misc.AsyncSongLoader;
import com.quanolin.music2.model.Song;
import com.quanolin.music2.parser.AudioParser;
import com.quanolin.music2.soundfile.SoundFile;
import com.quanolin.mvp.presenter.NoticeListPresenter;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.ui.MainActivity2;
import com.quanolin.utils.DeviceLocale;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.MaskableImageView;
import com.quanolin.widget.MusicWaveView;
import com.quanolin.widget.dialogfragment.UpdateDialog;

import callback.PermissionCallback;
import listener.MusicStateListener;
import music.DeviceStateHelper;
import music.MediaHelper;
import contract.NoticeListContract;
import contract.NoticeListContract.NoticeListView;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MusicFragment extends GestureBaseFragment
        implements skin.support.widget.SkinCompatSupportable, SharedPreferences.OnSharedPreferenceChangeListener,
        NoticeListContract.NoticeListView, MusicStateListener, MusicController.MusicListener,
        LoaderManager.LoaderCallbacks<List<Song>> {
    /**
     * Cached result of the last audio-permission check. updatePermissionNotice replaces the banner
     * text only while it is true. It is written by onResume, refreshGuideVisibility and the host's
     * permission-state listener.
     */
    boolean permissionsGranted = true;
    @BindView(io.rong.imkit.R.id.rootView)
    ConstraintLayout mRootView;
    @BindView(R.id.curplaylist)
    MaskableImageView mCurPlayList;
    @BindView(R.id.rvMusic)
    RecyclerView mRvMusic;
    @BindView(R.id.permission_granted_box)
    LinearLayout permissionGrantedBox;
    @BindView(R.id.music_wave_bottom)
    MusicWaveView mMusicWaveView;
    @BindView(R.id.tv_permission_granted)
    TextView tvPermissionGranted;
    @BindView(R.id.tv_set_permission)
    TextView goSetting;
    @BindView(R.id.gestures_dialog)
    LinearLayout mGesturesDialog;
    @BindView(R.id.gestures_toast)
    LinearLayout mGesturesToast;
    Unbinder unbinder;
    /**
     * Latest event seen by the observer added in bindListeners. updateQueuePosition scrolls at
     * once only when this is ON_RESUME.
     */
    private Lifecycle.Event lifecycleEvent;
    /**
     * Song whose audio was last sent for parsing. loadFromFile compares ids against it to avoid
     * reparsing the same track.
     */
    private Song currentSong;
    private NoticeListPresenter presenter;
    private SoundFile soundFile;
    /**
     * Set by onPageHidden, so onPageShown resumes only playback that the hide itself paused.
     */
    private boolean wasPlaying;
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    private MusicPlayerAdapter playerAdapter;
    /**
     * When true, the next settled scroll plays the snapped song even if the service is paused, and
     * the flag is then cleared.
     */
    private boolean restoreScroll;
    private MediaHelper playerHelper;
    private NoticeMsg noticeMsg;
    /**
     * Audio permissions decide permissionsGranted and the banner; storage permissions gate bundled
     * music, the playlist screen and item-click playback.
     */
    private String[] audioPermissions = PermissionGroups.INSTANCE.getAudioPermissions();
    private String[] storagePermissions = PermissionGroups.INSTANCE.getStoragePermissions();
    /**
     * Queue index waiting for the next resume before it is scrolled to; -1 means nothing is
     * pending.
     */
    private int pendingScrollPosition = -1;
    /**
     * Bound to the looper of the thread that constructs the fragment; used for the 100 ms delayed
     * posts below.
     */
    private Handler handler = new Handler();

    private static void invokeCallback(PermissionCallback callback, Permission permission) {
        callback.onResult(permission.granted);
    }

    /**
     * On grant, installs the bundled music and restarts loader 1 so the list reflects the new
     * access; on denial, shows the rejection toast. In both cases the caller's callback gets the
     * grant flag 100 ms later.
     */
    private void handlePermissionResult(PermissionCallback callback, Permission permission) {
        if (permission.granted) {
            MusicAssetInstaller.installBundledMusic();
            getLoaderManager().restartLoader(1, null, this);
        } else {
            ToastUtils.showShortRes(R.string.ps_reject_sd);
        }
        handler.postDelayed(() -> invokeCallback(callback, permission), 100);
    }

    /**
     * 更新权限状态视图
     */
    private void updatePermissionBox(boolean granted) {
        // Unbinding sets this field to null; in that case the whole call is ignored, including the
        // cached flag.
        if (permissionGrantedBox != null) {
            permissionGrantedBox.setVisibility(granted ? View.GONE : View.VISIBLE);
            permissionsGranted = granted;
            // Re-run here because a type-3 notice only takes over the banner once permission is
            // granted.
            updatePermissionNotice();
        }
    }

    /**
     * The position is not used. Any item click goes through the storage check and then toggles
     * play and pause.
     */
    private void onAdapterItemClick(int position) {
        requestStoragePermission(this::onStoragePermission);
    }

    /**
     * Clearing the index to -1 stops later resumes from scrolling again.
     */
    private void scrollToCurrent() {
        mRvMusic.scrollToPosition(pendingScrollPosition);
        pendingScrollPosition = -1;
    }

    private void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        lifecycleEvent = event;
        if (event == Lifecycle.Event.ON_RESUME && pendingScrollPosition != -1) {
            // Posted 100 ms later instead of scrolling now. The index is read when the post runs,
            // not when it is posted.
            handler.postDelayed(this::scrollToCurrent, 100);
        }
    }

    /**
     * Permission callback for the playlist button. MusicListActivity opens only when storage
     * access was granted.
     */
    private void openPlaylist(boolean ok) {
        if (!ok) return;
        MusicListActivity.start(activity);
    }

    private void onCurPlayListClick(View v) {
        requestStoragePermission(this::openPlaylist);
    }

    /**
     * Callback given to MainActivity2.checkDevicePermissions. On success, it reports the grant
     * back to the activity.
     */
    private void onMainPermissionResult(boolean granted) {
        if (granted) {
            ((MainActivity2) getActivity()).onDevicePermissionsGranted();
        }
    }

    private void onPermissionBoxClick(View v) {
        // Assumes the host is MainActivity2. Any other host throws ClassCastException on click.
        MainActivity2 mainActivity = (MainActivity2) getActivity();
        mainActivity.checkDevicePermissions(this::onMainPermissionResult);
    }

    /**
     * Final step of the item-click chain. It toggles playback only when the second check passed.
     */
    private static void startPlayback(boolean ok) {
        if (!ok) return;

        DeviceStateHelper.togglePlayback();
    }

    /**
     * Two-stage gate: storage permission first, then the base class's checkPermissionThen, and
     * only then the toggle.
     */
    private void onStoragePermission(boolean ok) {
        if (!ok) return;
        checkPermissionThen(MusicFragment::startPlayback);
    }


    /**
     * Runs on the AudioParser executor, not the UI thread. The parsed file reaches playerHelper
     * only when SoundFile.create threw nothing; a failed parse leaves the helper with its previous
     * sound file.
     */
    private void loadSoundFile(Song playingSong) {
        String error = "File is not found";
        try {
            soundFile = SoundFile.create(playingSong, null);
            error = "";
        } catch (FileNotFoundException e) {
            error = "File is not found";
        } catch (Exception e) {
            error = "Could not parse the audio:" + e.getMessage();
        }
        if (error.isEmpty()) {
            playerHelper.setSoundFile(soundFile);
        }
    }

    /**
     * Runs on the UI thread through mRvMusic.post. An index past the end wraps to 0: for example,
     * index 5 with 3 songs scrolls to 0. A negative index is left unchanged.
     */
    private void updateQueuePosition() {
        int position = DeviceStateHelper.getQueuePosition();
        LogUtils.d(tag, "updateQueuePosition: " + position);
        if (position >= 0) {
            int total = playerAdapter.getSongs().size();
            if (position >= total) {
                LogUtils.d(tag, "updateQueuePosition 大了打了: " + total);
                position = 0;
            }
        }
        // Before resume, the index is parked in pendingScrollPosition and applied by
        // onLifecycleEvent on the next ON_RESUME.
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            mRvMusic.scrollToPosition(position);
        } else {
            pendingScrollPosition = position;
        }
    }

    /**
     * If a song was loaded before and the new song is null, has id -1 or has the same id, the
     * helper only resumes. Otherwise the song is recorded and parsed off the UI thread. On the
     * first call currentSong is null, so playingSong must be non-null or the title log throws.
     */
    private void loadFromFile(Song playingSong) {
        if (currentSong != null) {
            if (playingSong == null) {
                playerHelper.resume();
                return;
            } else if (playingSong.id == -1L || currentSong.id == playingSong.id) {
                playerHelper.resume();
                return;
            }

        }
        // Recorded before parsing starts, so a repeat state change for the same id resumes instead
        // of queuing a second parse.
        currentSong = playingSong;
        LogUtils.d(tag, "loadFromFile: " + playingSong.title);
        AudioParser.getInstance().getExecutor().execute(() -> MusicFragment.this.loadSoundFile(playingSong));
    }

    /**
     * The parameter shadows the tag field: this.tag is the log tag, while the argument names the
     * caller.
     */
    private void logPlaybackState(String tag) {
        Song playingSong = DeviceStateHelper.getCurrentSong();
        int position = DeviceStateHelper.getQueuePosition();
        // Id -1 is treated as no real song, as in onLoadFinished and loadFromFile.
        if (playingSong == null || playingSong.id == -1L) {
            LogUtils.d(this.tag, "printLog from: " + tag + ",position: " + position);
        } else {
            LogUtils.d(this.tag, "printLog from: " + tag + ",title: " + playingSong.title + ",position: " + position);
        }
    }

    @Override
    @NonNull
    public Loader<List<Song>> onCreateLoader(int id, @Nullable Bundle args) {
        // Every loader id maps to the same SongListLoader; this class only uses id 1.
        return new SongListLoader(getActivity());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Song>> loader, List<Song> data) {
        // Destroyed right after delivery. Later list changes arrive only through restartLoader, on
        // a permission grant or a media-store change.
        getLoaderManager().destroyLoader(1);
        LogUtils.d(tag, "onLoadFinished: " + data.size());
        Song playingSong = DeviceStateHelper.getCurrentSong();
        int position = DeviceStateHelper.getQueuePosition();
        // With no real current song, a non-empty list becomes a fresh queue starting at 0; an
        // empty list changes nothing.
        if (playingSong == null || playingSong.id == -1L) {
            if (data.isEmpty()) {
                return;
            }
            LogUtils.d(tag, "onLoadFinished init queue");
            position = 0;
        } else if (!data.isEmpty() && data.size() != DeviceStateHelper.getQueue().size()) {
            LogUtils.d(tag, "onLoadFinished change queue");
            position = Math.max(0, data.indexOf(playingSong));
        }
        // The cast needs the loader's list to be an ArrayList, otherwise it throws
        // ClassCastException.
        DeviceStateHelper.openQueue((ArrayList<Song>) data, position, false);
        playerAdapter.setSongs(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<Song>> loader) {
        playerAdapter.setSongs(new ArrayList<>());
    }

    @Override
    public void onPlayStateChanged() {
        // Uses the fragment as the lock, the same monitor as scheduleQueueUpdate.
        synchronized (this) {
            // After the controller was released, it gets the service's session id again, once the
            // inherited permissions set is held.
            if (MusicController.getInstance().isReleased() && hasPermissions(permissions)) {
                syncServiceQueue();
            }
            // While playing, the current song is parsed or resumed, the controller is marked
            // playing, and the PWM type follows the speed lock. When paused, the controller is
            // marked stopped, the override PWM type is set, and the helper pauses.
            if (DeviceStateHelper.isPlaying()) {
                loadFromFile(DeviceStateHelper.getCurrentSong());
                MusicController.getInstance().setPlaying(true);
                applySpeedMode();
            } else {
                MusicController.getInstance().setPlaying(false);
                applySpeedOverride();
                playerHelper.pause();
            }
            logPlaybackState("onPlayStateChanged isPlay:" + DeviceStateHelper.isPlaying());
            // The adapter is created in initView, which runs after initPlayerHelper has registered
            // this fragment as a listener.
            if (playerAdapter != null) {
                playerAdapter.updatePlayingPosition(DeviceStateHelper.getQueuePosition());
            }
        }
    }

    @Override
    public void onServiceDisconnected() {
        LogUtils.d(tag, "onServiceDisconnected: ");
    }

    @Override
    public void onMediaStoreChanged() {
        // Reloads the song list whenever the media store reports a change.
        getLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // Resumes only if onPageHidden paused playback, and resets speed to 1.0 so a sensor-driven
        // rate does not carry over.
        if (wasPlaying) {
            DeviceStateHelper.play();
            applyPlaybackSpeed(1.0f);
        }
    }

    @Override
    protected boolean isPlaying() {
        return DeviceStateHelper.isPlaying();
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        // Remembers whether anything was playing before pausing, for onPageShown.
        wasPlaying = DeviceStateHelper.isPlaying();
        if (wasPlaying) {
            DeviceStateHelper.pause();
        }
    }

    /**
     * Presenter view callbacks; nothing in this fragment reacts to errors or loading state.
     */
    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

    }

    public void hideLoading() {

    }

    @Override
    public void applySkin() {

    }

    @Override
    public void onPlayingMetaChanged() {
        LogUtils.d(tag, "onPlayingMetaChanged: ");
        scheduleQueueUpdate();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPlayerHelper();
        initView();
        bindListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        // The Unbinder is kept so onDestroyView can null the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in initPlayerHelper and bindListeners, using the same
        // package-named preferences file.
        if (activity != null) {
            activity.removeListener(this);
            activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                    .unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroyView();
        unbinder.unbind();
        // Releases the shared controller. onServiceConnected and onPlayStateChanged pass it the
        // session id again.
        MusicController.getInstance().release();
    }

    @Override
    public void getNoticeSuccess(List<NoticeMsg> notices) {
        try {
            int size = notices.size();
            for (int i = 0; i < size; i++) {
                NoticeMsg notice = notices.get(i);
                int type = notice.getNoticeType();

                switch (type) {
                    case 1:
                    case 2: {
                        // Type 2 shows a check box and no cancel button; type 1 does the reverse.
                        // Both open the store listing when the user picks update.
                        DialogFragment updateDialog = new UpdateDialog()
                                .setShowCheckBox(type == 2)
                                .setShowCancel(type != 2)
                                .setMessage(notice.getMsg())
                                .setVersionCode(notice.getNoticeId())
                                .setCallback(new UpdateDialog.OnUpdateListener() {
                                    @Override
                                    public void onUpdate() {
                                        openGooglePlayUpdate();
                                    }
                                });
                        if (type == 2) {
                            // A type-2 dialog is skipped when the preference "update_dialog-" plus
                            // the notice id is already true. This class only reads that flag.
                            boolean dialogShown = (boolean) PreferenceUtils.getValue("update_dialog-" + notice.getNoticeId(), false);
                            if (!dialogShown) {
                                updateDialog.show(getFragmentManager(), "UpdateDialog");
                            }
                        } else {
                            updateDialog.show(getFragmentManager(), "UpdateDialog");
                        }
                    }
                    // This break ends both case 1 and case 2, after the block.
                    break;
                    case 3:
                        // Only the last type-3 notice in the list is kept.
                        this.noticeMsg = notice;
                        updatePermissionNotice();
                        break;
                }
            }
        } catch (Exception e) {
            LogUtils.e(tag, "showNotices: " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume. It updates only the flag, not the banner views.
        permissionsGranted = hasPermissions(audioPermissions);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The guide key is matched here with a "MMConfig_" prefix; refreshGuideVisibility reads
        // the same setting through ConfigStore.
        if (key.equals("MMConfig_" + ConfigStore.ConfigKey.MMCONFIGURE_GUIDE_USER)) {
            refreshGuideVisibility();
        } else if (key.equals("press_switch")) {
            // Turning "press_switch" off while the fragment is visible resets speed to 1.0. If
            // nothing is playing, it also calls DeviceController.stopWithQueue.
            boolean isPressOn = (boolean) PreferenceUtils.getValue("press_switch", true);
            if (!isPressOn && isVisible()) {
                applyPlaybackSpeed(1.0f);
                if (!DeviceStateHelper.isPlaying()) {
                    DeviceController.getInstance().stopWithQueue();
                }
            }
        }
    }

    /**
     * 权限申请
     */
    public void requestStoragePermission(PermissionCallback callback) {
        // Only the dialog wording depends on isAndroid13OrLater; the same storage permissions are
        // requested either way. When already held, the callback runs synchronously with true.
        boolean hasPermission = hasPermissions(storagePermissions);
        VTPermission permission = ScreenUtils.isAndroid13OrLater() ? new VTPermission(getString(R.string.ps_title_audio), getString(R.string.ps_desc_sd), getString(R.string.ps_reject_audio), storagePermissions)
                : new VTPermission(getString(R.string.ps_title_sd), getString(R.string.ps_desc_sd), getString(R.string.ps_reject_sd), storagePermissions);
        if (hasPermission) {
            callback.onResult(true);
        } else {
            // The result goes through handlePermissionResult, which reloads songs on grant before
            // passing the result to the callback.
            new PermissionDialogFragment()
                    .setPermission(permission)
                    .setCallback(result -> handlePermissionResult(callback, result))
                    .show(requireFragmentManager(), "");
        }
    }

    @Override
    protected boolean isViewActive() {
        // Also counts as inactive while the base class's paused flag is set.
        return super.isViewActive() && !paused;
    }

    @Override
    protected void hideGestureTip() {
        super.hideGestureTip();
        mGesturesDialog.setVisibility(View.GONE);
    }

    @Override
    protected void onGestureNext() {
        // Each gesture action first shows the tip views, then sends its command to the service.
        super.onGestureNext();
        showGestureTip(mGesturesDialog, mGesturesToast);
        DeviceStateHelper.next();
    }

    @Override
    protected void onSensorData(float sensorData) {
        super.onSensorData(sensorData);
        // When "press_switch" is on (default true), speed is 1 plus the sensor value, so a reading
        // of 0.5 gives 1.5x. When it is off, speed stays at 1.0.
        boolean isPressOn = (boolean) PreferenceUtils.getValue("press_switch", true);
        if (isPressOn) {
            applyPlaybackSpeed(sensorData + 1.0f);
        } else {
            applyPlaybackSpeed(1.0f);
        }
    }

    @Override
    protected void onPlayStart() {
        super.onPlayStart();
        showGestureTip(mGesturesDialog, mGesturesToast);
        DeviceStateHelper.play();
    }

    @Override
    protected boolean isGestureBlocked() {
        // Gestures are never blocked in this fragment.
        return false;
    }

    @Override
    protected void onPlayStop() {
        super.onPlayStop();
        showGestureTip(mGesturesDialog, mGesturesToast);
        DeviceStateHelper.pause();
    }

    @Override
    protected void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        // Returns to normal speed when the device disconnects, so a sensor-driven rate does not
        // persist.
        applyPlaybackSpeed(1.0f);
    }

    /**
     * Resets the playback speed to normal (1.0x).
     */
    public void resetSpeedToNormal() {
        applyPlaybackSpeed(1.0f);
    }

    /**
     * 应用播放速率
     */
    private void applyPlaybackSpeed(float speed) {
        // Nothing changes while the speed is locked, including resets to 1.0.
        if (ScreenUtils.isSpeedLocked()) return;

        float currentSpeed = DeviceStateHelper.getPlaybackSpeed();
        // Exact float comparison; the service is only called when the rate actually differs.
        if (currentSpeed != speed) {
            DeviceStateHelper.setPlaybackSpeed(speed);
        }
    }

    @Override
    public void onWaveformData(byte[] data) {
        if (mMusicWaveView != null) {
            // Skipped once the view binding has been cleared.
            mMusicWaveView.setData(data, "waveform");
        }
    }

    @Override
    public void onServiceConnected() {
        LogUtils.d(tag, "onServiceConnected: ");
        // Installs bundled music if storage access is held, then starts loader 1; initLoader
        // reuses an existing loader with that id. It then forces play mode 2 and passes the
        // session id when the inherited permissions are held.
        if (hasPermissions(storagePermissions)) {
            MusicAssetInstaller.installBundledMusic();
        }
        getLoaderManager().initLoader(1, null, this);

        if (DeviceStateHelper.getPlayMode() != 2) {
            DeviceStateHelper.setPlayMode(2);
        }

        if (hasPermissions(permissions)) {
            syncServiceQueue();
        }
    }

    private void syncServiceQueue() {
        // Gives MusicController the service's audio session id.
        MusicController.getInstance().setSessionId(DeviceStateHelper.getSessionId());
    }

    private void scheduleQueueUpdate() {
        synchronized (this) {
            // Posted to the list so updateQueuePosition runs on the UI thread. The lock covers
            // only the post, not the update itself.
            mRvMusic.post(this::updateQueuePosition);
        }

    }

    @Override
    public void onQueueChanged() {
        logPlaybackState("onQueueChanged---");
        playerAdapter.setSongs(DeviceStateHelper.getQueue());
    }

    private void initView() {
        // Selected state lets the banner text marquee when its layout enables that.
        tvPermissionGranted.setSelected(true);
        snapHelper = new PagerSnapHelper();
        // Snaps each scroll to one item, so the scroll listener can treat the snapped view as the
        // chosen song.
        snapHelper.attachToRecyclerView(mRvMusic);
        layoutManager = new LinearLayoutManager(activity);
        mRvMusic.setLayoutManager(layoutManager);
        playerAdapter = new MusicPlayerAdapter(activity);
        mRvMusic.setAdapter(playerAdapter);
        ((SimpleItemAnimator) Objects.requireNonNull(mRvMusic.getItemAnimator())).setSupportsChangeAnimations(false);
        adjustLayoutOffset();
        refreshGuideVisibility();
        requestNotice();
    }

    /**
     * 调整权限和播放列表按钮
     */
    private void adjustLayoutOffset() {
        // Reads the theme's actionBarSize in pixels (0 if missing). Both top views are pushed
        // below the action bar plus the status bar: for example, 56 + 24 gives 80 px.
        int[] attrs = new int[]{android.R.attr.actionBarSize};
        TypedArray ta = activity.obtainStyledAttributes(attrs);
        float actionBarSize = ta.getDimension(0, 0);
        ta.recycle();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mRootView);
        // Started before applyTo, so the margin change is animated.
        TransitionManager.beginDelayedTransition(mRootView);
        int actionBarHeight = (int) actionBarSize;
        constraintSet.setMargin(R.id.permission_granted_box, ConstraintSet.TOP, actionBarHeight + ScreenUtils.getStatusBarHeight());
        // Set as a gone margin, so this offset applies only while the playlist button's top
        // constraint target is GONE.
        constraintSet.setGoneMargin(R.id.curplaylist, ConstraintSet.TOP, actionBarHeight + ScreenUtils.getStatusBarHeight());
        constraintSet.applyTo(mRootView);

    }

    private void bindListeners() {
        // Only a MainActivity2 host reports permission changes to updatePermissionBox.
        if (requireActivity() instanceof MainActivity2) {
            ((MainActivity2) requireActivity()).setPermissionStateListener(this::updatePermissionBox);
        }
        // The cast selects LifecycleEventObserver as the target type for the method reference.
        getLifecycle().addObserver((LifecycleEventObserver) this::onLifecycleEvent);
        ViewClickThrottle.setDefaultThrottledClick(mCurPlayList, this::onCurPlayListClick);
        ViewClickThrottle.setDefaultThrottledClick(permissionGrantedBox, this::onPermissionBoxClick);
        playerAdapter.setItemClickListener(this::onAdapterItemClick);

        mRvMusic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the snapped view counts; with no snapped view there is nothing to do.
                View view = snapHelper.findSnapView(layoutManager);
                if (view == null) {
                    return;
                }
                int position = recyclerView.getChildAdapterPosition(view);
                // Acts only when scrolling settles. If the snapped index differs from the
                // service's index, that index becomes current, and playPosition decides whether it
                // also plays.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        int curPosition = DeviceStateHelper.getQueuePosition();
                        if (curPosition != position) {
                            playPosition(position, restoreScroll);
                            LogUtils.d(tag, "onScrollStateChanged: " + position);
                            if (restoreScroll) {
                                restoreScroll = false;
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(tag, "onScrollStateChanged: " + e.toString());
                    }
                }
            }
        });
        // Registers for controller callbacks such as onWaveformData.
        MusicController.getInstance().setListener(this);
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
    }

    private void initPlayerHelper() {
        // The listener is added before the service is bound.
        activity.addListener(this);
        playerHelper = new MediaHelper();
        activity.bindMusicService();
    }

    /**
     * 应用速度覆盖
     */
    private void applySpeedOverride() {
        DeviceController.getInstance().setPwmType(ConnectionType.type_override);
    }

    private void applySpeedMode() {
        // With the speed locked, the override PWM type is used; otherwise the change-speed type is
        // used.
        if (ScreenUtils.isSpeedLocked()) {
            applySpeedOverride();
        } else {
            DeviceController.getInstance().setPwmType(ConnectionType.type_changeSpeed);
        }
    }

    private void playPosition(int position, boolean restoreScroll) {
        // playAt starts playback at the index. When paused and not restoring, setQueuePosition
        // only moves the current index.
        if (restoreScroll || DeviceStateHelper.isPlaying()) {
            DeviceStateHelper.playAt(position);
        } else {
            DeviceStateHelper.setQueuePosition(position);
        }
    }

    private void requestNotice() {
        //获取通知
        presenter = new NoticeListPresenter(this);
        // The request body holds the lowercased device language, the hard-coded app version with
        // any "v" or "V" removed, and fixed source and platform codes.
        String language = DeviceLocale.getLanguage().toLowerCase();
        NoticeReqBody body = new NoticeReqBody()
                .setLang(language)
                .setVersion("v4.9.37".replace("V", "").replace("v", ""))
                .setSource("2")
                .setPlatform("1");
        presenter.fetchNotices(body);
    }

    private void refreshGuideVisibility() {
        // Only when the guide flag parses as "true" are the banner text chosen by API level (31+
        // gets the nearby-devices tip) and its visibility set from audio permissions. The settings
        // link is shown either way.
        if (Boolean.parseBoolean(new ConfigStore().get(ConfigStore.ConfigKey.MMCONFIGURE_GUIDE_USER))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                tvPermissionGranted.setText(R.string.permissionNearbDevicesTopTip);
            } else {
                tvPermissionGranted.setText(R.string.ps_location_no);
            }
            permissionsGranted = hasPermissions(audioPermissions);
            permissionGrantedBox.setVisibility(permissionsGranted ? View.GONE : View.VISIBLE);

        }
        goSetting.setVisibility(View.VISIBLE);
    }

    private void openGooglePlayUpdate() {
        // Targets the store app package and starts only if some activity resolves the intent;
        // otherwise nothing happens.
        Intent launchGooglePlayIntent = new Intent(Intent.ACTION_VIEW);
        launchGooglePlayIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.app"));
        launchGooglePlayIntent.setPackage("com.android.vending");
        if (launchGooglePlayIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(launchGooglePlayIntent);
        }
    }

    private void updatePermissionNotice() {
        // The notice takes over the banner only once permission is granted and a type-3 notice
        // exists.
        if (!permissionsGranted || noticeMsg == null) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat();
        // Timestamps are in seconds and are scaled to milliseconds, so 60 becomes 60000. The
        // formatter uses the default locale's pattern.
        Date startDate = new Date(noticeMsg.getStartTs() * 1000);
        Date endDate = new Date(noticeMsg.getEndTs() * 1000);
        String start = sdf.format(startDate);
        String end = sdf.format(endDate);
        String desc = noticeMsg.getMsg() + " " + start + "~" + end;
        // Shows the banner with the notice text and date range, and hides the settings link.
        permissionGrantedBox.setVisibility(View.VISIBLE);
        tvPermissionGranted.setText(desc);
        goSetting.setVisibility(View.GONE);
    }

    /**
     * Loads all songs in the background.
     */
    private static class SongListLoader extends AsyncSongLoader<List<Song>> {
        /**
         * The class is static, so the loader holds no reference to the fragment; it needs only a
         * Context.
         */
        public SongListLoader(Context context) {
            super(context);
        }

        @Override
        public List<Song> loadInBackground() {
            return SongQuery.getAllSongs(getContext());
        }
    }
}
