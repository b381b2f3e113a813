/*
 * Shows the music service's playing queue in a RecyclerView, plays or pauses a song when its row
 * is tapped (after an audio permission check), and has a select mode for deleting songs. The base
 * class hooks build the views, bind the music service, fill the list and attach click handlers.
 * Music-state callbacks reload the list when the queue changes, redraw the page when the track
 * changes and update the playing row when play state changes. Select mode has no flag of its own:
 * the title_right_text view being visible means select mode. onEditClick, onDoneClick and
 * onBackPressed switch modes by swapping that view with the trash icon.
 */
package com.quanolin.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.Permission;
import com.vt.magicmotion.R;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.skin.SkinHelper;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.LogUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.bottomdialog.DeleteMusicDialog;

import java.util.List;

import music.DeviceStateHelper;

/**
 * 音乐列表
 */
public class MusicListActivity extends BaseActivity {

    private static final String TAG = "MusicListActivity";

    /**
     * The same permission set is used both to check access and to request it in the dialog.
     */
    private String[] permissions = PermissionGroups.INSTANCE.getAudioPermissions();

    /**
     * Views are filled by MusicListActivity_ViewBinding, which writes these fields directly, so
     * they cannot be private.
     */
    @BindView(R.id.back)
    ImageView mBack;

    @BindView(butterknife.R.id.title)
    TextView mTitle;

    @BindView(com.v.magicmotion.R.id.rvMusic)
    RecyclerView mRvMusic;

    @BindView(com.v.magicmotion.R.id.deleteBox)
    LinearLayout mDeleteBox;

    @BindView(com.v.magicmotion.R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(com.v.magicmotion.R.id.title_right_img)
    ImageView mTitleRightImg;

    @BindView(com.v.magicmotion.R.id.title_right_text)
    TextView mTitleRightText;

    @BindView(com.v.magicmotion.R.id.ivEmpty)
    AppCompatImageView mIvEmpty;

    @BindView(com.v.magicmotion.R.id.tvEmpty)
    TextView mTvEmpty;

    @BindView(com.v.magicmotion.R.id.emptyBox)
    ConstraintLayout mEmptyBox;

    private MusicListAdapter adapter;
    /**
     * Used as the pull-to-refresh callback: it only stops the spinner and does not reload the
     * list.
     */
    private void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    private DeleteMusicDialog deleteDialog;

    /**
     * setPackage keeps the intent inside this app's own package.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MusicListActivity.class);
        context.startActivity(intent.setPackage(context.getPackageName()));
    }

    @Override
    public void onPlayStateChanged() {
        // Refreshes the playing row for the service's current queue position; the null check
        // covers a callback that arrives before initView has built the adapter.
        if (adapter != null) {
            adapter.updatePlayingItemDelayed(DeviceStateHelper.getQueuePosition());
        }
    }

    @Override
    public void onPlayingMetaChanged() {
        updateMusicView();
    }

    @Override
    public void onQueueChanged() {
        refreshList();
    }

    private void onPermissionResult(int position, Permission permission) {
        // A denied permission leaves playback unchanged.
        if (permission.granted) {
            togglePlay(position);
        }
    }

    private void updateMusicView() {
        // 删除是否显示
        if (mTitleRightText.getVisibility() == View.VISIBLE
                || adapter.getData().isEmpty()) {
            mTitleRightImg.setVisibility(View.GONE);
        } else {
            mTitleRightImg.setVisibility(View.VISIBLE);
        }

        // 无数据显示空页面
        mEmptyBox.setVisibility(adapter.getData().isEmpty()
                ? View.VISIBLE : View.GONE);

        if (mRefreshLayout != null) {
            // 刷新是否正在转动，如果在转动，停止动画，如果没转动，滚动到正在播放的列表项
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            } else {
                LogUtils.d(TAG, "updateMusicView: " + DeviceStateHelper.getQueuePosition());
                mRvMusic.scrollToPosition(DeviceStateHelper.getQueuePosition());
            }
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onDeleteClick(View v) {
        List list = adapter.getSelectedSongs();
        // An empty or null selection opens no dialog.
        if (null == list || list.isEmpty()) {
            return;
        }
        // The dialog is created once and reused; its listener is replaced on every click so it
        // always holds the current selection.
        if (deleteDialog == null) {
            deleteDialog = new DeleteMusicDialog(this);
        }
        deleteDialog.setOnSelectClickListener(new DeleteSelectListener(this, list));
        deleteDialog.show();
    }

    private void onDoneClick(View v) {
        // Only acts in select mode. It restores the trash icon, hides the delete bar and turns
        // pull-to-refresh back on.
        if (mTitleRightText.getVisibility() == View.VISIBLE) {
            mTitleRightImg.setVisibility(View.VISIBLE);
            mTitleRightText.setVisibility(View.GONE);
            mDeleteBox.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            // 使可以刷新
            mRefreshLayout.setEnabled(true);
        }
    }

    private void onEditClick(View v) {
        // Only acts when the trash icon is visible. The spinner is stopped and pull-to-refresh
        // disabled while selecting, since a running refresh makes row taps be ignored.
        if (mTitleRightImg.getVisibility() == View.VISIBLE) {
            mTitleRightText.setVisibility(View.VISIBLE);
            mDeleteBox.setVisibility(View.VISIBLE);
            mTitleRightImg.setVisibility(View.GONE);
            adapter.setSelectMode(true);
            // 停止刷新，使不可以刷新
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setEnabled(false);
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // 编辑按钮
        mTitleRightImg.setImageResource(com.v.magicmotion.R.mipmap.icon_black_delete);
        mTitleRightImg.setContentDescription(getString(com.v.magicmotion.R.string.mm_delete));
        mTitleRightText.setText(com.v.magicmotion.R.string.term_done);
        // The page starts in browse mode, with the done text hidden and the trash icon visible.
        mTitleRightText.setVisibility(View.GONE); // shown only in select mode

        // title字样
        mTitle.setText(com.v.magicmotion.R.string.music_list);

        adapter = new MusicListAdapter(this);
        mRvMusic.setAdapter(adapter);
        mRvMusic.setLayoutManager(new LinearLayoutManager(this));

        mTvEmpty.setText(com.v.magicmotion.R.string.music_empty);
        mIvEmpty.setImageResource(com.v.magicmotion.R.mipmap.music_empty);
    }

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.activity_music_list;
    }

    @Override
    protected void initData() {
        // 绑定音乐服务的生命周期
        bindMusicService();
    }

    @Override
    protected void initAfterView() {
        // 刷新列表
        refreshList();
        // 更新页面
        updateMusicView();
    }

    private void refreshList() {
        adapter.setSongs(DeviceStateHelper.getPlayingQueue());
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);

        ViewClickThrottle.setDefaultThrottledClick(mDeleteBox, this::onDeleteClick);

        ViewClickThrottle.setDefaultThrottledClick(mTitleRightText, this::onDoneClick);

        ViewClickThrottle.setDefaultThrottledClick(mTitleRightImg, this::onEditClick);

        // A tapped row's position goes through the permission check before any playback.
        adapter.setItemClickListener(this::requestPermissionAndPlay);

        mRefreshLayout.setColorSchemeColors(SkinHelper.getPrimaryColor(),
                SkinHelper.getSecondThemeColor(), SkinHelper.getPressedColor());
        // 下拉触发刷新的距离
        mRefreshLayout.setDistanceToTriggerSync(400);
        mRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        mRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        mRefreshLayout.setOnRefreshListener(this::stopRefreshing);
    }

    private void requestPermissionAndPlay(int position) {
        // Taps are ignored while the refresh spinner runs, and any exception in the permission
        // flow is printed and dropped.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        try {
            if (checkPermissions(permissions)) {
                // 有权限直接播放
                togglePlay(position);
            } else {
                // 没有权限提示获取权限
                new PermissionDialogFragment()
                        .setPermission(new VTPermission(
                                getString(com.v.magicmotion.R.string.ps_title_record_audio),
                                getString(com.v.magicmotion.R.string.ps_desc_record_audio),
                                getString(com.v.magicmotion.R.string.ps_reject_record_audio),
                                permissions))
                        .setCallback((permission) -> onPermissionResult(position, permission))
                        .show(getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void togglePlay(int position) {
        // 播放音乐 after get permission
        synchronized (this) {
            // Tapping a row other than the current queue position jumps to it; tapping the current
            // row toggles play and pause.
            if (position != DeviceStateHelper.getQueuePosition()) {
                DeviceStateHelper.playAt(position);
            } else {
                DeviceStateHelper.playOrPause();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In select mode, back leaves select mode the same way onDoneClick does; otherwise it
        // closes the screen.
        if (mTitleRightText.getVisibility() == View.VISIBLE) {
            mTitleRightImg.setVisibility(View.VISIBLE);
            mTitleRightText.setVisibility(View.GONE);
            mDeleteBox.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            // 使可以刷新
            mRefreshLayout.setEnabled(true);
        } else {
            super.onBackPressed();
        }
    }
}
