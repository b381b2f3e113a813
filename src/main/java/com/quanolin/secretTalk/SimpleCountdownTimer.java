/*
 * Counts down once per second and notifies listeners like CountdownTimer, without stop and resume.
 * start() replaces any running java.util.Timer with one that fires at once and then every 1000 ms
 * and only posts a tick message, so the count and every callback are handled on the handler's
 * looper thread. Below zero the timer finishes and a reset message follows.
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
 * @Description: 简单倒计时器
 */
public class SimpleCountdownTimer {
    private final int tickMessage = 0x123;
    private final int resetMessage = 0x234;

    private static SimpleCountdownTimer instance;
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
                    // Listeners get the value before the decrement: start(2) reports 2, 1, 0, and
                    // the fourth tick, three seconds after start, sees -1 and finishes.
                    int next = remaining--;
                    if (next < 0) {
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
                    // The reset message is handled after finish() has returned, so a start()
                    // called in between has set running again; checking it keeps the new count
                    // from being zeroed.
                    if (!running) {
                        remaining = 0;
                    }
                    break;
            }
        }
    };
    private List<SimpleTimerListener> listeners;

    public SimpleCountdownTimer() {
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

    public static SimpleCountdownTimer getInstance() {
        if (instance == null)
            instance = new SimpleCountdownTimer();
        return instance;
    }

    public void addTimerChangeListener(SimpleTimerListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    public boolean isRunning() {
        return running;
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

    public void removeTimerChangeListener(SimpleTimerListener listener) {
        // Removes the first listener equal to the argument; null or an empty list changes nothing.
        if (listener != null && listeners.size() > 0)
            listeners.remove(listener);
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it needs.
     */
    public static abstract class SimpleTimerListener {
        public void onTick(int time) {
        }

        public void onFinish() {
        }

        public void onReset() {
        }
    }
}
