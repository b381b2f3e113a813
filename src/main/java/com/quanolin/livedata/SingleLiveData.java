package com.quanolin.livedata;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <功能描述>类似SingleLiveEvent的实现<br/>
 */
public class SingleLiveData<T> extends MutableLiveData<T> {
    
    private static final String TAG = "b";
    
    /**
     * One flag shared by all observers: each setValue call is delivered to at most one wrapper.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);
    
    public SingleLiveData() {
    }
    
    public SingleLiveData(T value) {
        super(value);
    }
    
    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // Only a warning; the observer is still registered.
        if (this.hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet consumes the flag, so a later redelivery of the same value is
                // swallowed.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }
    
    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // Set before delegating so the wrapper sees the pending value.
        pending.set(true);
        super.setValue(t);
    }
    
    @MainThread
    public void clear() {
        // Goes through setValue, so null is delivered once like any other value.
        setValue(null);
    }
}
