/*
 * Makes VersionedLiveData's setValue and postValue public, and adds a Builder that decides whether
 * observers receive null values.
 */
package com.quanolin.livedata;

/**
 * <功能描述>放心使用null<br/>
 * 接收数据回调的时候，不再需要判空,在创建的时候设置是否可以接受null值<br/>
 */
public class NullableLiveData<T> extends VersionedLiveData<T> {
    
    public NullableLiveData() {
    }
    
    public NullableLiveData(T value) {
        super(value);
    }
    
    /**
     * 是否允许null
     * <p>
     * 默认不允许null
     * 注意：
     * 当allowNull为true的时候，value为null的时候，也会接受到回调，并获取到value为空
     */
    public static class Builder<T> {
        
        private boolean allowNull;
        
        public Builder() {
        }
        
        public Builder<T> setAllowNull(boolean allowNull) {
            this.allowNull = allowNull;
            return this;
        }
        
        public NullableLiveData<T> build() {
            NullableLiveData<T> liveData = new NullableLiveData<>();
            // Instances made by the constructors keep allowNullValue false, so their observers are
            // never called with null; only the Builder can turn it on.
            liveData.allowNullValue = allowNull;
            return liveData;
        }
    }
    
    /**
     * 修改权限为public
     * @param value value
     */
    @Override
    public void postValue(T value) {
        // Widens postValue to public, so callers outside the class can update the value from any
        // thread.
        super.postValue(value);
    }
    
    /**
     * 修改权限为public
     * @param value value
     */
    @Override
    public void setValue(T value) {
        // Widens setValue to public; the inherited override still raises the version before
        // dispatch.
        super.setValue(value);
    }
}
