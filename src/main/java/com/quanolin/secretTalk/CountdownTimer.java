/*
 * Runs a once-per-second countdown and reports it to registered listeners. start() replaces any
 * running java.util.Timer with one that fires at once and then every 1000 ms and only posts a tick
 * message, so the count changes and all callbacks happen on the handler's looper thread. When the
 * count falls below zero the timer finishes, and the reset message it posts is handled later and
 * calls onReset.
 */
package com.quanolin.secretTalk;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 倒计时器
 */
public class CountdownTimer {

    private final int tickMessage = 0x123;
    private final int resetMessage = 0x234;

    private static CountdownTimer instance;
    private TimerTask timerTask;
    private Timer timer;
    private int remaining;
    private boolean running;


    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case tickMessage:
                    // Listeners get the value before the decrement: start(3) reports 3, 2, 1, 0,
                    // and the fifth tick sees -1 and finishes.
                    int next = remaining--;
                    if (next < 0) {
                        // finish() runs first, so isRunning() is already false during onFinish.
                        finish();
                        for (int i1 = 0; i1 < listeners.size(); ++i1) {
                            listeners.get(i1).onFinish();
                        }
                    } else {
                        for (int i = 0; i < listeners.size(); ++i) {
                            listeners.get(i).onTick(next);
                        }
                    }
                    break;
                case resetMessage:
                    for (int i = 0; i < listeners.size(); ++i) {
                        listeners.get(i).onReset();
                    }
                    // Zeroing here makes a resume() after finishing start from 0.
                    remaining = 0;
                    break;
            }
        }
    };
    private List<TimerListener> listeners;

    public CountdownTimer() {
        listeners = new ArrayList<>();
    }

    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    public static CountdownTimer getInstance() {
        if (instance == null)
            instance = new CountdownTimer();
        return instance;
    }

    public void addTimerChangeListener(TimerListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice.
        if (listener != null)
            listeners.add(listener);
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        cancelTimer();
        running = false;
    }

    public void resume() {
        // Continues from the stored count, which is one below the last reported value: if the last
        // tick reported 5, resume reports 4 at once.
        start(remaining);
    }

    public void start(int time) {
        cancelTimer();
        this.remaining = time;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(tickMessage);
            }
        };

        timer.schedule(timerTask, 0, 1000);
        running = true;
    }

    public void finish() {
        cancelTimer();
        handler.sendEmptyMessage(resetMessage);
        running = false;
    }

    public void removeTimerChangeListener(TimerListener listener) {
        if (listener != null && listeners.size() > 0)
            listeners.remove(listener);
    }

    public interface TimerListener {
        void onTick(int time);

        void onFinish();

        void onReset();
    }
}
