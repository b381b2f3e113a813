/*
 * Base activity that binds to the music service through DeviceStateHelper and passes music-state
 * events on to registered MusicStateListener objects. Once the service connects, it registers a
 * receiver for six playback broadcast actions. Each broadcast calls the matching callback here,
 * which logs it and forwards it to every non-null listener. A flag tracks whether the receiver is
 * registered, so it is unregistered only once, on service disconnect or in onDestroy. Nothing is
 * received until bindMusicService is called.
 */
package com.quanolin.music;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quanolin.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import music.DeviceStateHelper;
import listener.MusicStateListener;

/**
 * 音乐服务基类Act
 */
public class MusicAct extends AppCompatActivity implements MusicStateListener {

    /**
     * Uses the runtime class name, so log lines show the concrete subclass.
     */
    private final String logTag = this.getClass().getSimpleName();
    // 多个监听类
    private final List<MusicStateListener> listeners = new ArrayList<>();
    /**
     * Non-null once bound, which stops bindMusicService from binding twice; it is handed back to
     * unbindFromService in onDestroy.
     */
    private DeviceStateHelper.ServiceToken musicServiceToken;
    private MusicReceiver receiver;
    /**
     * Guards both paths that unregister the receiver, because Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered.
     */
    private boolean receiverRegistered = false; // 标记广播是否已注册

    /**
     * 音乐变化接收器
     */
    private final class MusicReceiver extends BroadcastReceiver {

        /**
         * Weak reference, so a pending broadcast does not by itself keep a finished activity
         * reachable.
         */
        private final WeakReference<MusicAct> actRef;

        public MusicReceiver(final MusicAct act) {
            // 跟随activity的生命周期
            actRef = new WeakReference<MusicAct>(act);
        }

        @Override
        public void onReceive(final Context context, @NonNull final Intent intent) {
            final String action = intent.getAction();

            MusicAct baseAct = actRef.get();
            // A collected activity or a broadcast without an action is dropped silently.
            if (baseAct == null || action == null) {
                return;
            }

            // These strings must match the actions added in registerMusicReceiver; any other
            // action falls through to default and is ignored.
            switch (action) {
                case "com.quanolin.magicmotion.metachanged":
                    // 切换歌曲
                    baseAct.onPlayingMetaChanged();
                    LogUtils.d(logTag, "onReceive: META_CHANGED");
                    break;
                case "com.quanolin.magicmotion.mediastorechanged":
                    // 媒体库发生变化-刷新界面List
                    baseAct.onMediaStoreChanged();
                    LogUtils.d(logTag, "onReceive: MEDIA_STORE_CHANGED");
                    break;
                case "com.quanolin.magicmotion.shufflemodechanged":
                    // 随机播放模式改变-切换随机
                    baseAct.onShuffleModeChanged();
                    LogUtils.d(logTag, "onReceive: SHUFFLE_MODE_CHANGED");
                    break;
                case "com.quanolin.magicmotion.repeatmodechanged":
                    // 重复模式改变-切换重复
                    baseAct.onRepeatModeChanged();
                    LogUtils.d(logTag, "onReceive: REPEAT_MODE_CHANGED");
                    break;
                case "com.quanolin.magicmotion.playstatechanged":
                    // 播放状态改变-切换播放按钮
                    baseAct.onPlayStateChanged();
                    LogUtils.d(logTag, "onReceive: PLAY_STATE_CHANGED");
                    break;
                case "com.quanolin.magicmotion.queuechanged":
                    // 队列发生变化
                    baseAct.onQueueChanged();
                    LogUtils.d(logTag, "onReceive: QUEUE_CHANGED");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds only while no token is held. The connection callbacks route into this activity's
     * onServiceConnected and onServiceDisconnected, which register the receiver and notify
     * listeners.
     */
    public void bindMusicService() {
        if (musicServiceToken == null) {
            musicServiceToken = DeviceStateHelper.bindToService(this, new ServiceConnection() {

                @Override
                public void onServiceConnected(final ComponentName className, final IBinder service) {
                    // 音乐服务连接成功后注册广播
                    MusicAct.this.onServiceConnected();
                }

                @Override
                public void onServiceDisconnected(final ComponentName className) {
                    MusicAct.this.onServiceDisconnected();
                }
            });
        }
    }

    /**
     * 兼容注册音乐服务广播
     * @param receiver 广播接收器
     * @param filter 意图过滤器
     */
    protected void registerReceiverCompat(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33, registering a receiver requires an export flag. RECEIVER_NOT_EXPORTED stops
        // broadcasts from other apps reaching it, while older versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void registerMusicReceiver() {
        // A new MusicReceiver is created on each registration, so a reconnect after a disconnect
        // gets a fresh receiver.
        if (!receiverRegistered) {
            // 注册广播
            receiver = new MusicReceiver(this);
            final IntentFilter filter = new IntentFilter();
            filter.addAction("com.quanolin.magicmotion.playstatechanged");
            filter.addAction("com.quanolin.magicmotion.shufflemodechanged");
            filter.addAction("com.quanolin.magicmotion.repeatmodechanged");
            filter.addAction("com.quanolin.magicmotion.metachanged");
            filter.addAction("com.quanolin.magicmotion.queuechanged");
            filter.addAction("com.quanolin.magicmotion.mediastorechanged");
            registerReceiverCompat(receiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * 暴露给子Act用于绑定音乐服务状态改变监听
     * @param listener 监听器
     */
    public void addListener(MusicStateListener listener) {
        // Nulls are ignored, but duplicates are not: a listener added twice is notified twice, and
        // one remove drops only one of the entries.
        if (null != listener) {
            this.listeners.add(listener);
        }
    }

    /**
     * 暴露给子Act用于解除绑定音乐服务状态改变监听
     * @param listener 监听器
     */
    public void removeListener(MusicStateListener listener) {
        if (null != listener) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void onRepeatModeChanged() {
        LogUtils.d(logTag, "onRepeatModeChanged: ");
        // Each callback below follows this pattern: log, then forward to every non-null listener
        // in the order they were added.
        for (MusicStateListener listener : listeners) {
            if (null != listener) {
                listener.onRepeatModeChanged();
            }
        }
    }

    @Override
    public void onPlayStateChanged() {
        LogUtils.d(logTag, "onPlayStateChanged: ");
        for (MusicStateListener listener : listeners) {
            if (null != listener) {
                listener.onPlayStateChanged();
            }
        }
    }

    @Override
    public void onPlayingMetaChanged() {
        LogUtils.d(logTag, "onPlayingMetaChanged: ");
        for (MusicStateListener listener : listeners) {
            if (null != listener) {
                listener.onPlayingMetaChanged();
            }
        }
    }

    @Override
    public void onQueueChanged() {
        LogUtils.d(logTag, "onQueueChanged: ");
        for (MusicStateListener listener : listeners) {
            if (null != listener) {
                listener.onQueueChanged();
            }
        }
    }

    @Override
    public void onMediaStoreChanged() {
        LogUtils.d(logTag, "onMediaStoreChanged: ");
        for (MusicStateListener listener : listeners) {
            if (null != listener) {
                listener.onMediaStoreChanged();
            }
        }
    }

    @Override
    public void onShuffleModeChanged() {
        LogUtils.d(logTag, "onShuffleModeChanged: ");
        for (MusicStateListener listener : listeners) {
            if (null != listener) {
                listener.onShuffleModeChanged();
            }
        }
    }

    @Override
    public void onServiceDisconnected() {
        LogUtils.d(logTag, "onServiceDisconnected: ");
        // 服务断开时注销广播
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        for (MusicStateListener listener : listeners) {
            if (null != listener) {
                listener.onServiceDisconnected();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解绑服务
        DeviceStateHelper.unbindFromService(musicServiceToken);
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onServiceConnected() {
        LogUtils.d(logTag, "onServiceConnected: ");
        // The receiver is registered before listeners are told, so broadcasts sent after
        // connection are not missed.
        registerMusicReceiver();
        for (MusicStateListener listener : listeners) {
            if (null != listener) {
                listener.onServiceConnected();
            }
        }
    }
}
