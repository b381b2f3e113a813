/*
 * Extends LiveData so that observers get only values set after they registered. A shared
 * AtomicInteger version rises on every setValue call. Each observer is wrapped in a
 * VersionObserver that records the version current when it registered, and the wrapper passes a
 * value on only once the version has moved past that mark. The protected allowNullValue flag, set
 * by subclasses, decides whether null values are passed on at all.
 */
package com.quanolin.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <功能描述>版本存储LiveData<br/>
 * 只有post以后，有变化的LiveData
 */
public class VersionedLiveData<T> extends LiveData<T> {
    
    /**
     * Starting value: the first setValue moves the version to 0, and wrappers with this mark
     * accept any value set at least once.
     */
    private static final int INITIAL_VERSION = -1;
    
    /**
     * 当前数据版本
     */
    private final AtomicInteger version = new AtomicInteger(INITIAL_VERSION);
    
    /**
     * 是否接受null值
     */
    protected boolean allowNullValue;
    
    /**
     * 构造函数
     */
    public VersionedLiveData() {
    
    }
    
    /**
     * 构造函数
     * @param value 默认值
     */
    public VersionedLiveData(T value) {
        // The initial value skips setValue, so the version stays -1 and observers added now get
        // mark -1. Since -1 > -1 is false, that value reaches no one until setValue is called.
        super(value);
    }
    
    /**
     * 包装监听函数,设置版本号
     * @param observer observer
     * @param lastVersion lastVersion
     * @return VersionObserver
     */
    private VersionObserver wrapObserver(@NonNull Observer<? super T> observer, int lastVersion) {
        return new VersionObserver(observer, lastVersion);
    }
    
    /**
     * 重写,监听函数使用包装类
     * @param owner owner
     * @param observer observer
     */
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Capturing the version at registration stops LiveData's replay of the current value from
        // reaching the new observer. Example: after two sets the mark is 1, the replay fails 1 >
        // 1, and the next setValue (version 2) is delivered.
        super.observe(owner,wrapObserver(observer,version.get()));
    }
    
    /**
     * 重写,监听函数使用包装类
     * @param observer observer
     */
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrapObserver(observer,version.get()));
    }
    
    /**
     * 重写,移除监听函数,可接收包装类，也可接受普通监听函数,使用包装类
     * @param observer observer
     */
    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // A plain observer is removed through a new wrapper. That wrapper matches the registered
        // one because equals and hashCode compare only the wrapped observer.
        if(observer.getClass().isAssignableFrom(VersionObserver.class)){
            //使用包装类移除监听
            super.removeObserver(observer);
        }else{
            //使用包装类移除，兼容之前的接口
            super.removeObserver(wrapObserver(observer,INITIAL_VERSION));
        }
    }
    
    /**
     * 设置值，版本号+1
     * @param value value
     */
    @Override
    protected void setValue(T value) {
        // The version is raised before super.setValue dispatches, so wrappers compare their mark
        // against the new version during delivery.
        version.getAndIncrement();
        super.setValue(value);
    }
    
    /**
     * 清除值
     */
    public void clearValue() {
        // Calls super.setValue directly, so the version is not incremented.
        super.setValue(null);
    }
    
    /**
     * 忽略版本监听
     * @param owner Lifecycle Owner
     * @param observer 接收回调的监听
     */
    public void observeIgnoringVersion(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer){
        // Mark -1 lets through any value set at least once, including the current value replayed
        // when the owner becomes active.
        super.observe(owner,wrapObserver(observer,INITIAL_VERSION));
    }
    
    /**
     * 忽略版本监听
     * @param observer 接收回调的监听
     */
    public void observeForeverIgnoringVersion(@NonNull Observer<? super T> observer){
        super.observeForever(wrapObserver(observer,INITIAL_VERSION));
    }
    
    /**
     * <功能描述>版本包装类<br/>
     */
    class VersionObserver implements Observer<T> {
        
        /**
         * Fixed at construction and never raised, so once one newer value arrives, every later
         * value is delivered too.
         */
        private int lastVersion;
        private final Observer<? super T> observer;
        
        public VersionObserver(@NonNull Observer<? super T> observer, int lastVersion) {
            this.observer = observer;
            this.lastVersion = lastVersion;
        }
        
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            VersionObserver that = (VersionObserver) o;
            // lastVersion is left out, so wrappers around the same observer match whatever mark
            // they carry.
            return Objects.equals(observer, that.observer);
        }
        
        @Override
        public int hashCode() {
            return Objects.hash(observer);
        }
        
        @Override
        public void onChanged(T t) {
            // Null values pass only when allowNullValue is set. The null from clearValue meets
            // this same check with the version unchanged.
            if (version.get() > lastVersion) {
                if (t != null || allowNullValue) {
                    observer.onChanged(t);
                }
            }
        }
    }
}
