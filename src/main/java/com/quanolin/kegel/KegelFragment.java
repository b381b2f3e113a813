/*
 * Runs an exercise screen. It loads the step list for the chosen level (0 to 4) from the course
 * planner and hands it to the shared player. It then reacts to the player's callbacks by updating
 * a rep-progress ring, a Start/Pause button, the level arrows and the tip text. Level changes and
 * the player's relax and finish callbacks reset the counters that drive the ring. onCreateView
 * must bind the views and run initView before restartSession, because restartSession uses the
 * planner and player that initView fetches. Hiding the fragment or destroying its view resets the
 * player.
 */
package com.quanolin.kegel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.v.magicmotion.R;
import com.quanolin.bindDevice.DeviceListener;
import com.quanolin.fragment.GestureBaseFragment;
import com.quanolin.manager.DeviceController;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.vtble.VTDevice;
import com.quanolin.widget.RoundProgressBar;
import com.quanolin.widget.autofittext.AutofitTextView;

public class KegelFragment extends GestureBaseFragment implements KegelPlayer.Listener {

    private static final String TAG = KegelFragment.class.getSimpleName();

    @BindView(R.id.train_circle_progress)
    RoundProgressBar mTrainCircleProgress;
    @BindView(R.id.tv_play)
    AutofitTextView mTvPlay;
    @BindView(R.id.ivArrowLeft)
    ImageView mIvArrowLeft;
    @BindView(R.id.tvCurrentLevel)
    TextView mTvCurrentLevel;
    @BindView(R.id.ivArrowRight)
    ImageView mIvArrowRight;
    @BindView(R.id.tips)
    TextView mTips;


    private Unbinder unbinder;

    private KegelPlayer controller;
    private CourseManager planner;

    /**
     * Step list for the current level; stepIndex points at the step whose values onRelaxStarted
     * loads next.
     */
    private KegelStep[] steps;

    private int stepIndex = 0;
    private int repsDone = 0;
    /**
     * repCount, holdSeconds and restSeconds are copied from a step's level, type and seconds
     * fields, in that order, and feed the tip text and the ring's target.
     */
    private int repCount;
    private int holdSeconds;
    private int restSeconds;

    /**
     * Percentage currently drawn on the ring; it trails the target repsDone * 100 / repCount and
     * catches up one point per handler message.
     */
    private int progressValue = 0;


    private int buttonRadius;

    /**
     * Zero-based level, kept within minLevel..maxLevel by the arrow handlers and shown to the user
     * as level + 1.
     */
    private int level = 0;
    private final int minLevel = 0;
    private final int maxLevel = 4;
    private boolean wasRunning;//fragment pause前，是否处于运行

    // 1. 定义相关常量
    private static final int MSG_PROGRESS = 0;

    // 2. 创建 Handler 对象
    private Handler progressHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // Example: repCount 10 and repsDone 3 give a target of 30 by integer division,
                    // so the ring climbs one point every 50 ms until it reaches 30. After that no
                    // new message is posted and the loop stops. A repCount of 0 skips the check,
                    // which avoids dividing by zero.
                    if (repCount != 0 && progressValue < Math.round(repsDone * 100 / repCount)) {
                        // The view fields are null after unbinding, so a message still queued then
                        // only advances the counter.
                        if (mTrainCircleProgress != null) {
                            mTrainCircleProgress.setProgress(++progressValue);
                        }
                        progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS,
                                50);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private DeviceListener deviceListener = new DeviceListener() {
        @Override
        public void onDeviceFound(VTDevice vtDevice) {

        }

        @Override
        public void onDeviceConnected(VTDevice vtDevice) {

        }

        @Override
        public void onDeviceReset() {

        }

        @Override
        public void onDeviceDisconnected(VTDevice vtDevice) {

        }

        @Override
        public void onScanStart() {
            // Of all the device events, only a scan start acts: it resets the shared player's
            // session.
            if (controller != null) {
                controller.reset();
            }

        }

        @Override
        public void onScanStop() {
        }
    };

    private void bindListeners() {
        ViewClickThrottle.setDefaultThrottledClick(mTvPlay, this::onPlayClick);
        mIvArrowLeft.setOnClickListener(this::onLeftArrowClick);
        mIvArrowRight.setOnClickListener(this::onRightArrowClick);
        // Added here and removed in onDestroyView, so each view lifetime registers the listener
        // once.
        DeviceController.getInstance().addOnDeviceListener(deviceListener);
    }

    private void onPlayClick(View view) {
        // The button shows the action the next tap takes: pausing switches it to Start, and
        // resuming switches it to Pause.
        if (controller.isPlaying()) {
            controller.pause();
            showStartState();
        } else {
            controller.resume();
            showPauseState();
        }
    }

    private void showPauseState() {
        // Pause style is the primary colour at 10% alpha as the fill with primary-coloured text,
        // in contrast to the solid fill and white text of showStartState.
        mTvPlay.setBackground(DrawableUtils.createRoundRectDp(SkinHelper.applyAlpha(SkinHelper.getPrimaryColor(), 0.1f), buttonRadius, getActivity()));
        mTvPlay.setTextColor(SkinHelper.getPrimaryColor());
        mTvPlay.setText("Pause");
    }

    private void onLeftArrowClick(View view) {
        if (level > minLevel) {
            level--;
        }
        // restartSession runs even when the level is already at a bound, so tapping an arrow there
        // still clears progress and reloads the steps.
        restartSession();
    }

    private void onRightArrowClick(View view) {
        if (level < maxLevel) {
            level++;
        }
        restartSession();
    }

    private void initView() {
        // Example: a 1080-wide screen gives 1080 * 0.66 = 712.8, truncated to 712.
        buttonRadius = (int) (ScreenUtils.getScreenWidth() * 0.66);
        mTvPlay.setBackground(DrawableUtils.createRoundRectDp(SkinHelper.getPrimaryColor(), buttonRadius, getActivity()));
        mTvPlay.setText("Start");
        mTrainCircleProgress.setProgress(0);
        mTrainCircleProgress.setCricleProgressColor(SkinHelper.getPrimaryColor()); // 设置圆环的颜色
        planner = CourseManager.getInstance();
        // The player is a shared instance; registering as its listener routes its callbacks here
        // until onDestroyView clears it.
        controller = KegelPlayer.getInstance();
        controller.setListener(this);
    }

    private void restartSession() {
        stepIndex = 0;
        repsDone = 0;
        mTrainCircleProgress.setProgress(0);
        progressValue = 0;
        // The course argument is fixed at 0; only the level varies.
        steps = planner.getSetsByCourseAndLevel(0, level);
        controller.setSteps(steps);
        // Shows the first step's values before playback starts; the step array must not be empty
        // here. stepIndex stays 0, and onRelaxStarted is what advances it.
        KegelStep step = steps[stepIndex];
        repCount = step.level;
        holdSeconds = step.type;
        restSeconds = step.seconds;
        updateLevelUi();
    }

    private void showStartState() {
        mTvPlay.setBackground(DrawableUtils.createRoundRectDp(SkinHelper.getPrimaryColor(), buttonRadius, getActivity()));
        mTvPlay.setTextColor(0xffffffff);
        mTvPlay.setText("Start");
    }

    private void updateLevelUi() {

        mIvArrowLeft.setClickable(true);
        mIvArrowRight.setClickable(true);

        // At a bound the arrow is marked selected and left untinted; otherwise it is tinted with
        // the primary colour.
        if (level <= minLevel) {
            mIvArrowLeft.setSelected(true);
            mIvArrowLeft.setColorFilter(null);
        } else {
            mIvArrowLeft.setSelected(false);
            mIvArrowLeft.setColorFilter(SkinHelper.getPrimaryColor());
        }

        if (level >= maxLevel) {
            mIvArrowRight.setSelected(true);
            mIvArrowRight.setColorFilter(null);
        } else {
            mIvArrowRight.setSelected(false);
            mIvArrowRight.setColorFilter(SkinHelper.getPrimaryColor());
        }

        // Example: level 0 shows "Level 1" and level 4 shows "Level 5".
        mTvCurrentLevel.setText("Level " + (level + 1));
        // The format arguments go in the order hold, rest, reps.
        mTips.setText(getActivity().getResources().getString(R.string.kegel_tip, holdSeconds, restSeconds, repCount));

    }

    @Override
    public void onSequenceFinished() {
        // Counters and ring return to zero, but repCount, holdSeconds and restSeconds keep the
        // last step's values, so the tip text still shows them.
        stepIndex = 0;
        repsDone = 0;
        progressValue = 0;
        mTrainCircleProgress.setProgress(0);
        updateLevelUi();
    }

    @Override
    public void onSoundCompleted() {
    }

    @Override
    protected boolean isFloatViewEnabled() {
        return false;
    }


    @Override
    protected boolean isViewActive() {
        // Active only when the base class says so and the paused flag is clear.
        return super.isViewActive() && !paused;
    }

    @Override
    public void applySkin() {
        super.applySkin();
        mTvPlay.setBackground(DrawableUtils.createRoundRectDp(SkinHelper.getPrimaryColor(), buttonRadius, getActivity()));
        mTrainCircleProgress.setCricleProgressColor(SkinHelper.getPrimaryColor()); // 设置圆环的颜色
        updateLevelUi();
    }

    @Override
    public void onHoldStarted() {
        // Each hold counts one rep, and the message starts the ring animation toward the new
        // target.
        repsDone++;
        progressHandler.sendEmptyMessage(MSG_PROGRESS);

    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        if (controller != null) {
            // Recorded before pausing so onPageShown only resumes playback that this pause
            // stopped.
            wasRunning = controller.isPlaying();
            if (controller.isPlaying()) {
                controller.pause();
                showStartState();
            }
        }
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // wasRunning starts false, so showing the page before any hide resumes nothing.
        if (wasRunning) {
            controller.resume();
            showPauseState();
        }
    }

    @Override
    public void onPlaybackStarted() {

    }

    @Override
    public void onRelaxStarted() {
        try {
            // Loads the step at stepIndex and then advances the index. Once the index has passed
            // the last step, the array access throws, the catch skips the rest of the block, and
            // the counters keep their values.
            KegelStep step = steps[stepIndex];
            repCount = step.level;
            holdSeconds = step.type;
            restSeconds = step.seconds;
            repsDone = 0;
            progressValue = 0;
            mTrainCircleProgress.setProgress(0);
            stepIndex = stepIndex + 1;
            updateLevelUi();

        } catch (Exception e) {

        }
    }

    @Override
    public void onStateChanged() {
        // This field is null after unbind, so callbacks that arrive without a bound view are
        // ignored.
        if (mIvArrowLeft == null) {
            return;
        }
        // Refreshes the arrows from the level first. While playing, the branch below then makes
        // both arrows look selected and ignore taps, so the level cannot change mid-session.
        updateLevelUi();
        if (controller.isIdle()) {
            showStartState();
        } else if (controller.isPlaying()) {

            mIvArrowLeft.setSelected(true);
            mIvArrowLeft.setColorFilter(null);
            mIvArrowLeft.setClickable(false);
            mIvArrowRight.setClickable(false);

            mIvArrowRight.setSelected(true);
            mIvArrowRight.setColorFilter(null);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView touches them, initView fetches the planner and player
        // that restartSession needs, and the listeners are attached last.
        View view = inflater.inflate(R.layout.kegel_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        restartSession();
        bindListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (deviceListener != null) {
            DeviceController.getInstance().removeDeviceListener(deviceListener);
        }
        // Stop the session first (the player calls its listener without null checks), then
        // detach from the singleton player so it stops calling into this fragment.
        if (controller != null) {
            controller.reset();
            controller.setListener(null);
        }
        // Clears the bound view fields; a second unbind throws, so this runs once per view.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the session. Showing again re-applies the skin colours, and through
        // applySkin it also refreshes the arrows and tips.
        if (hidden) {
            if (controller != null) {
                controller.reset();
            }
        } else {
            applySkin();
        }
    }
}
