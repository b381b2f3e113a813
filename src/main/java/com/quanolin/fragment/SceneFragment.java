/*
 * Shows a two-column grid of vibration patterns built from the pattern table, and plays the
 * selected one as a stream of PWM values sent to the device controller, one byte per tick. Item
 * clicks, gestures, page show and hide, and lifecycle calls all lead to startPlayback and
 * stopPlayback. These share the playing flag, selectedIndex and frameIndex with the handler loop.
 * Each tick scales the raw byte by the seek-bar intensity, and sensor pressure shortens or
 * lengthens the delay between ticks. Intensity is restored from user preferences and saved back to
 * them, and a preferences listener reacts when the pressure switch is turned off.
 */
package com.quanolin.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.v.magicmotion.R;
import com.quanolin.ConnectionType;
import com.quanolin.adapter.ModelAdapter;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.UserPreferences;
import com.quanolin.widget.MaskableImageView;
import com.quanolin.widget.itemDecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import model.SceneItem;

import app.pattern.PatternTable;

public class SceneFragment extends GestureBaseFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = SceneFragment.class.getSimpleName();
    @BindView(R.id.control_ll)
    LinearLayout mControlBox;
    @BindView(io.rong.imkit.R.id.rootView)
    ConstraintLayout mRootView;
    @BindView(R.id.scence_gridview)
    RecyclerView mScenceGridview;
    @BindView(R.id.control_reduce)
    MaskableImageView mControlReduce;
    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.control_add)
    MaskableImageView mControlAdd;
    @BindView(R.id.gestures_dialog)
    LinearLayout mGesturesDialog;
    @BindView(R.id.gestures_toast)
    LinearLayout mGesturesToast;
    Unbinder unbinder;
    private List<SceneItem> items;
    private ModelAdapter adapter;
    /**
     * Intensity bounds used by the minus and plus buttons, which move in steps of 10 and clamp to
     * 0 and 100.
     */
    private static final int SPEED_MIN = 0;
    private static final int SPEED_MID = 50;
    private static final int SPEED_MAX = 100;
    /**
     * Tick delay range in milliseconds: 50 at full pressure and 250 at none. playDelay starts at
     * the slow end.
     */
    private static final int[] SPEED_RANGE = new int[]{50, 250};
    private static final int MSG_PLAY_NEXT = 1;
    private static final int MSG_SYNC_PROGRESS = 2;
    /**
     * Holds one byte array per scene. It is the same array object as PatternTable.patterns and is
     * indexed in parallel with items.
     */
    private byte[][] sceneData;
    private int playDelay = SPEED_RANGE[1];
    private boolean playing = false;
    /**
     * Position inside the current scene's array. It is reset to 0 whenever a new scene starts.
     */
    private int frameIndex = 0;
    /**
     * -1 means no scene has been chosen yet. Several paths replace it with 0 before they index
     * items.
     */
    private int selectedIndex = -1;
    /**
     * Ranges from 0 to 100, mirrors the seek bar, and is read by scaleByIntensity on every tick.
     */
    private int intensity = 100;


    /**
     * Bound to the looper of the thread that builds the fragment. MSG_PLAY_NEXT re-posts itself
     * after playDelay, forming a loop that stops only when stopPlayback removes the pending
     * message.
     */
    private Handler playHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY_NEXT:
                    // The index is advanced before it is read. After a reset to 0, the first value
                    // sent is element 1, or element 0 for a one-element scene, and the index wraps
                    // to 0 at the array's end.
                    frameIndex++;
                    if (frameIndex >= sceneData[selectedIndex].length) {
                        frameIndex = 0;
                    }
                    // The byte is sign-extended into an int before it is scaled.
                    int pwm = sceneData[selectedIndex][frameIndex];
                    pwm = scaleByIntensity(pwm);
                    DeviceController.getInstance().updatePwm(pwm, "science");
                    // playDelay is read on every tick, so a pressure change affects the next
                    // frame.
                    playHandler.sendEmptyMessageDelayed(MSG_PLAY_NEXT, playDelay);
                    break;

                case MSG_SYNC_PROGRESS:
                    // Pushes the stored intensity back into the seek bar.
                    mSeekBar.setProgress(intensity);
                    break;

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scence, container, false);
        // Binding must happen before initView and setListeners, because both touch the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        setListeners();

        return view;
    }

    private void initView() {
        items = new ArrayList<>();
        // Creating one SceneItem per pattern keeps adapter positions aligned with the sceneData
        // indices.
        sceneData = PatternTable.patterns;
        for (byte[] data : sceneData) {
            items.add(new SceneItem(false, data));
        }
        // 恢复缓存数据
        intensity = UserPreferences.getInstance().getSceneStrength();
        mSeekBar.setProgress(intensity);
        // applySkin, called at the end of this method, sets the same skin-colored rounded
        // background again.
        mControlBox.setBackground(
                DrawableUtils.createCornerDrawable(33, 0, 0, SkinHelper.getPrimaryColor())
        );
        adapter = new ModelAdapter(items);
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration
                .Builder(activity)
                .setSpaceResId(R.dimen.dp_20)
                .setColorResId(R.color.transparent)
                .build();
        mScenceGridview.addItemDecoration(itemDecoration);
        mScenceGridview.setAdapter(adapter);
        mScenceGridview.setLayoutManager(new GridLayoutManager(activity, 2));
        int[] attrArray = new int[]{
                android.R.attr.actionBarSize,
        };
        // Reads the theme's action bar height. Index 0 matches the single entry in attrArray, and
        // recycle returns the TypedArray to the framework.
        TypedArray typedArray = activity.obtainStyledAttributes(attrArray);
        float toolbarHeight = typedArray.getDimension(0, 0);
        typedArray.recycle();
        ConstraintSet set = new ConstraintSet();
        set.clone(mRootView);
        // Starting a delayed transition before applyTo animates the margin change instead of
        // jumping to it.
        TransitionManager.beginDelayedTransition(mRootView);
        // Places the grid below the status bar and the toolbar. For example, 24 px plus 56 px
        // gives a top margin of 80 px, and the float sum is truncated to int.
        set.setMargin(R.id.scence_gridview, ConstraintSet.TOP, (int) (ScreenUtils.getStatusBarHeight() + toolbarHeight));
        set.applyTo(mRootView);
        applySkin();
    }

    /**
     * 恢复效果设置模式
     */
    private void resetEffectMode() {
        // Called by stopPlayback and onPageShown. startPlayback switches back to the change-speed
        // type before it posts frames.
        DeviceController.getInstance().setPwmType(ConnectionType.type_override);
    }

    /**
     * 设置为变速模式
     */
    private void setChangeSpeedMode() {
        DeviceController.getInstance().setPwmType(ConnectionType.type_changeSpeed);
    }

    public void setListeners() {
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);
        mControlReduce.setOnClickListener(this::decreaseIntensity);
        mControlAdd.setOnClickListener(this::increaseIntensity);
        adapter.setOnItemClickListener(this::onItemSelected);
        // Registers on the package-named preferences file. onDestroyView unregisters from the same
        // file.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * 减小效果强度
     */
    private void decreaseIntensity(View v) {
        // Example: 5 becomes -5, which clamps to 0.
        intensity -= 10;
        if (intensity <= 0) {
            intensity = SPEED_MIN;
        }
        this.setIntensity(intensity);
    }

    /**
     * 增大效果强度
     */
    private void increaseIntensity(View v) {
        // Example: 95 becomes 105, which clamps to 100.
        intensity += 10;
        if (intensity >= 100) {
            intensity = SPEED_MAX;
        }
        this.setIntensity(intensity);
    }

    /**
     * 点击特效, 切换选中状态
     */
    private void onItemSelected(int index) {
        this.selectScene(index);
    }

    /**
     * 选择联动特效
     */
    private void selectScene(int index) {
        // 切换效果, 开始新效果
        if (selectedIndex != index) {
            // When switching scenes, the old loop is interrupted only if something is playing. The
            // interrupt drops its pending ticks and sends a zero PWM before the new scene starts.
            frameIndex = 0;
            this.startPlayback(playing);
            playing = true;
        } else {
            // 点击同一效果
            if (playing) {
                // 播放状态, 停止播放
                this.stopPlayback(true);
                playing = false;
            } else {
                // 未播放, 开始播放
                this.startPlayback(false);
                playing = true;
            }
        }
        selectedIndex = index;
        // The item's selected flag follows playing, so tapping the playing scene again leaves it
        // unselected.
        items.get(selectedIndex).setSelected(playing);
        adapter.setSelectedPosition(selectedIndex);
    }

    /**
     * 设置联动效果强度
     */
    private void setIntensity(int progress) {
        // 缓存
        UserPreferences.getInstance().setSceneStrength(progress);
        mSeekBar.setProgress(progress);
    }

    /**
     * 根据压力调整速度
     */
    private void updateSpeedByPressure(float pressure) {
        // With pressure 0 the delay is 50 + 200 = 250 ms, with 0.5 it is 150 ms, and with 1 it is
        // 50 ms.
        int playLength = SPEED_RANGE[1] - SPEED_RANGE[0];
        playDelay = SPEED_RANGE[0] + (int) (playLength * (1 - pressure));
        // The reported speed runs from 0.2 at 50 ms to 1.0 at 250 ms.
        float newSpeed = playDelay * 1.0f / SPEED_RANGE[1];
        adapter.setSpeed(selectedIndex, newSpeed);
    }

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // During a drag, intensity changes at once, so the running loop uses the new scale on
            // its next tick. Saving waits for onStopTrackingTouch.
            intensity = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int value = seekBar.getProgress();
            SceneFragment.this.setIntensity(value);
        }
    };

    /**
     * 开始手势效果
     */
    private void onGestureStart() {
        // Starts without an interrupt and falls back to the first scene when none is chosen.
        this.startPlayback(false);
        playing = true;
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        items.get(selectedIndex).setSelected(true);
        adapter.setSelectedPosition(selectedIndex);
    }

    /**
     * 切换下一个效果
     */
    private void playNextScene() {
        frameIndex = 0;
        this.startPlayback(playing);
        playing = true;
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        // The index wraps over nine positions: 8 becomes 0. With nothing selected, -1 becomes 0
        // and then 1, so the second scene plays.
        selectedIndex = (++selectedIndex) % 9;
        // Every flag is cleared first so only the new scene shows as selected.
        for (SceneItem data : items) {
            data.setSelected(false);
        }
        items.get(selectedIndex).setSelected(true);
        adapter.setSelectedPosition(selectedIndex);
    }

    /**
     * 开启效果播放
     */
    private void startPlayback(boolean interrupt) {
        if (interrupt) {
            this.stopPlayback(false);
        }
        // The device is switched to the change-speed PWM type before the first tick is posted.
        this.setChangeSpeedMode();
        playHandler.sendEmptyMessage(MSG_PLAY_NEXT);
    }

    /**
     * 停止手势效果模式
     */
    private void onGestureStop() {
        // Stops at once and clears every selection flag. selectedIndex is kept, or set to 0, so
        // the adapter still has a position to redraw.
        this.stopPlayback(true);
        playing = false;
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        for (SceneItem data : items) {
            data.setSelected(false);
        }
        items.get(selectedIndex).setSelected(false);
        adapter.setSelectedPosition(selectedIndex);
    }

    /**
     * 停止效果播放
     * @param immediate 是否立即停止
     */
    private void stopPlayback(boolean immediate) {
        // The output type goes back to override before the loop is cancelled.
        this.resetEffectMode();
        playHandler.removeMessages(MSG_PLAY_NEXT);
        // An immediate stop empties the controller's queue. Otherwise a single zero PWM is sent,
        // which is the path startPlayback uses when it interrupts.
        if (immediate) {
            DeviceController.getInstance().stopWithQueue();
        } else {
            DeviceController.getInstance().updatePwm(SPEED_MIN, "science stop");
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
        // Also false while the base class's paused flag is set.
        return super.isViewActive() && !paused;
    }

    /**
     * 切换主题
     */
    @Override
    public void applySkin() {
        super.applySkin();
        // The null check lets this run before binding or after onDestroyView has unbound the
        // views.
        if (mControlBox != null) {
            mControlBox.setBackground(
                    DrawableUtils.createCornerDrawable(33, 0, 0, SkinHelper.getPrimaryColor())
            );
        }
    }

    /**
     * 切换下一个
     */
    @Override
    protected void onGestureNext() {
        super.onGestureNext();
        showGestureTip(mGesturesDialog, mGesturesToast);
        this.playNextScene();
    }

    /**
     * 压力数据
     *
     * @param pressure 压力强度
     */
    @Override
    protected void onSensorData(float pressure) {
        super.onSensorData(pressure);
        // press_switch defaults to on. Only when it is on does pressure drive the tick delay.
        if ((Boolean) PreferenceUtils.getValue("press_switch", true)) {
            this.updateSpeedByPressure(pressure);
        }
    }

    /**
     * 暂停效果播放, 保留播放状态
     */
    @Override
    public void onPageHidden() {
        super.onPageHidden();
        // Stops output but keeps playing true, so onPageShown can restart the same scene.
        if (selectedIndex != -1 && playing) {
            // Selection flags are cleared for display, but selectedIndex and playing stay as they
            // are.
            for (SceneItem data : items) {
                data.setSelected(false);
            }
            this.stopPlayback(true);
            adapter.setSelectedPosition(selectedIndex);
        }
    }

    /**
     * 手势效果开启
     */
    @Override
    protected void onPlayStart() {
        super.onPlayStart();
        showGestureTip(mGesturesDialog, mGesturesToast);
        this.onGestureStart();
    }

    /**
     * 手势效果停止
     */
    @Override
    protected void onPlayStop() {
        super.onPlayStop();
        showGestureTip(mGesturesDialog, mGesturesToast);
        this.onGestureStop();
    }

    /**
     * 输入切换
     */
    @Override
    public void onPageShown() {
        super.onPageShown();
        // Restores the override PWM type even when nothing was playing.
        this.resetEffectMode();
        // Resumes the scene that onPageHidden stopped, and marks only that scene as selected.
        if (selectedIndex != -1 && playing) {
            for (SceneItem data : items) {
                data.setSelected(false);
            }
            items.get(selectedIndex).setSelected(true);
            adapter.setSelectedPosition(selectedIndex);
            this.startPlayback(false);
        }
    }

    @Override
    protected boolean isPlaying() {
        return this.playing;
    }

    /**
     * 联动
     * @param pwm 联动强度
     * @return 联动强度
     */
    protected int scaleByIntensity(int pwm) {
        // Raw values 0, 50 and 100 get their own mappings; any other value scales linearly with
        // intensity.
        switch (pwm) {
            case 0:
                break;
            case 50:
                // Raw 50 maps into 25 to 50. At intensity 60 it becomes 25 + 15 = 40.
                pwm = 25 + intensity * 25 / 100;
                break;
            case 100:
                // Raw 100 maps into 50 to 100. At intensity 60 it becomes 50 + 30 = 80.
                pwm = 50 + intensity * 50 / 100;
                break;
            // 常规的0-100
            default:
                // Example: raw 80 at intensity 60 becomes 60 * 80 / 100 = 48.
                pwm = intensity * pwm / 100;
                break;
        }
        // 强度过低时不输出
        return intensity < 5 ? 0 : pwm;
    }

    @Override
    public void onDestroy() {
        // Output stops before the base class tears down.
        this.stopPlayback(true);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why applySkin checks mControlBox.
        unbinder.unbind();
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * 隐藏时重置播放状态
     * @param hidden 是否被隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            applySkin();
        }

        // Unlike onPageHidden, this clears playing, so a later onPageShown will not restart the
        // scene. notifyDataSetChanged redraws every cell.
        if (hidden && selectedIndex != -1 && playing) {
            for (SceneItem data : items) {
                data.setSelected(false);
            }
            playing = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 压感开关监听
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {
        // A null key is ignored.
        if (key == null) {
            return;
        }
        if (key.equals("press_switch")) {
            boolean on = (boolean) PreferenceUtils.getValue("press_switch", true);
            if (!on) {
                // Only when the fragment is visible is the delay reset to the slow end: pressure 0
                // gives 250 ms.
                if (isVisible()) {
                    this.updateSpeedByPressure(0);
                    if (paused || !playing) {
                        // 退出时手势未停止的情况
                        DeviceController.getInstance().stopWithQueue();
                    }
                }
            }
        }
    }

    @Override
    protected void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        // 重置场景状态
        updateSpeedByPressure(0);
    }
}
