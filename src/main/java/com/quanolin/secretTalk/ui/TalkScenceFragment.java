/*
 * Shows the PatternTable scenes in a two-column grid and drives the host activity's player. Taps,
 * gestures, visibility changes and the press_switch setting all update selectedIndex and playing.
 * The fragment then calls the player's playIndex or stopPlayback, sets the playing flag on the
 * matching SceneItem, and refreshes the adapter's selection. onCreateView runs initData, initView
 * and registerListeners in that order: the adapter is built from sceneItems, and its listener is
 * attached after that. Sensor values pass through applyAlpha, which turns them into a speed value
 * for the selected item.
 */
package com.quanolin.secretTalk.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.v.magicmotion.R;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.secretTalk.adapter.TalkScenceItemAdapter;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.widget.itemDecoration.SpaceItemDecoration;
import model.SceneItem;
import app.pattern.PatternTable;

import java.util.ArrayList;

public class TalkScenceFragment extends BaseTalkFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Index into sceneItems, which is also the index handed to the player; the gesture paths
     * replace -1 with 0 before they look up an item.
     */
    private int selectedIndex;
    private boolean playing = false;
    /**
     * Menu key 2, the same type initData passes to getSavedIndex, so the saved index and the
     * posted menu info refer to one menu.
     */
    private int menuType = 2;
    private TalkScenceItemAdapter adapter;
    private ArrayList<SceneItem> sceneItems;
    private byte[][] sceneData;
    /**
     * Bounds for alpha; progress 0 gives the upper bound and progress 1 gives the lower bound.
     */
    private static final int[] alphaRange = {20, 250};
    private int alpha = alphaRange[1];

    /**
     * Only the item at the saved index starts flagged as playing, and the player is started at
     * once, so playback begins as soon as the view is created.
     */
    private void initData() {
        selectedIndex = getSavedIndex(2);
        sceneItems = new ArrayList<>();
        sceneData = PatternTable.patterns;
        for (int i = 0; i < sceneData.length; i++) {
            sceneItems.add(new SceneItem(selectedIndex == i ? true : false, sceneData[i]));
        }
        playing = true;
        sendPlayState();
    }

    private void registerListeners() {
        adapter.setOnItemClickListener(
                position -> selectScene(position)
        );
        // The listener is registered on the preferences file named after the package;
        // onDestroyView must unregister from that same file.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * A tap on a new item clears the old item's flag and starts the new one. A tap on the current
     * item toggles it: with scene 3 playing, tapping 3 calls stopPlayback, and tapping 3 again
     * calls playIndex(3).
     */
    private void selectScene(int index) {
        if (selectedIndex != index) {
            sceneItems.get(selectedIndex).setPlaying(false);
            // The player plays selectedIndex, so the new index is set first.
            selectedIndex = index;
            sendPlayState();
            playing = true;
        } else {
            if (playing) {
                pausePlayback();
                playing = false;
            } else {
                sendPlayState();
                playing = true;
            }
        }
        postMenuInfo(menuType, index, tag);
        sceneItems.get(index).setPlaying(playing);
        adapter.setSelectedPosition(index);
    }

    /**
     * Uses the same toggle rules as selectScene, but clears every item's flag before it flags the
     * chosen one.
     */
    private void playOrPause(int index) {
        LogUtils.log(tag, "playOrPause: "+index+" "+selectedIndex);
        if (selectedIndex != index) {
            selectedIndex = index;
            sendPlayState();
            playing = true;
        } else {
            if (playing) {
                pausePlayback();
                playing = false;
            } else {
                sendPlayState();
                playing = true;
            }

        }

        for (SceneItem item : sceneItems) {
            item.setPlaying(false);
        }
        sceneItems.get(index).setPlaying(playing);
        adapter.setSelectedPosition(selectedIndex);
    }

    /**
     * Maps progress inversely to a speed value: 0 gives alpha 250 and value 1.0, 0.5 gives 20 +
     * 115 = 135 and value 0.54, and 1 gives 20 and value 0.08.
     */
    private void applyAlpha(float progress) {
        int min = alphaRange[0];
        int max = alphaRange[1];
        alpha = min + (int) ((max - min) * (1 - progress));
        float value = alpha * 1.f / max;
        adapter.updateSpeed(selectedIndex, value);
    }

    private void startGestures() {
        LogUtils.log(tag, "start: gestures");
        sendPlayState();
        playing = true;
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        // If selectedIndex was -1, the check above has just set it to 0, so this lookup stays
        // inside the list.
        sceneItems.get(selectedIndex).setPlaying(true);
        adapter.setSelectedPosition(selectedIndex);
    }

    private void initView() {
        // Reads the theme's action bar height; recycle returns the TypedArray once the value has
        // been read.
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float actionBarHeight = a.getDimension(0, 0);
        a.recycle();
        // Top padding covers the action bar plus the status bar, so the grid starts below both.
        int gap = (int) (actionBarHeight + ScreenUtils.getStatusBarHeight());
        mRootView.setPadding(0, gap, 0, 0);
        adapter = new TalkScenceItemAdapter(sceneItems);
        adapter.setSelectedPosition(selectedIndex);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration.Builder(activity)
                .setSpaceResId(R.dimen.dp_20)
                .setColorResId(R.color.transparent)
                .build();
        mRvScence.addItemDecoration(itemDecoration);
        mRvScence.setAdapter(adapter);
		GridLayoutManager manager = new GridLayoutManager(activity, 2);

        mRvScence.setLayoutManager(manager);
        // Announces this menu and its selection as soon as the grid is ready.
        postMenuInfo(menuType, selectedIndex, tag);
    }


    private void startNextScene() {
        LogUtils.log(tag, "startNext: gestures");
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        // Wraps after nine scenes, so index 8 goes back to 0. The player plays selectedIndex, so
        // the next index is set first.
        selectedIndex = (++selectedIndex) % 9;
        sendPlayState();
        playing = true;
        // Clears every item so that only the new scene shows as playing.
        for (SceneItem sceneItem : sceneItems) {
            sceneItem.setPlaying(false);
        }
        sceneItems.get(selectedIndex).setPlaying(true);
        adapter.setSelectedPosition(selectedIndex);
    }

    /**
     * Requires the host activity to be a TalkExtensionActivity; the player is told to play
     * whatever selectedIndex holds at the time of the call.
     */
    private void sendPlayState() {
        TalkExtensionActivity activity1 = (TalkExtensionActivity) getActivity();
        activity1.getPlayer().playIndex(selectedIndex);
    }

    /**
     * Stops the player and clears every item's flag, but keeps the selection highlighted.
     */
    private void stopGestures() {
        LogUtils.log(tag, "stop: gestures");
        pausePlayback();
        playing = false;
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        for (SceneItem sceneItem : sceneItems) {
            sceneItem.setPlaying(false);
        }
        sceneItems.get(selectedIndex).setPlaying(false);
        adapter.setSelectedPosition(selectedIndex);
    }

    private void pausePlayback() {
        TalkExtensionActivity activity = (TalkExtensionActivity) getActivity();
        activity.getPlayer().stopPlayback();
    }

    @Override
    protected void hideGestureTip() {
        super.hideGestureTip();
        if (mGesturesDialog != null)
            mGesturesDialog.setVisibility(View.GONE);
    }

    @Override
    protected boolean isGestureBlocked() {
        // Gestures are never blocked on this screen.
        return false;
    }

    @Override
    protected void onGestureNext() {
        super.onGestureNext();
        // After unbind the views are null, so gestures that arrive then are ignored.
        if (mGesturesDialog == null) return;
        showGestureTip(mGesturesDialog, mGesturesToast);
        startNextScene();
    }

    @Override
    protected void onSensorData(float value) {
        super.onSensorData(value);
        // The raw sensor value is used directly as the progress for applyAlpha.
        applyAlpha(value);
    }

    @Override
    protected void onPlayStart() {
        super.onPlayStart();
        if (mGesturesDialog == null) return;
        showGestureTip(mGesturesDialog, mGesturesToast);
        startGestures();
    }

    @Override
    protected void onPlayStop() {
        super.onPlayStop();
        if (mGesturesDialog == null) return;
        showGestureTip(mGesturesDialog, mGesturesToast);
        stopGestures();
    }

    /**
     * Updates only the item and adapter state; the player is not told to stop here.
     */
    @Override
    protected void pauseTalk() {
        playing = false;
        sceneItems.get(selectedIndex).setPlaying(false);
        adapter.setSelectedPosition(selectedIndex);

    }

    /**
     * Restarts the player at the current index and posts the menu info again, so listeners learn
     * that this menu is active once more.
     */
    @Override
    protected void resumeTalk() {
        playing = true;
        sceneItems.get(selectedIndex).setPlaying(true);
        adapter.setSelectedPosition(selectedIndex);
        sendPlayState();
        postMenuInfo(menuType, selectedIndex, tag);

    }

    @Override
    protected boolean isPlaying() {
        return playing;
    }


    Unbinder unbinder;
    @BindView(R.id.root_view)
    ConstraintLayout mRootView;
    @BindView(R.id.rv_scence)
    RecyclerView mRvScence;
    @BindView(R.id.gestures_dialog)
    LinearLayout mGesturesDialog;
    @BindView(R.id.gestures_toast)
    LinearLayout mGesturesToast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talk_scence, container, false);
        // Binding must come first, because initView uses mRootView and mRvScence.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView();
        registerListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onSharedPreferenceChanged(android.content.SharedPreferences sharedPreferences, @Nullable String key) {
        // Only press_switch matters here, and it counts as true when unset. Turning it off while
        // the fragment is visible calls applyAlpha(0), which sets the speed value to 1.0.
        if (key != null && key.equals("press_switch")) {
            Boolean value = (Boolean) PreferenceUtils.getValue("press_switch", Boolean.TRUE);
            if (!value && isVisible()) {
                applyAlpha(0);
            }
        }
    }

    @Override
    protected void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        // A disconnect also sets the speed value back to 1.0 through applyAlpha(0).
        applyAlpha(0);
    }

}
