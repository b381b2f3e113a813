/*
 * Plays stored hand-drawn gestures and pushes them to registered drawing views and the device. A
 * posture is chosen by its position in DatabaseHelper's gesture list, parsed from JSON into a
 * FingerChannel, then given to the PaintController singleton and to every live cached
 * HandPaintView. The controller reports back through PaintListener, and those callbacks drive
 * DeviceController and the client's HandPaintCallback. A one-second countdown reports the seconds
 * left and, when it runs out, replays the saved posture. Clients act through PaintBinder.
 */
package com.quanolin.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.quanolin.database.DatabaseHelper;
import com.quanolin.database.table.FingerChannel;
import com.quanolin.database.table.GestureData;
import com.quanolin.handPaint.HandPaintView;
import com.quanolin.handPaint.PaintListener;
import com.quanolin.handPaint.PaintController;
import com.quanolin.handPaint.PaintUtils;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.manager.DeviceController;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * comments:手绘业务，本地与远端绘画，设备控制服务
 */

public class HandPaintService extends Service implements PaintListener {

    private String TAG = HandPaintService.class.getSimpleName();
    /**
     * Custom postures are addressed at positions from this count upward in the same gesture list,
     * so built-in gestures must come first in that list.
     */
    public static int POSTURE_COUNT = PaintUtils.POSTURES.length;
    /**
     * Views are keyed by view id at registration, and removeView must be given that same key; weak
     * references let views be collected while still cached.
     */
    private SparseArray<WeakReference<HandPaintView>> viewCache;
    private PaintController paintController;
    /**
     * Read once when the service is built and saved to preferences on every select or apply.
     */
    private int posturePosition = (int) PreferenceUtils.getValue("SP_TAG_POSTURE_POSITION", 0);
    /**
     * Set by select and apply, and cleared only through PaintBinder.stopPaint.
     */
    private boolean modified = false;
    private Gson gson;//转json
    /**
     * This holds the framesToSeconds result of the posture's total frame count, set in
     * loadPostureData.
     */
    private int frameCount;//共有的帧数
    private int countdown;//倒计时
    private HandPaintCallback callback;
    private final int MSG_COUNTDOWN = 0x123;
    private int paintMode;
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                // The first message is sent without delay, so a countdown of 3 reports 3, 2, 1 and
                // 0 one second apart, and the fifth tick replays the posture. Replaying restarts
                // the countdown, so the posture loops until stopped.
                if (countdown < 0) {
                    removeMessages(MSG_COUNTDOWN);
                    //恢复正在绘画内容
                    applyPosture(posturePosition);
                } else {
                    if (callback != null) {
                        callback.onTimeChanged(countdown);
                    }
                    countdown--;
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                }
            }
        }
    };

    @Override
    public void onModeChanged(int i) {
        // The mode is kept for the two callbacks below and passed to the client as its state.
        paintMode = i;
        if (callback != null) {
            callback.onStateChanged(i);
        }
    }

    @Override
    public void onStateChanged(int i) {
        // In mode 0, controller state 1 stops the vibration.
        if (paintMode == 0) {
            if (i == 1) {
                DeviceController.getInstance().stopVibe();
            }
        }
    }

    @Override
    public void onIntensityChanged(float i) {
        // Only a non-zero mode drives the motor; the float intensity is truncated to int for both
        // the device and the client.
        if (paintMode != 0) {
            DeviceController.getInstance().updatePwm((int) i, "hand paint");
            if (callback != null) {
                callback.onWaveChanged((int) i);
            }
        }
    }

    @Override
    public void onFrameChanged(int i) {

    }


    public class PaintBinder extends Binder {

        /**
         * Values are read straight from the enclosing service, while actions go through this weak
         * reference.
         */
        WeakReference<HandPaintService> serviceRef;

        PaintBinder(HandPaintService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        public int getCurrentFrame() {
            if (paintController != null) {
                return paintController.getCurrentFrame();
            } else {
                // With no controller the current frame reads as 0.
                return 0;
            }

        }

        public int getFrameCount() {
            return frameCount;
        }

        public void registerView(HandPaintView v) {
            serviceRef.get().registerView(v);
        }

        public void playPosture(int position) {
            serviceRef.get().applyPosture(position);
        }

        /**
         * For example, if POSTURE_COUNT were 10, custom posture 2 would play list position 12.
         */
        public void playCustomPosture(int posture) {
            //偏移
            serviceRef.get().applyPosture(POSTURE_COUNT + posture);
        }

        public void selectCurrentPosture() {
            // Selecting differs from playing: it hands the data to the views at the current frame
            // but does not reset the controller or dispatch to it.
            serviceRef.get().selectPosture(posturePosition);
        }

        public void playCurrentPosture() {
            serviceRef.get().applyPosture(posturePosition);
        }

        public String getPostureName(int position) {

            return serviceRef.get().getPostureName(position);
        }

        public boolean isModified() {
            return modified;
        }

        public void removeView(int hashCode) {
            serviceRef.get().removeView(hashCode);
        }

        public HandPaintService getService() {
            return HandPaintService.this;
        }


        public void stopPaint(boolean isOnlineDraw) {
            // The flag is cleared before stopping, so isModified reads false from then on.
            modified = false;
            serviceRef.get().stopPaint(isOnlineDraw);
        }


    }


    private void registerView(HandPaintView view) {
        cacheView(view.getId(), view);

    }

    /**
     * 是否是远端控制绘画传值过来的
     *
     * @param onlineType
     */
    private void stopPaint(boolean onlineType) {
        // The countdown is cleared first so its expiry cannot replay a posture after the stop.
        countdownHandler.removeCallbacksAndMessages(null);
        DeviceController.getInstance().stopVibe();
        //停止所有页面
        if (viewCache != null && viewCache.size() > 0) {
            for (int i = 0; i < viewCache.size(); i++) {
                int key = viewCache.keyAt(i);
                if (viewCache.indexOfKey(key) >= 0) {
                    WeakReference<HandPaintView> ref = viewCache.get(key);
                    HandPaintView chatImgView = ref.get();
                    if (chatImgView != null) {
                        // Each live view is reset with the flag saying whether the stop came from
                        // remote drawing.
                        chatImgView.reset(onlineType);
                    }
                }

            }
        }
        if (paintController != null) {
            //停止播放
            paintController.stop();
        }
    }

    private void selectPosture(int position) {
        PreferenceUtils.putValue("SP_TAG_POSTURE_POSITION", position);
        modified = true;
        if (viewCache != null && viewCache.size() > 0) {

            for (int i = 0; i < viewCache.size(); i++) {
                int key = viewCache.keyAt(i);
                if (viewCache.indexOfKey(key) >= 0) {
                    WeakReference<HandPaintView> ref = viewCache.get(key);
                    HandPaintView chatImgView = ref.get();
                    if (chatImgView != null) {
                        // loadPostureData runs once per live view, so each view re-parses the JSON
                        // and restarts the countdown. With no cached views, posturePosition in
                        // memory stays unchanged even though the preference was written.
                        chatImgView.playRemoteData(binder.getCurrentFrame(), loadPostureData(position));
                    }
                }

            }
        }
    }

    /**
     * 加载位置动作数据
     *
     * @param position
     */
    private FingerChannel loadPostureData(int position) {
        // Side effects: it cancels any running countdown and sets posturePosition.
        countdownHandler.removeCallbacksAndMessages(null);
        posturePosition = position;
        //获取对应的姿势数据
        GestureData mGestureData = getGestureData(position);
        // A missing gesture returns null with the countdown already cancelled, so nothing keeps
        // counting.
        if (mGestureData != null) {
            if (callback != null) {
                callback.onNameChanged(mGestureData.getName(), true);
            }
            //转为json
            FingerChannel gData = gson.fromJson(mGestureData.getData(), FingerChannel.class);
            if (gData != null) {
                // The frame count comes from channel 0 only.
                int count = gData.getChannel0().size();
                int curIndex = paintController.getCurrentFrame();//记录当前play到第几帧
                if (count > 0) {
                    frameCount = PaintUtils.framesToSeconds(count);
                    // The countdown covers only the frames still to play from the controller's
                    // current frame.
                    countdown = PaintUtils.framesToSeconds((count - curIndex));
                    countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
                }
                // Data with zero frames is still returned, but no countdown starts for it.
                return gData;
            }
        }
        return null;
    }

    private void applyPosture(int position) {
        PreferenceUtils.putValue("SP_TAG_POSTURE_POSITION", position);
        //自己绘画会覆盖修改过
        modified = true;
        playPosture(position);

    }

    private void playPosture(int position) {
        // The reset comes before loadPostureData, which reads the controller's current frame for
        // its countdown.
        paintController.reset();
        FingerChannel gData = loadPostureData(position);
        if (gData != null) {
            dispatchData(gData);
        }
    }


    private String getPostureName(int position) {

        // The name comes from the same database list, and the same position, that playback uses.
        return getGestureData(position).getName();
    }


    private void removeView(int hashCode) {
        if (viewCache != null) {
            if (viewCache.indexOfKey(hashCode) >= 0) {
                viewCache.remove(hashCode);
            }
        }

    }

    /**
     * The binder is built at field setup with this service as its weak target.
     */
    private final PaintBinder binder = new PaintBinder(this);
    /**
     * Only one callback is kept; each call replaces it, and null stops all client notifications.
     */
    public void setCallback(HandPaintCallback callback) {
        this.callback = callback;
    }



    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // viewCache and gson are created only here, so views cannot be registered and postures
        // cannot load before onCreate.
        viewCache = new SparseArray<>();
        gson = new Gson();
        paintController = PaintController.getInstance();
        // The controller is a shared singleton; setting this service as listener routes its mode,
        // state and intensity events here.
        paintController.setListener(this);

    }

    @Override
    public void onDestroy() {
        // Only the countdown is cancelled here; vibration and the controller are left as they are.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private GestureData getGestureData(int position) {
        // A position outside the list makes get throw.
        List<GestureData> mList = DatabaseHelper.getInstance().getAllGestureData();
        if (mList != null) {
            if (mList.size() > 0) {
                GestureData data = mList.get(position);
                if (data != null) {
                    return data;
                }
            }
        }
        return null;
    }

    //==============接收到远端数据，更新绘画======================
    public void dispatchData(FingerChannel gData) {
        //更新控制器数据
        if (paintController != null) {
            // The controller gets the data before the views, so both share the same posture.
            paintController.setData(gData);
        }

        //更新view
        if (viewCache != null && viewCache.size() > 0) {
            for (int i = 0; i < viewCache.size(); i++) {
                int key = viewCache.keyAt(i);
                if (viewCache.indexOfKey(key) >= 0) {
                    WeakReference<HandPaintView> ref = viewCache.get(key);
                    HandPaintView chatImgView = ref.get();
                    if (chatImgView != null) {
                        chatImgView.setDataFromRemote(gData);
                    }
                }
            }
        }

    }


    /**
     * A live view already cached under the key is kept and returned, and the given view is
     * ignored. For example, if view A is cached under id 5 and view B registers with id 5 while A
     * is alive, A stays. Only an empty or cleared slot stores the new view.
     */
    public <T extends HandPaintView> T cacheView(int key, HandPaintView view) {
        WeakReference<HandPaintView> ref = viewCache.get(key);
        T refView = null;
        if (ref != null) {
            refView = (T) ref.get();
        }

        if (refView == null) {
            refView = (T) new WeakReference<>(view).get();
            viewCache.put(key, new WeakReference(view));
        }

        return refView;
    }
}
