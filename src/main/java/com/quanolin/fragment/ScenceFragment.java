/*
 * Plays a chosen row of PWM values from a shared pattern table. Tapping a grid cell starts,
 * switches or stops a handler loop that sends one scaled value per tick to the device controller.
 * A seek bar and minus/plus buttons set an intensity from 0 to 100, which scales each value and is
 * saved in user preferences. Sensor broadcasts change the delay between ticks. selectedIndex,
 * frameIndex, isPlaying, intensity and delayMs are shared by the click handlers, the loop, the
 * receiver and the lifecycle callbacks, and the screen-on flag follows resume, pause and hide.
 */
package com.quanolin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.v.magicmotion.R;
import com.quanolin.adapter.ModelAdapter;
import com.quanolin.bean.Constants;
import app.pattern.PatternTable;
import com.quanolin.manager.DeviceController;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.UserPreferences;
import com.quanolin.widget.MaskableImageView;
import com.quanolin.widget.itemDecoration.SpaceItemDecoration;
import com.quanolin.skin.SkinHelper;
import model.SceneItem;

import java.util.ArrayList;
import java.util.List;

public class ScenceFragment extends AppBaseFragment {
    private static final String TAG = ScenceFragment.class.getSimpleName();
    private static final int LEVEL_OFF = 0;
    private static final int LEVEL_MID = 50;
    private static final int LEVEL_HIGH = 100;
    private static final int MSG_ADVANCE = 1;
    private static final int MSG_SEEK_UPDATE = 2;
    /**
     * Lower and upper bounds, in milliseconds, of the delay between pattern ticks. The loop starts
     * at the upper bound.
     */
    private static final int[] DELAY_RANGE = {20, 250};
    @BindView(R.id.control_ll)
    LinearLayout mControlBox;
    @BindView(R.id.scence_gridview)
    RecyclerView mScenceGridview;
    @BindView(R.id.control_reduce)
    MaskableImageView mControlReduce;
    @BindView(R.id.control_add)
    MaskableImageView mControlAdd;

    @BindView(R.id.seekbar)
    SeekBar mSeekBar;
    @BindView(io.rong.imkit.R.id.rootView)
    ConstraintLayout mRootView;

    Unbinder unbinder;

    private int delayMs = DELAY_RANGE[1];
    private boolean isPlaying = false;

    /**
     * Position inside the selected pattern row. It is reset to 0 when a different scene is picked.
     */
    private int frameIndex = 0;

    private List<SceneItem> scenes;
    private ModelAdapter adapter;
    /**
     * Index of the selected pattern, -1 until the first tap. Both the loop and the sensor receiver
     * index with it.
     */
    private int selectedIndex = -1;
    /**
     * Scale from 0 to 100 that scaleDelay applies to every value. initView overwrites it from
     * preferences.
     */
    private int intensity = LEVEL_HIGH;
    private byte[][] sceneData;

    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADVANCE:
                    // Advances cyclically before sending, so after a reset the first value sent is
                    // at index 1. In a row of 4 values, index 3 wraps to 0. selectedIndex must be
                    // a valid row.
                    if (++frameIndex >= sceneData[selectedIndex].length) {
                        frameIndex = 0;
                    }
                    DeviceController.getInstance().updatePwm(scaleDelay(sceneData[selectedIndex][frameIndex]), "science");
                    // Reschedules itself, so the loop runs until stopLoop removes the pending
                    // message. delayMs is read on each tick, so a sensor change takes effect on
                    // the next frame.
                    handler.sendEmptyMessageDelayed(MSG_ADVANCE, delayMs);
                    break;
                case MSG_SEEK_UPDATE:
                    // Puts the seek bar back in step with intensity.
                    mSeekBar.setProgress(intensity);
                    break;
            }
        }
    };

    private void releaseWakeLock() {
        //屏幕可熄灭
        DeviceController.getInstance().setKeepScreenOn(false);
    }

    private void acquireWakeLock() {
        //屏幕常亮
        DeviceController.getInstance().setKeepScreenOn(true);
        // The keep-on request is withdrawn again when the screen utility reports it disabled, so
        // the flag ends up off in that case.
        if (ScreenUtils.isKeepScreenOnDisabled()) {
            DeviceController.getInstance().setKeepScreenOn(false);
        }
    }

    // 注册传感器广播接收器
    private void registerSensorReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ACTION_SENSOR_DATA_RECEIVED);
        // This receiver is unregistered in onDestroy.
        mContext.registerReceiver(sensorReceiver, filter);
    }

    private BroadcastReceiver sensorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Constants.ACTION_SENSOR_DATA_RECEIVED.equals(action)) {
                float dataR = intent.getFloatExtra(Constants.EXTRA_DATA, 0);
                // Maps the sensor value onto the delay range inversely: 1 gives 20 ms, 0 gives 250
                // ms, and 0.5 gives 20 + 115 = 135 ms. The adapter then gets the delay as a
                // fraction of 250, here 0.54.
                delayMs = DELAY_RANGE[0] + (int) (((1 - dataR) * (DELAY_RANGE[1] - DELAY_RANGE[0])));
                adapter.setSpeed(selectedIndex, 1.0f * delayMs / DELAY_RANGE[1]);
            }
        }
    };

    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Updates intensity on every change, including those triggered by setProgress, so a
            // running loop uses the new value from its next tick. Saving waits until the drag
            // ends.
            intensity = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            setIntensity(seekBar.getProgress());
        }
    };

    private void onReduceClick(View view) {
        // Steps down by 10 and clamps at 0, so 5 becomes 0.
        intensity -= 10;
        if (intensity <= 0) {
            intensity = 0;
        }
        setIntensity(intensity);
    }

    private void onAddClick(View view) {
        // Steps up by 10 and clamps at 100, so 95 becomes 100.
        intensity += 10;
        if (intensity >= 100) {
            intensity = 100;
        }
        setIntensity(intensity);
    }

    private void onSceneSelected(int position) {
        // A newly picked scene starts its pattern from the beginning. If another scene was
        // playing, startLoop(true) first clears its pending tick and sends 0, so the old loop does
        // not keep ticking alongside the new one.
        if (selectedIndex != position) {
            frameIndex = 0;
            startLoop(isPlaying);
            isPlaying = true;
        } else {
            // Tapping the playing scene stops it through stopWithQueue. Tapping it while stopped
            // resumes from the current frame.
            if (isPlaying) {
                stopLoop(true);
                isPlaying = false;
            } else {
                startLoop(false);
                isPlaying = true;
            }
        }
        selectedIndex = position;
        // Marks the tapped scene with the new playing state and moves the adapter's selection to
        // it.
        scenes.get(position).setPlaying(isPlaying);
        adapter.setSelectedPosition(selectedIndex);
    }

    private void setIntensity(int level) {
        // Saves the level and moves the seek bar. The seek bar's change callback then copies the
        // value into intensity.
        UserPreferences.getInstance().setSceneStrength(level);
        mSeekBar.setProgress(level);
    }

    private void startLoop(boolean toPlay) {
        if (toPlay) {
            // Stopping first drops any pending tick, so only one chain of MSG_ADVANCE messages
            // remains.
            stopLoop(false);
        }
        handler.sendEmptyMessage(MSG_ADVANCE);
    }

    /**
     * With true, the stop goes to the controller's stopWithQueue. With false, a PWM value of 0 is
     * sent instead.
     */
    private void stopLoop(boolean resetIntensity) {
        handler.removeMessages(MSG_ADVANCE);
        if (resetIntensity) {
            DeviceController.getInstance().stopWithQueue();
        } else {
            DeviceController.getInstance().updatePwm(0, "science stop");
        }
    }

    private void initView() {
        registerSensorReceiver();
        scenes = new ArrayList<>();
        // Creates one SceneItem per pattern row, in table order, so grid positions match sceneData
        // indexes.
        sceneData = PatternTable.patterns;
        for (int i = 0; i < sceneData.length; i++) {
            scenes.add(new SceneItem(false, sceneData[i]));
        }
        intensity = UserPreferences.getInstance().getSceneStrength();
        mSeekBar.setProgress(intensity);
        mControlBox.setBackground(DrawableUtils.createCornerDrawable(33, 0, 0, SkinHelper.getPrimaryColor()));
        adapter = new ModelAdapter(scenes);
        SpaceItemDecoration decoration = new SpaceItemDecoration.Builder(mContext)
                .setSpaceResId(R.dimen.dp_20)
                .setColorResId(io.rong.imkit.R.color.transparent)
                .build();
        mScenceGridview.addItemDecoration(decoration);
        mScenceGridview.setAdapter(adapter);
        // Two-column grid.
        mScenceGridview.setLayoutManager(new GridLayoutManager(mContext, 2));

        TypedArray actionbarSizeTypedArray = mContext.obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        // Action bar height in pixels, taken from the theme, or 0 if the attribute is missing.
        float h = actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        ConstraintSet set = new ConstraintSet();
        set.clone(mRootView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(mRootView);
        }
        // Side 3 is ConstraintSet.TOP. The grid's top margin becomes the status bar plus action
        // bar height, animated by the delayed transition started above.
        set.setMargin(R.id.scence_gridview, 3, (int) (ScreenUtils.getStatusBarHeight() + h));
        set.applyTo(mRootView);
        // Paints the control box with the current primary color.
        onSkinChanged();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Restarts a scene that onInvisible stopped, keeping its frame position. This branch can
        // run because onInvisible leaves isPlaying true.
        if (selectedIndex != -1 && isPlaying) {
            scenes.get(selectedIndex).setPlaying(true);
            adapter.setSelectedPosition(selectedIndex);
            startLoop(false);
        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        if (mControlBox != null) {
            mControlBox.setBackground(DrawableUtils.createCornerDrawable(33, 0, 0, SkinHelper.getPrimaryColor()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scence_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        bindListeners();

        return rootView;
    }

    public void bindListeners() {
        this.mSeekBar.setOnSeekBarChangeListener(this.seekListener);
        this.mControlReduce.setOnClickListener(this::onReduceClick);
        this.mControlAdd.setOnClickListener(this::onAddClick);
        this.adapter.setOnItemClickListener(position -> onSceneSelected(position));
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops output with a 0 value but keeps isPlaying and selectedIndex, so onVisible can
        // restart the same scene.
        if (selectedIndex != -1 && isPlaying) {
            scenes.get(selectedIndex).setPlaying(false);
            stopLoop(false);
            adapter.setSelectedPosition(selectedIndex);
        }
    }

    @Override
    public void onDestroy() {
        // Ends device output through stopWithQueue and unregisters the receiver added in initView.
        // onDestroyView has already unbound the views by this point.
        stopLoop(true);
        if (sensorReceiver != null) {
            mContext.unregisterReceiver(sensorReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onSkinChanged();
        }
        // Hiding clears isPlaying and the scene's flag, then redraws the grid, so a later
        // onVisible will not restart the loop.
        if (hidden && selectedIndex != -1 && isPlaying) {
            scenes.get(selectedIndex).setPlaying(false);
            isPlaying = false;
            adapter.notifyDataSetChanged();
        }
        if (hidden) {
            releaseWakeLock();
        } else {
            acquireWakeLock();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseWakeLock();
    }

    @Override
    public void onResume() {
        super.onResume();
        acquireWakeLock();
    }


    /**
     * Scales one pattern value by intensity. 0 stays 0, 50 maps into 25..50, 100 maps into
     * 50..100, and any other value is scaled proportionally. At intensity 60, 50 gives 40, 100
     * gives 80 and 80 gives 48. Below intensity 5, every value becomes 0.
     */
    protected int scaleDelay(int delay) {
        switch (delay) {
            // 保持原值
            case 0:
                break;
            case 50:
                delay = intensity * 25 / LEVEL_HIGH + 25;
                break;
            case 100:
                delay = intensity * 50 / LEVEL_HIGH + 50;
                break;
            default:
                delay = delay * intensity / LEVEL_HIGH;
                break;
        }
        return intensity < 5 ? 0 : delay;
    }
}
