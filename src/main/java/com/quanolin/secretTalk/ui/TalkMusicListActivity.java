/*
 * Lists the current playback queue with an empty-state box, and lets the user play a song or
 * toggle play and pause by tapping it. The setup hooks inherited from BaseActivity split the work:
 * initView builds the list and registers a receiver for the room-exit broadcast, initData binds
 * the music service, and initAfterView takes the song player and fills the list from
 * DeviceStateHelper. Each tap is checked against storage permissions first, and player callbacks
 * move the selection and scroll to the playing song.
 */
package com.quanolin.secretTalk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.Permission;
import com.v.magicmotion.R;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.secretTalk.adapter.TalkMusicListAdapter;
import com.quanolin.secretTalk.player.PlayerManager;
import com.quanolin.skin.SkinHelper;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.ActivityUtils;
import com.quanolin.utils.LogUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.dialog.CustomDialog;

import music.DeviceStateHelper;

/**
 * 音乐库
 */
public class TalkMusicListActivity extends BaseActivity {

    private static final String TAG = "TalkMusicListActivity";
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(R.id.rvMusic)
    RecyclerView mRvMusic;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ivEmpty)
    AppCompatImageView mIvEmpty;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.emptyBox)
    ConstraintLayout mEmptyBox;
    @BindView(R.id.title_layout_wrapper)
    RelativeLayout mTitleLayoutWrapper;
    @BindView(com.vt.magicmotion.R.id.back)
    ImageView mBack;

    /**
     * Taken from PlayerManager's current mode in initAfterView and cast to SongMode; this class
     * never selects a mode.
     */
    private PlayerManager.SongMode player;
    private TalkMusicListAdapter listAdapter;
    /**
     * Storage permission group that must be held before a tap plays a song.
     */
    private String[] permissions = PermissionGroups.INSTANCE.getStoragePermissions();


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setTextColor(Color.WHITE);
        mBack.setColorFilter(Color.WHITE);
        mTitle.setText(R.string.music_list);
        //ListAdapter
        listAdapter = new TalkMusicListAdapter(this);
        mRvMusic.setAdapter(listAdapter);
        mRvMusic.setLayoutManager(new LinearLayoutManager(this));
        mTvEmpty.setText(R.string.music_empty);
        mIvEmpty.setImageResource(R.mipmap.music_empty);
        // Paired with unregisterReceiver in onDestroy.
        registerExitReceiver();
    }

    @Override
    protected void initPresenter() {
        ActivityUtils.setStatusBar(this, 0, mTitleLayoutWrapper);
    }

    @Override
    protected void initData() {
        bindMusicService();
    }

    @Override
    protected void initAfterView() {
        player = (PlayerManager.SongMode) PlayerManager.getInstance().getMode();
        // refreshQueue must run first, because updateEmptyState decides from the adapter's data.
        refreshQueue();
        updateEmptyState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talk_music_list;
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClicked);
        listAdapter.setOnItemClickListener(this::onItemClicked);
        mRefreshLayout.setColorSchemeColors(SkinHelper.getPrimaryColor(),
                SkinHelper.getSecondThemeColor(),
                SkinHelper.getPressedColor());
        mRefreshLayout.setDistanceToTriggerSync(400);// 触发刷新的下拉距离
        mRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);  // 转圈圈的背景颜色
        mRefreshLayout.setSize(1); // 转圈圈的大小
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
    }
    /**
     * On the room-exit action it shows a one-button dialog saying the partner left; confirming
     * dismisses the dialog and finishes the activity.
     */
    BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtils.d(TAG, "onReceive, action=" + action);
            if ("com.v.magicmotion.ROOM_EXIT".equals(action)) {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
                builder.setTitle(getResources().getString(R.string.prompt));
                builder.setMessage(getResources().getString(R.string.im_partner_left));
                builder.setPositiveButton(getResources().getString(R.string.game_sure), (dialog, which) -> onExitConfirmed(dialog, which));
                CustomDialog dialog = builder.create();
                dialog.show();
            }
        }

        private void onExitConfirmed(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    };

    private void registerExitReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.v.magicmotion.ROOM_EXIT");
        registerReceiverCompat(exitReceiver, filter);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Taps are ignored while the refresh spinner shows. Without the permissions a dialog asks for
     * them, and onRecordPermissionResult plays the item only if they are granted. Exceptions are
     * printed and swallowed.
     */
    private void onItemClicked(int position) {
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        try {
            if (checkPermissions(permissions)) {
                playItem(position);
            } else {
                new PermissionDialogFragment()
                        .setPermission(new VTPermission(
                                getString(R.string.ps_title_record_audio),
                                getString(R.string.ps_desc_record_audio),
                                getString(R.string.ps_reject_record_audio),
                                permissions
                        ))
                        .setCallback(result -> onRecordPermissionResult(position, result))
                        .show(getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRecordPermissionResult(int position, Permission result) {
        if (result.granted) {
            playItem(position);
        }
    }

    /**
     * Only stops the spinner; the queue is not reloaded.
     */
    private void onRefresh() {
        mRefreshLayout.setRefreshing(false);
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, TalkMusicListActivity.class);
        // setPackage keeps the intent within this app's package.
        starter.setPackage(context.getPackageName());
        context.startActivity(starter);
    }

    @Override
    public void onPlayStateChanged() {
        // listAdapter stays null until initView has run.
        if (listAdapter != null) {
            listAdapter.selectItemDelayed(DeviceStateHelper.getPosition());
        }

    }

    /**
     * 播放对应的position
     */
    private void playItem(final int position) {
        // Example: with position 2 playing, tapping 5 plays 5 and selects it, and tapping 2
        // toggles play and pause.
        if (position != DeviceStateHelper.getPosition()) {
            player.play(position);
            listAdapter.selectItemDelayed(position);
        } else {
            PlayerManager.getInstance().togglePlayPause();
        }

    }

    /**
     * If a refresh is running it only stops the spinner. Otherwise it scrolls to the playing
     * position.
     */
    private void updateEmptyState() {
        mEmptyBox.setVisibility(listAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            } else {// 当前播放的位置
                mRvMusic.scrollToPosition(DeviceStateHelper.getPosition());
            }
        }
    }

    private void refreshQueue() {
        listAdapter.setData(DeviceStateHelper.getQueue());
    }

    @Override
    public void onPlayingMetaChanged() {
        // Does not reload the queue, so the empty box reflects the data from the last
        // refreshQueue.
        updateEmptyState();
    }


}
