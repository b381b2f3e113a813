/*
 * Shows the playback queue in a vertical RecyclerView that snaps to one song at a time, and keeps
 * that list and a shared song player in step. Creating the view binds the layout, registers the
 * fragment with the host activity and asks it to bind the music service. onServiceConnected then
 * selects player mode 0 and keeps the song player; with an empty queue it starts a loader for all
 * songs, and otherwise it shows the existing queue. Player callbacks refresh the list and scroll
 * it to the playing song, and a swipe that settles on another item plays that item. A scroll
 * requested while the fragment is not resumed waits in pendingScrollPosition until the next
 * ON_RESUME.
 */
package com.quanolin.secretTalk.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.quanolin.music.MusicAssetInstaller;
import com.quanolin.music.MusicPlayerAdapter;
import com.quanolin.music2.MusicController;
import com.quanolin.music2.loader.SongQuery;
import com.quanolin.music2.misc.AsyncSongLoader;
import com.quanolin.music2.model.Song;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.secretTalk.player.PlayerManager;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;

import callback.PermissionCallback;
import listener.MusicStateListener;
import music.DeviceStateHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts both as the player's state listener and as the LoaderManager callbacks for the song list,
 * which is always loaded under id 1.
 */
public class TalkMusicFragment extends BaseTalkFragment implements MusicStateListener,
        LoaderManager.LoaderCallbacks<List<Song>> {
    @BindView(R.id.rvMusic)
    RecyclerView mRvMusic;
    /**
     * Set by ButterKnife.bind in onCreateView; onDestroyView calls unbind, which sets the three
     * bound view fields to null.
     */
    Unbinder binder;
    @BindView(R.id.gestures_dialog)
    LinearLayout mGesturesDialog;
    @BindView(R.id.gestures_toast)
    LinearLayout mGesturesToast;
    /**
     * Snaps the list to one item, and the scroll listener also uses it to find the item the list
     * settled on.
     */
    private PagerSnapHelper snapHelper;
    private MusicPlayerAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set in onServiceConnected. isPlaying, onGestureNext, onPlayStart, onPlayStop and resumeTalk use it
     * without a null check, so they assume onServiceConnected has already run.
     */
    private PlayerManager.SongMode player;
    /**
     * Latest event seen by the observer added in setupListeners; scheduleScrollToPlaying scrolls
     * at once only when this is ON_RESUME.
     */
    private Lifecycle.Event lifecycleEvent;
    private String[] permissions3 = PermissionGroups.INSTANCE.getMediaPermissions();
    /**
     * Delays both the permission result and the deferred scroll by 100 ms.
     */
    private Handler handler = new Handler();
    // 暂存需要滚动的位置
    private int pendingScrollPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talk_music, container, false);
        binder = ButterKnife.bind(this, view);
        registerEventBus();
        initView();
        // Must follow initView, because it sets listeners on adapter and mRvMusic, which initView
        // creates and configures.
        setupListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addListener in registerEventBus. After unbind the view fields are null, which
        // is why the gesture methods check mGesturesDialog before use.
        activity.removeListener(this);
        binder.unbind();
    }

    @Override
    protected boolean isGestureBlocked() {
        return false;
    }

    @Override
    protected void hideGestureTip() {
        super.hideGestureTip();
        if (mGesturesDialog != null) {
            mGesturesDialog.setVisibility(View.GONE);
        }
    }


    @Override
    protected boolean isPlaying() {
        return player.isPlaying();
    }



    @Override
    protected void onGestureNext() {
        super.onGestureNext();
        if (mGesturesDialog == null) {
            return;
        }
        // 播放下一首
        if (!isViewActive()) {
            return;
        }
        showGestureTip(mGesturesDialog, mGesturesToast);
        player.next();
    }

    @Override
    public void onPlayingMetaChanged() {
        LogUtils.d(tag, "onPlayingMetaChanged: ");
        // The scroll runs in a post on mRvMusic, or is deferred if the fragment is not resumed.
        scheduleScrollToPlaying();
    }


    public void onBufferingChanged() {

    }

    @Override
    public void onPlayStateChanged() {
        LogUtils.d(tag, "onPlayStateChanged: ");
        // 在播放器准备好后继续播放新的音乐
        if (MusicController.getInstance().isPrepared() && hasPermissions(permissions)) {
           resumePlayback();
        }
        if (adapter != null) {
            // Highlights the row at the position DeviceStateHelper reports as playing.
            adapter.updatePlayingPosition(DeviceStateHelper.getPosition());
        }
    }

    public void onPlayError() {

    }

    public void onPlayCompleted() {

    }

    @Override
    public void onQueueChanged() {
            refreshQueue();
    }


    @Override
    public void onMediaStoreChanged() {
        // Uses the same loader id 1 as onServiceConnected and the permission result.
        getLoaderManager().restartLoader(1, null, this);
    }


    @Override
    protected void onPlayStart() {
        super.onPlayStart();
        if (mGesturesDialog == null) {
            return;
        }
        if (!isViewActive()) {
            return;
        }
        showGestureTip(mGesturesDialog, mGesturesToast);
        player.resume();
    }

    @Override
    protected void onPlayStop() {
        super.onPlayStop();
        // Unlike onPlayStart and onGestureNext, this sends the pause without checking
        // isViewActive, so it runs whenever the view is still bound.
        if (mGesturesDialog == null) {
            return;
        }
        showGestureTip(mGesturesDialog, mGesturesToast);
        player.pause();
    }

    @Override
    protected void pauseTalk() {
        // player stays null until onServiceConnected has run.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void resumeTalk() {
        postMenuInfo(0, getQueuePosition(), tag);
        player.resume();
    }




    /**
     * Reports true to callback at once when all media permissions are held. Otherwise it shows a
     * dialog whose result goes through handlePermissionResult, and callback hears about it about
     * 100 ms later.
     */
    public void requestStoragePermission(PermissionCallback callback) {
        String[] permissions = PermissionGroups.INSTANCE.getMediaPermissions();
        boolean hasPermission = hasPermissions(permissions);

        // Only the title and the reject text depend on isAndroid13OrLater. The description is the
        // same in both cases.
        VTPermission permission = ScreenUtils.isAndroid13OrLater()
                ? new VTPermission(
                getString(R.string.ps_title_audio),
                getString(R.string.ps_desc_sd),
                getString(R.string.ps_reject_audio),
                permissions)
                : new VTPermission(
                getString(R.string.ps_title_sd),
                getString(R.string.ps_desc_sd),
                getString(R.string.ps_reject_sd),
                permissions);

        if (hasPermission) {
            callback.onResult(true);
        } else {
            new PermissionDialogFragment()
                    .setPermission(permission)
                    .setCallback(result -> handlePermissionResult(callback, result))
                    .show(getFragmentManager(), "");
        }
    }

    /**
     * On grant, installs bundled music and restarts loader 1 so the new songs show up; on denial,
     * shows a toast. Either way the result reaches the callback after 100 ms through handler.
     */
    private void handlePermissionResult(PermissionCallback permissionCallback, Permission result) {
        if (result.granted) {
            MusicAssetInstaller.installBundledMusic();
            getLoaderManager().restartLoader(1, null, this);
        } else {
            ToastUtils.postShowShortText(String.format(getString(R.string.permissionDialogMessage),
                    getString(R.string.permissionDialogStorage)));
        }
        handler.postDelayed(() -> notifyPermissionResult2(permissionCallback, result), 100);
    }

    private static void notifyPermissionResult2(PermissionCallback permissionCallback, Permission result) {
        permissionCallback.onResult(result.granted);
    }

    @Override
    public void onServiceConnected() {
        // Mode 0 is selected before getMode is read, and the result is cast to SongMode and kept
        // for all later playback calls.
        PlayerManager.getInstance().setModeId(0);
        player = (PlayerManager.SongMode) PlayerManager.getInstance().getMode();
        // An empty queue means songs still have to be loaded, and onLoadFinished opens the queue
        // later. A non-empty queue is shown and resumed directly.
        if (DeviceStateHelper.getQueue().isEmpty()) {
            if (hasPermissions(permissions3)) {
                MusicAssetInstaller.installBundledMusic();
            }
            // initLoader reuses a loader 1 that is already registered, whereas onMediaStoreChanged
            // and the permission result force a new load with restartLoader.
            getLoaderManager().initLoader(1, null, this);
        } else {
           refreshQueue();
            scheduleScrollToPlaying();

            // Resumes only when both permission groups are held and nothing is playing yet.
            if (hasPermissions(permissions3) &&
                    hasPermissions(permissions) &&
                    !player.isPlaying()) {
                player.resume();
            }
            postMenuInfo(0, getQueuePosition(), tag);
        }

        // Play mode 2 is enforced on every service connection.
        if (DeviceStateHelper.getPlayMode() != 2) {
            DeviceStateHelper.setPlayMode(2);
        }
    }

    private void registerEventBus() {
        activity.addListener(this);
        activity.bindMusicService();
    }

    private void initView() {
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRvMusic);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        this.layoutManager = layoutManager;
        mRvMusic.setLayoutManager(layoutManager);
        adapter = new MusicPlayerAdapter(activity);
        // The item animator below has change animations turned off, so rows redrawn in place, as
        // by updatePlayingPosition, do not cross-fade. requireNonNull fails fast if the list has
        // no animator.
        mRvMusic.setAdapter(adapter);
        ((SimpleItemAnimator) Objects.requireNonNull(mRvMusic.getItemAnimator()))
                .setSupportsChangeAnimations(false);
    }


    /**
     * Handles an item click: once media permission is confirmed, checkPermissionThen runs and
     * playIfGranted resumes the player if it is granted.
     */
    private void requestPlaySongAt(final int position) {
        // 请求权限
        requestStoragePermission(this::onStoragePermissionChecked);
    }

    private void onStoragePermissionChecked(boolean b) {
        if (b) {
            checkPermissionThen(this::playIfGranted);
        }
    }

    private void playIfGranted(boolean b) {
        if (b) {
            player.resume();
        }
    }

    /**
     * Passes the session id on to MusicController and does not start playback itself.
     */
    private void resumePlayback() {
        MusicController.getInstance().setSessionId(DeviceStateHelper.getSessionId());
    }

    private void refreshQueue() {
        adapter.setSongs(DeviceStateHelper.getQueue());
    }


    /**
     * The post lets the list finish any pending layout before the position is read and applied;
     * the synchronized block covers only the post call.
     */
    private void scheduleScrollToPlaying() {
        synchronized (this) {
            mRvMusic.post(new Runnable() {
                @Override
                public void run() {
                    final int i = getQueuePosition();
                    if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                        mRvMusic.scrollToPosition(i);
                    } else {
                        pendingScrollPosition = i;
                    }
                }
            });
        }
    }


    private void setupListeners() {
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> onLifecycleChanged(source, event));
        adapter.setItemClickListener(this::requestPlaySongAt);
        mRvMusic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // findSnapView returns null when there is no child to snap to, for example when
                // the list is empty.
                View view = snapHelper.findSnapView(layoutManager);
                if (view == null) {
                    return;
                }
                int currentItem = recyclerView.getChildAdapterPosition(view);
                // The snapped position is computed on every state change, but is acted on only at
                // IDLE, after snapping has finished.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //音乐滑动切歌
                    try {
                        // Settling back on the song already playing starts nothing.
                        if (DeviceStateHelper.getPosition() != currentItem) {
                            playSongAt(currentItem);
                        }
                    } catch (Exception e) {
                        LogUtils.e(tag, "onScrollStateChanged: " + e.toString());
                    }
                }
            }
        });
    }

    /**
     * Example: if getQueuePosition gave 3 while paused, resuming scrolls to 3 after 100 ms and
     * resets the field to -1, which means nothing is pending. The field is read when the delayed
     * task runs, so a newer deferred position replaces an older one.
     */
    private void handlePostScroll() {
        if (pendingScrollPosition != -1) {
            // 延迟操作
            handler.postDelayed(() -> {
                mRvMusic.scrollToPosition(pendingScrollPosition);
                pendingScrollPosition = -1;
            }, 100);
        }
    }

    private void onLifecycleChanged(LifecycleOwner source, Lifecycle.Event event) {
        lifecycleEvent = event;
        if (event == Lifecycle.Event.ON_RESUME) {
            // 处理位置滚动
            handlePostScroll();
        }
    }


    /**
     * When disconnected, only the position is stored, and nothing plays.
     */
    private void playSongAt(int position) {
        if (DeviceStateHelper.isConnected()) {
            player.play(position);
        } else {
            //通知服务切换位置
            DeviceStateHelper.setQueuePosition(position);
        }
    }

    /**
     * Resets a position past the end of the adapter's list to 0, and leaves negative values
     * unchanged. Example: with 5 songs, 7 gives 0, 2 gives 2 and -1 stays -1.
     */
    private int getQueuePosition() {
        int queuePosition = DeviceStateHelper.getPosition();
        LogUtils.d(tag, "updateQueuePosition: " + queuePosition);
        if (queuePosition >= 0) {
            final int size = adapter.getSongs().size();
            if (queuePosition >= size) {
                LogUtils.d(tag, "updateQueuePosition 大了打了: " + size);
                queuePosition = 0;
            }
        }
        return queuePosition;
    }

    @NonNull
    @Override
    public Loader<List<Song>> onCreateLoader(int i, @Nullable Bundle bundle) {
        return new SongLoader(getActivity());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Song>> loader, List<Song> list) {
        // Destroying loader 1 here means a later initLoader starts a new load instead of
        // delivering this result again.
        getLoaderManager().destroyLoader(1);
        LogUtils.d(tag, "onLoadFinished: " + list.size());

        int position = DeviceStateHelper.getPosition();
        Song song = DeviceStateHelper.getCurrentSong();
        // With no current song (null, or id -1), a non-empty list starts at 0 and an empty list
        // leaves everything unchanged. With a current song, the position is found again only when
        // the sizes differ; indexOf gives -1 for a missing song, which max turns into 0. Example:
        // the song at 4 in a queue of 10 sits at 6 in a list of 12, giving 6.
        if (song == null || song.id == -1) {
            if (!list.isEmpty()) { // 初始化位置
                LogUtils.d(tag, "onLoadFinished init queue");
                position = 0;
            } else {
                return;
            }
        } else {
            if (!list.isEmpty() && list.size() != DeviceStateHelper.getQueue().size()) {
                LogUtils.d(tag, "onLoadFinished change queue");
                position = Math.max(0, list.indexOf(song));
            }
        }
        postMenuInfo(0, position, tag);
        // The queue is opened before the player resumes. The cast throws ClassCastException unless
        // the loader returned an ArrayList.
        DeviceStateHelper.openQueue((ArrayList<Song>) list, position, false);
        if (hasPermissions(permissions3) && hasPermissions(permissions)) {
            player.resume();
        }
        adapter.setSongs(list);
    }



    @Override
    public void onLoaderReset(@NonNull Loader<List<Song>> loader) {
        adapter.setSongs(new ArrayList<>());
    }


    /**
     * Static, so it holds no reference to the fragment; each load queries all songs with the
     * loader's context.
     */
    private static class SongLoader extends AsyncSongLoader<List<Song>> {

        public SongLoader(Context context) {
            super(context);
        }

        @Override
        public List<Song> loadInBackground() {
            return SongQuery.getAllSongs(getContext());
        }
    }

}
