/*
 * Attaches click handling to a View through RxBinding so that repeated taps within a time window
 * reach the listener only once. Every public setter funnels into setThrottledClickWithUnit.
 */
package com.quanolin.drkegel.utils;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public final class ViewClickThrottle {

    public interface ClickListener {
        void onClick(View v);
    }

    public static void setThrottledClickSeconds(View target, long time,
                                                final ClickListener listener) {
        setThrottledClickWithUnit(target, time, TimeUnit.SECONDS, listener);
    }

    public static void setThrottledClickWithUnit(View target, long time,
                                                 TimeUnit timeUnit,
                                                 final ClickListener listener) {
        // throttleFirst passes the first click and drops the rest in its window: with 300 ms,
        // clicks at 0, 100 and 350 ms deliver the ones at 0 and 350. RxView.clicks takes over the
        // view's click listener, replacing any listener set earlier.
        RxView.clicks(target)
                .throttleFirst(time, timeUnit)
                .subscribe(msg -> onThrottledClick(listener,target,msg));
    }

    public static void setDefaultThrottledClick(View target, final ClickListener listener) {
        setThrottledClickWithUnit(target, 300, TimeUnit.MILLISECONDS, listener);
    }

    private static void onThrottledClick(final ClickListener listener, View target, Object it) throws Exception {
        if (listener != null) {
            listener.onClick(target);
        }
    }
}
