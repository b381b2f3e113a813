/*
 * Exposes VersionedLiveData through public setters. setData picks a direct set on the main thread
 * and a post from any other thread. Builder decides whether null values reach observers.
 */
package com.quanolin.drkegel.livedata;

import android.os.Looper;

/**
 * <h1>StickyLiveData</h1>
 */
public class StickyLiveData<T> extends VersionedLiveData<T> {

    public StickyLiveData() {
    }

    public StickyLiveData(T value) {
        super(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    /** Publishes value: at once on the main thread, posted from any other. */
    public void setData(T value) {
        // setValue must run on the main thread. postValue hands the value to the main thread,
        // where LiveData calls setValue, so the version still rises.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    public void updateValue(T value) {
        setData(value);
    }

    public T currentValue() {
        return getValue();
    }

    public static class Builder<T> {
        private boolean sticky;

        public StickyLiveData<T> build() {
            StickyLiveData<T> liveData = new StickyLiveData<>();
            // The sticky flag is copied into allowNullValue, so sticky only controls whether null
            // values are passed on. With false, a null set is dropped by the observer wrappers.
            liveData.allowNullValue = sticky;
            return liveData;
        }

        public Builder<T> setSticky(boolean sticky) {
            this.sticky = sticky;
            return this;
        }
    }
}
