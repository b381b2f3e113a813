/*
 * Plays a Kegel training sequence through one shared instance. setSteps loads TrainingStep
 * objects, and resume starts or continues them from a saved index. For each step, playNextStep can
 * play the step's sound through a fresh MediaPlayer, sets device output for hold or other steps,
 * and posts a delayed MSG_NEXT. The static handler turns that message back into a playNextStep
 * call on the instance. pause, stop and reset drop pending messages and stop vibration. The
 * listener hears state changes, step starts, sound completion and the end of the sequence.
 */
package com.quanolin.kegel;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import app.context.LocaleHelper;
import com.v.magicmotion.R;
import com.quanolin.manager.DeviceController;
import com.quanolin.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Kegel方案播放
 * 注意：不允许通过引用交换，修改播放的步骤,否则无论是否重新设置步骤，都会恢复到设置播放步骤前的进度.
 */

public class KegelPlayer {
    private static final String TAG = "i";
    private static final int MSG_NEXT = 1;
    private Listener listener;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    /**
     * The static handler sends MSG_NEXT messages to this instance; while it is null, such messages
     * do nothing.
     */
    private static KegelPlayer instance;
    private int state;
    private static Context context;
    /**
     * Index of the next step playNextStep will start. It is advanced after a step is scheduled, so
     * it points past the step that is running.
     */
    private int stepIndex;
    /**
     * Copy of stepIndex taken by pause and restored by resume; stop and reset set it to zero.
     */
    private int savedStepIndex;
    private ArrayList<TrainingStep> steps = new ArrayList<>();

    private int[] soundResIds = {R.raw.didi, R.raw.dada};
    /**
     * soundIds[i] holds the SoundPool id returned when soundResIds[i] was loaded.
     */
    private int[] soundIds = new int[soundResIds.length];
    private boolean soundEnabled = true;
    private MediaPlayer mediaPlayer;
    private SoundPool soundPool;

    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NEXT:
                    if (instance != null) {
                        instance.playNextStep();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private final MediaPlayer.OnCompletionListener onSoundCompleted = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The listener is called without a null check, so setListener must run before any
            // sound finishes. The player is then released and the field becomes null.
            listener.onSoundCompleted();
            releaseMediaPlayer();
        }
    };

    private KegelPlayer() {
        // This first player is released and replaced by MediaPlayer.create on the first step that
        // plays sound.
        mediaPlayer = new ProgressMediaPlayer();
        mediaPlayer.setOnCompletionListener(onSoundCompleted);

        soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
        for (int i = 0; i < soundIds.length; i++) {
            soundIds[i] = soundPool.load(context, soundResIds[i], 10);

        }
    }

    public static KegelPlayer getInstance() {
        // The context is refreshed on every call and set before the constructor runs, because the
        // constructor loads the sounds with it.
        context = LocaleHelper.getAppContext();
        if (instance == null) {
            instance = new KegelPlayer();
        }
        return instance;
    }

    private void setState(int newState) {
        // A repeated state is ignored, so onStateChanged fires only on a real change. The listener
        // must already be set, since it is called without a null check.
        if (state == newState) {
            return;
        }
        state = newState;
        listener.onStateChanged();
    }

    /**
     * 播放下一步训练step
     */
    private void playNextStep() {

        // Example with 3 steps: after the third step is scheduled, stepIndex is 3, so the next
        // MSG_NEXT takes the else branch and ends the sequence.
        if (stepIndex < steps.size()) {
            TrainingStep trainingStep = steps.get(stepIndex);
            // A null entry is skipped by advancing the index and returning.
            if (null == trainingStep) {
                stepIndex++;
                return;
            }
            //启动音频或静音辅助放松计时
            if (trainingStep.type == TrainingStep.TYPE_RELAX) {
                listener.onRelaxStarted();
            }
            if (soundEnabled) {
                // Each step gets its own player: the previous one is stopped and released before
                // MediaPlayer.create builds one for this step's sound.
                releaseMediaPlayer();
                mediaPlayer = MediaPlayer.create(context, trainingStep.soundRes);
                mediaPlayer.setOnCompletionListener(onSoundCompleted);
                try {
                    mediaPlayer.prepare();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!mediaPlayer.isPlaying()) {
                    LogUtils.log(TAG, "start play.");
                    mediaPlayer.start();
                    listener.onPlaybackStarted();
                }
            }
            //发送下一条消息
            if (trainingStep.type == TrainingStep.TYPE_HOLD) {
                listener.onHoldStarted();
                DeviceController.getInstance().updatePwm(40, "kegel player hold");
            } else {
                DeviceController.getInstance().updatePwm(0, "kegel player relax");
            }
            Message msg = new Message();
            msg.what = MSG_NEXT;
            msg.arg1 = trainingStep.type;
            // The delay is the step length in milliseconds: a 5-second step posts MSG_NEXT 5000 ms
            // later.
            handler.sendMessageDelayed(msg, trainingStep.seconds * 1000);
            stepIndex++;
        } else {
            // reset() also releases the player.
            reset();
            // This runs after reset, so the player is already idle when the listener hears that
            // the sequence ended.
            listener.onSequenceFinished();
        }

    }

    public int getState() {
        return state;
    }

    public boolean isIdle() {
        return getState() == STATE_IDLE;
    }

    public boolean isPlaying() {
        return getState() == STATE_PLAYING;
    }


    /**
     * Cancels the pending step timer and vibration, but keeps the current MediaPlayer paused
     * rather than released.
     */
    public void pause() {
        if (null != mediaPlayer) {
            mediaPlayer.pause();

        }
        // stepIndex already points past the running step, so resume begins with the step after the
        // one that was interrupted.
        savedStepIndex = stepIndex;
        setState(STATE_PAUSED);
        handler.removeMessages(MSG_NEXT);
        DeviceController.getInstance().stopVibe();
    }

    public void resume() {
        // From idle, savedStepIndex is 0, so resume also starts a sequence at its first step.
        // setState runs before playNextStep, so listeners see PLAYING first.
        stepIndex = savedStepIndex;
        setState(STATE_PLAYING);
        playNextStep();
    }

    /**
     * Does the same as reset: releases the audio, zeroes both indexes, goes idle, drops pending
     * messages and stops vibration.
     */
    public void stop() {
        releaseMediaPlayer();
        stepIndex = 0;
        savedStepIndex = 0;
        setState(STATE_IDLE);
        handler.removeMessages(MSG_NEXT);
        DeviceController.getInstance().stopVibe();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    public interface Listener {
        void onPlaybackStarted();

        void onStateChanged();

        void onHoldStarted();

        void onRelaxStarted();

        void onSequenceFinished();

        void onSoundCompleted();
    }

    /**
     * Replaces the list with a new one built by CourseManager. stepIndex is left unchanged, and
     * null input keeps the current steps.
     */
    public void setSteps(KegelStep[] kegelSteps) {
        if (kegelSteps == null) {
            return;
        }
        //更新operations,保持新的对象
        steps = CourseManager.getInstance().buildTrainingSteps(kegelSteps);
    }

    /**
     * The field is set to null so that later calls skip the stop and release.
     */
    private void releaseMediaPlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void reset() {
        releaseMediaPlayer();
        stepIndex = 0;
        savedStepIndex = 0;
        setState(STATE_IDLE);
        handler.removeMessages(MSG_NEXT);
        DeviceController.getInstance().stopVibe();
    }

}
