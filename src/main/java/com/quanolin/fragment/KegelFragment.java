/*
 * Drives a Kegel training screen. The user picks one of five levels, the level's steps go from the
 * shared course manager into the shared player, and the player's callbacks then move a circular
 * progress ring and update the tip text. Per-step counters (stepIndex, contractionCount,
 * stepTarget, repeatCount, restSeconds) are reset or refilled by loadLevel, onRelaxStarted and
 * onSequenceFinished, and read by onHoldStarted and the progress handler. Views must be bound
 * before initView runs, and initView must set planner and session before loadLevel runs.
 * Visibility changes pause, resume or stop the player.
 */
package com.quanolin.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.v.magicmotion.R;
import com.quanolin.bindDevice.DeviceListener;
import com.quanolin.kegel.CourseManager;
import com.quanolin.kegel.KegelPlayer;
import com.quanolin.kegel.KegelStep;
import com.quanolin.manager.DeviceController;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.vtble.VTDevice;
import com.quanolin.widget.RoundProgressBar;
import com.quanolin.widget.autofittext.AutofitTextView;

public class KegelFragment extends AppBaseFragment implements KegelPlayer.Listener {
    /**
     * Used both as the starting level and as the course id passed to getSetsByCourseAndLevel.
     */
    private static final int DEFAULT_LEVEL_ZERO = 0;
    private final int minLevel = 0;
    /**
     * Levels run from minLevel to maxLevel inclusive, five in all. They are shown one-based, so
     * level 4 reads as Level 5.
     */
    private final int maxLevel = 4;
    private int level = DEFAULT_LEVEL_ZERO;//当前等级
    private final static String TAG = KegelFragment.class.getSimpleName();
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
    Unbinder unbinder;
    private int stepIndex = 0;
    /**
     * Steps of the current level, replaced on each loadLevel. stepIndex points at the step whose
     * values onRelaxStarted reads next.
     */
    private KegelStep[] steps;
    private CourseManager planner;
    private KegelPlayer session;
    /**
     * Holds counted in the current step. Together with stepTarget it sets how far the ring should
     * be filled.
     */
    private int contractionCount = 0;
    private int stepTarget;
    private int repeatCount;
    private int restSeconds;
    /**
     * Percentage the ring currently shows. The handler raises it one point at a time toward the
     * target.
     */
    private int progress = 0;
    /**
     * Corner radius for the play button background. It is computed once in initView and reused
     * each time the background is rebuilt.
     */
    private int buttonRadius;
    /**
     * Whether the player was playing when the fragment last became invisible, so onVisible knows
     * to resume it.
     */
    private boolean resumePlaying;

    // 逐步推进进度条，直到追上当前收缩次数对应的百分比
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message moves the ring one point and schedules the next message after 50 ms,
            // until progress reaches the integer percentage contractionCount*100/stepTarget. With
            // stepTarget 10 and 3 holds, for example, the target is 30, reached in about 1.5
            // seconds. The stepTarget check avoids dividing by zero.
            if (msg.what == 0) {
                if (stepTarget != 0 && progress < Math.round(contractionCount * 100 / stepTarget)) {
                    // The handler can still fire after unbind has set this field to null. The view
                    // call is then skipped, while the progress value still advances.
                    if (mTrainCircleProgress != null) {
                        mTrainCircleProgress.setProgress(++progress);
                    }
                    progressHandler.sendEmptyMessageDelayed(0, 50);
                }
            }
        }
    };

    /**
     * 播放按钮点击事件
     */
    private void togglePlay(View view) {
        // The label shows the action the next tap will perform: Pause while playing, Start while
        // paused.
        if (session.isPlaying()) {
            session.pause();
            showStartState();
        } else {
            session.resume();
            showPauseState();
        }
    }

    /**
     * Clamps at minLevel but reloads in every case, so a tap at the bound still resets the current
     * step and progress to zero.
     */
    private void decreaseLevel(View view) {
        if (level > minLevel) {
            level--;
        }

        loadLevel();
    }

    private void increaseLevel(View view) {
        if (level < maxLevel) {
            level++;
        }

        loadLevel();
    }

    private void showPauseState() {
        // While playing, the button gets a 10% alpha tint of the primary color with
        // primary-colored text. showStartState uses the reverse: a solid fill with white text.
        mTvPlay.setBackground(DrawableUtils.createRoundRectDp(SkinHelper.applyAlpha(SkinHelper.getPrimaryColor(), 0.1f), buttonRadius, getActivity()));
        mTvPlay.setTextColor(SkinHelper.getPrimaryColor());
        mTvPlay.setText("Pause");
    }

    /**
     * Resets the counters and ring, fetches this level's steps and hands them to the player, then
     * loads the first step's values for the tip text. steps must be non-empty, since index 0 is
     * read without a check.
     */
    private void loadLevel() {
        stepIndex = 0;
        progress = 0;
        contractionCount = 0;
        mTrainCircleProgress.setProgress(progress);

        steps = planner.getSetsByCourseAndLevel(DEFAULT_LEVEL_ZERO, level);
        session.setSteps(steps);

        stepTarget = steps[stepIndex].level;
        repeatCount = steps[stepIndex].type;
        restSeconds = steps[stepIndex].seconds;

        refreshLevelUi();
    }

    private void showStartState() {
        mTvPlay.setBackground(DrawableUtils.createRoundRectDp(SkinHelper.getPrimaryColor(), buttonRadius, getActivity()));
        mTvPlay.setTextColor(Color.WHITE);
        mTvPlay.setText("Start");
    }

    private void refreshLevelUi() {
        // Both arrows are re-enabled first. onStateChanged relies on this and disables them again
        // afterwards while playing.
        mIvArrowLeft.setClickable(true);
        mIvArrowRight.setClickable(true);
        // At a bound the arrow is marked selected and loses its tint. Otherwise it is tinted with
        // the primary color.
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

        mTvCurrentLevel.setText("Level " + (level + 1));
        // The tip string's format arguments are passed in the order repeatCount, restSeconds,
        // stepTarget.
        mTips.setText(getActivity().getResources().getString(R.string.KegelTip, repeatCount, restSeconds, stepTarget));
    }

    /**
     * Only the reset event is acted on, and it stops the player. The listener is added in
     * bindListeners and removed in onDestroyView.
     */
    private DeviceListener deviceListener = new DeviceListener() {

        @Override
        public void onDeviceConnected(VTDevice device) {

        }

        @Override
        public void onScanStart() {

        }

        @Override
        public void onDeviceReset() {
            if (session != null) {
                session.stop();
            }
        }

        @Override
        public void onScanStop() {

        }

        @Override
        public void onDeviceFound(VTDevice device) {

        }

        @Override
        public void onDeviceDisconnected(VTDevice device) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. Binding fills the view fields, initView obtains the planner and
        // session, and loadLevel needs both. Listeners come last, so no click arrives before a
        // level is loaded.
        View rootView = inflater.inflate(R.layout.kegel_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        loadLevel();
        bindListeners();
        return rootView;
    }


    private void initView() {
        // The radius is 66% of the screen width, truncated: a width of 1080 gives 712.
        buttonRadius = (int) (ScreenUtils.getScreenWidth() * 0.66);
        mTvPlay.setBackground(DrawableUtils.createRoundRectDp(SkinHelper.getPrimaryColor(), buttonRadius, getActivity()));
        mTvPlay.setText("Start");
        mTrainCircleProgress.setProgress(0);
        mTrainCircleProgress.setCricleProgressColor(SkinHelper.getPrimaryColor());
        // Both are shared singletons, so setListener makes this fragment the receiver of the
        // player's callbacks.
        planner = CourseManager.getInstance();
        session = KegelPlayer.getInstance();
        session.setListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (deviceListener != null) {
            DeviceController.getInstance().removeDeviceListener(deviceListener);
        }
        // The views are released after the device listener is removed. The progress handler checks
        // the ring for null because of this.
        unbinder.unbind();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        //如果正在播放，显示播放状态
        if (resumePlaying) {
            session.resume();
            showPauseState();
        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        // Rebuilds the themed drawables with the new primary color. The play button's text color
        // is not changed here.
        mTvPlay.setBackground(DrawableUtils.createRoundRectDp(SkinHelper.getPrimaryColor(), buttonRadius, getActivity()));
        mTrainCircleProgress.setCricleProgressColor(SkinHelper.getPrimaryColor());
        refreshLevelUi();
    }

    @Override
    public void onSequenceFinished() {
        // Resets the counters and ring when the player reports the sequence finished. The loaded
        // steps and the level stay as they were.
        stepIndex = 0;
        progress = 0;
        contractionCount = 0;
        mTrainCircleProgress.setProgress(progress);
        refreshLevelUi();
    }

    @Override
    public void onStateChanged() {
        // Arrow state is refreshed first, then overridden while playing: both arrows are greyed
        // and made unclickable, so the level cannot change mid-session. Idle shows Start, and any
        // other non-playing state leaves the button as it is.
        refreshLevelUi();
        if (session.isIdle()) {
            showStartState();
        } else {
            if (session.isPlaying()) {
                mIvArrowLeft.setSelected(true);
                mIvArrowLeft.setColorFilter(null);
                mIvArrowLeft.setClickable(false);
                mIvArrowRight.setClickable(false);
                mIvArrowRight.setSelected(true);
                mIvArrowRight.setColorFilter(null);
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (session != null) {
            // Stores the playing flag before pausing, so onVisible resumes only a session that was
            // actually running.
            resumePlaying = session.isPlaying();
            if (session.isPlaying()) {
                session.pause();
                showStartState();
            }
        }
    }

    @Override
    public void onHoldStarted() {
        // Counts one hold and wakes the progress handler to animate toward the new percentage.
        contractionCount++;
        progressHandler.sendEmptyMessage(0);
    }

    @Override
    public void onRelaxStarted() {
        // Loads the values of steps[stepIndex] for the tip, zeroes the hold count and ring, and
        // advances stepIndex. If stepIndex has passed the last step, or steps is null, the access
        // throws and the catch leaves every field unchanged.
        try {
            stepTarget = steps[stepIndex].level;
            repeatCount = steps[stepIndex].type;
            restSeconds = steps[stepIndex].seconds;

            contractionCount = 0;
            progress = 0;
            mTrainCircleProgress.setProgress(progress);
            stepIndex++;
            refreshLevelUi();
        } catch (Exception e) {
        }

    }

    @Override
    public void onPlaybackStarted() {

    }

    @Override
    public void onSoundCompleted() {

    }

    private void bindListeners() {
        // The play button goes through a throttled click wrapper, which limits how often
        // togglePlay can run. The arrows use plain listeners.
        ViewClickThrottle.setDefaultThrottledClick(mTvPlay, this::togglePlay);
        this.mIvArrowLeft.setOnClickListener(this::decreaseLevel);
        this.mIvArrowRight.setOnClickListener(this::increaseLevel);

        DeviceController.getInstance().addOnDeviceListener(deviceListener);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the player outright rather than pausing it. Showing again reapplies the
        // skin.
        if (hidden) {
            if (session != null) {
                session.stop();
            }
        } else {
            onSkinChanged();
        }
    }
}
