/*
 * Extends MediaPlayer only to hold a ProgressListener, which takes progress and duration values;
 * the class itself only stores the listener.
 */
package com.quanolin.kegel;

import android.media.MediaPlayer;

public class ProgressMediaPlayer extends MediaPlayer{
    public ProgressListener progressListener;//监听器
    
    /**
     * <功能描述>自定义接口 用于回掉<br/>  
     *
     */
    public interface ProgressListener {
        void onProgress(int progress,int duration);
    }
    /**
     * <功能描述>设置进度监听器<br/>
     *
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
