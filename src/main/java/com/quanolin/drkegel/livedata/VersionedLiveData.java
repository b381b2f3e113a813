/*
 * Counts every setValue in a version number and wraps each observer with the version it saw when
 * it subscribed. A wrapper forwards a value only when the current version is above its own, so
 * observe and observeForever skip the value held before they registered. observeAlways and
 * observeForeverAlways start at INITIAL_VERSION and also get the current value. Null values are
 * forwarded only when allowNullValue is set. Because wrappers compare equal by the observer they
 * hold, removeObserver can find the registered wrapper from the caller's observer.
 */
package com.quanolin.drkegel.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <h1>VersionedLiveData</h1>
 *
 * <p>使用版本号机制实现订阅消息
 * </p>
 */

public class VersionedLiveData<T> extends LiveData<T> {
    /**
     * The counter starts here. After the first setValue it is 0, which is above -1, so observers
     * made with this version receive it. A value given to the constructor does not raise the
     * counter and is never delivered.
     */
    private static final int INITIAL_VERSION = -1;

    private final AtomicInteger version = new AtomicInteger(INITIAL_VERSION);
    protected boolean allowNullValue;

    public VersionedLiveData() {
    }

    public VersionedLiveData(T value) {
        super(value);
    }

    private VersionedObserver wrapObserver(@NonNull Observer<? super T> observer, int version) {
        return new VersionedObserver(observer, version);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Example: after two setValue calls the version is 1. The wrapper stores 1, and the replay
        // of the current value fails 1 > 1. The next setValue makes it 2 and is delivered.
        super.observe(owner, wrapObserver(observer, version.get()));
    }


    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrapObserver(observer, version.get()));
    }



    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // A wrapper passed in is removed as is. A plain observer gets a new wrapper, which equals
        // the registered one because equals compares only the inner observer.
        if (observer.getClass().isAssignableFrom(VersionedObserver.class)) {
            super.removeObserver(observer);
        } else {
            super.removeObserver(wrapObserver(observer, INITIAL_VERSION));
        }
    }

    @Override
    protected void setValue(T value) {
        // Incremented before super.setValue, because that call dispatches at once and the wrappers
        // must see the new version.
        version.getAndIncrement();
        super.setValue(value);
    }

    /**
     * Bypasses the version increment. Only wrappers whose lastVersion is below the current version
     * get the null, and only if allowNullValue is set.
     */
    public void setNullValue() {
        super.setValue(null);
    }


    public void observeAlways(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        super.observe(owner, wrapObserver(observer, INITIAL_VERSION));
    }

    public void observeForeverAlways(@NonNull Observer<? super T> observer) {
        super.observeForever(wrapObserver(observer, INITIAL_VERSION));
    }

    class VersionedObserver implements Observer<T> {
        private final Observer<? super T> observer;
        /**
         * Never updated after construction. Once the version passes it, every later dispatch
         * passes the check, including replays when the lifecycle restarts.
         */
        private int lastVersion;

        public VersionedObserver(@NonNull Observer<? super T> observer, int version) {
            this.observer = observer;
            this.lastVersion = version;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            VersionedObserver that = (VersionedObserver)o;
            return Objects.equals(observer, that.observer);
        }

        @Override
        public int hashCode() {
            return Objects.hash(observer);
        }

        @Override
        public void onChanged(T t) {
            if (version.get() > lastVersion) {
                // Non-null values always pass; null passes only when allowNullValue is true.
                if ((t == null && allowNullValue) || (t != null)) {
                    observer.onChanged(t);
                }
            }
        }
    }

}
