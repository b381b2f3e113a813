/*
 * Extends MutableLiveData so that each setValue reaches observers at most once. setValue raises a
 * shared pending flag, and the first wrapped observer to clear it gets the value; any other
 * observers see the flag already down and are skipped.
 */
package com.quanolin.drkegel.livedata;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <h1>SingleEventLiveData</h1>
 *
 * <p>实现一对一通知机制
 * </p>
 */

public class SingleEventLiveData<T> extends MutableLiveData<T> {
    private static final String TAG = "b";

    /**
     * Starts false, so a value given to the constructor is never delivered to an observer.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public SingleEventLiveData() {
    }

    public SingleEventLiveData(T value) {
        super(value);
    }

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // The compare-and-set both tests and clears the flag. If two observers are
                // registered, only the first one dispatched gets each value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // The flag must be raised before super.setValue, because that call dispatches to the
        // observers at once.
        pending.set(true);
        super.setValue(t);
    }

    @MainThread
    public void setNullValue() {
        setValue(null);
    }
}
