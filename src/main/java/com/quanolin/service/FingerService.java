/*
 * Plays stored hand-painting gestures for bound clients and counts their steps down. play loads
 * the gesture list from the database, parses the chosen entry's JSON into a FingerChannel with
 * Gson, gives it to the FingerRhythmController and to each cached FingerView, and starts a Handler
 * tick that lowers remainingSteps once per interval. When the count is spent, listeners get
 * onCompleted and the same posture is played again, so playback repeats until the binder's stop is
 * called. Views are held weakly in a SparseArray keyed by view id, and controller callbacks are
 * forwarded to the registered FingerServiceListeners. views, gson and paintManager are set in
 * onCreate, so binder calls that use them need onCreate to have run.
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
import com.quanolin.handPaint.FingerRhythmController;
import com.quanolin.handPaint.PreferenceUtils;
import com.quanolin.handPaint.finger.FingerProgressListener;
import com.quanolin.handPaint.finger.FingerView;
import com.quanolin.handPaint.finger.PaintPatternList;
import com.quanolin.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FingerService extends Service implements FingerProgressListener {

    /**
     * Number of built-in postures; playIndex adds it so its indices start after them.
     */
    public static int fingerCount = PaintPatternList.postures.length;
    private final FingerBinder binder;
    @SuppressLint("HandlerLeak")
    private Handler handler;
    private Gson gson;
    private final int MSG_TICK = 0x123;
    private int totalSteps;
    private int remainingSteps;
    /**
     * Delay between countdown ticks, set by setSpeed to 333, 500 or 1000 ms.
     */
    private int tickIntervalMs = 1000;
    /**
     * Last pattern mode reported through onFingerCountChanged; 0 mutes progress callbacks and is
     * the only mode in which a touch state of 1 reports a stop.
     */
    private int state;
    private FingerRhythmController paintManager;
    private SparseArray<WeakReference<FingerView>> views;
    private String tag = FingerService.class.getSimpleName();
    /**
     * Restored from preferences when the service is constructed, then overwritten by every
     * loadGesture call.
     */
    private int posturePosition = (int) PreferenceUtils.getValue("SP_TAG_POSTURE_POSITION", 0);
    private boolean active = false;

    private ArrayList<FingerServiceListener> listeners;

    public FingerService() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Ticks reschedule themselves until the count reaches zero; one more tick then
                // completes and replays. Starting from 3 at 1000 ms, listeners see 2, 1 and 0, and
                // completion follows about three seconds after the first, immediate tick.
                if (msg.what == MSG_TICK) {
                    if (remainingSteps > 0) {
                        remainingSteps--;
                        if (listeners != null) {
                            for (FingerServiceListener l : listeners) {
                                l.onRemainingChanged(Math.max(0, remainingSteps));
                            }
                        }
                        sendEmptyMessageDelayed(MSG_TICK, tickIntervalMs);
                    } else {
                        removeMessages(MSG_TICK);
                        if (listeners != null) {
                            for (FingerServiceListener l : listeners) {
                                l.onCompleted(posturePosition);
                            }
                        }
                        // play reloads the channel, and loadChannel clears pending messages and
                        // starts a fresh countdown.
                        play(posturePosition);
                    }
                }
            }
        };
        binder = new FingerBinder(this);
    }

    private void removeView(int i) {
        if (views != null && views.indexOfKey(i) >= 0) {
            views.remove(i);
        }
    }

    /**
     * Also records index as the current posture even when it is out of range: with five stored
     * gestures, index 7 returns the first gesture while posturePosition stays 7. Returns null when
     * nothing is stored.
     */
    private GestureData loadGesture(int index) {
        posturePosition = index;
        List<GestureData> gestures = DatabaseHelper.getInstance().getAllGestureData();
        if (gestures == null || gestures.isEmpty()) {
            return null;
        }
        if (index >= gestures.size()) {
            return gestures.get(0);
        }
        return gestures.get(index);
    }

    private FingerChannel loadChannel(int index) {
        // Pending ticks are dropped first so an old countdown cannot run beside the new one.
        handler.removeCallbacksAndMessages(null);
        GestureData gesture = loadGesture(index);
        if (gesture != null) {
            if (listeners != null) {
                for (FingerServiceListener l : listeners) {
                    l.onGestureSelected(gesture.getName(), true);
                }
            }
            FingerChannel gestureData = gson.fromJson(gesture.getData(), FingerChannel.class);
            if (gestureData != null) {
                int ch0Size = gestureData.getChannel0().size();
                int position = paintManager.getFrameIndex();
                // When the first channel is empty no tick is started, though the parsed channel is
                // still returned.
                if (ch0Size > 0) {
                    // totalSteps covers the whole first channel, while remainingSteps covers only
                    // the part after the controller's current frame, so the countdown starts from
                    // the controller's position.
                    totalSteps = PaintPatternList.toSteps(ch0Size);
                    remainingSteps = PaintPatternList.toSteps(ch0Size - position);
                    handler.sendEmptyMessage(MSG_TICK);
                }
                return gestureData;
            }
        }
        return null;
    }

    private void startPlayback(int postureIndex) {
        paintManager.clearPoints();
        FingerChannel channel = loadChannel(postureIndex);
        if (channel != null) {
            setChannel(channel);
        }
    }

    private String getGestureName(int index) {
        // Looking up a name goes through loadGesture, so it also changes posturePosition and
        // therefore what replay plays next.
        GestureData gesture = loadGesture(index);
        return gesture != null ? gesture.getName() : "";
    }

    private void attachView(FingerView view) {
        cacheView(view.getId(), view);
    }

    private void setSpeed(float speed) {
        if (views != null && views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                int key = views.keyAt(i);
                // get the object by the key.
                if (views.indexOfKey(key) >= 0) {
                    WeakReference<FingerView> weakReference = views.get(key);
                    FingerView view = weakReference.get();
                    if (view != null) {
                        view.setSpeed(speed);
                    }
                }
            }
        }
        // Speeds of 0.8 and up tick every 333 ms, from 0.4 every 500 ms, below that every 1000 ms;
        // a speed of 0.5 thus gives 500. The new interval applies from the next scheduled tick.
        if (speed >= 0.8) {
            tickIntervalMs = 333;
        } else if (speed >= 0.4) {
            tickIntervalMs = 500;
        } else {
            tickIntervalMs = 1000;
        }
        FingerRhythmController.getInstance().setRhythmStrength(speed);
    }

    /**
     * Unlike play, this hands the channel only to the views and calls loadChannel once per live
     * view, so each view restarts the countdown and re-notifies listeners; with no live view
     * nothing is loaded.
     */
    private void playPosture(int index) {
        PreferenceUtils.putValue("SP_TAG_POSTURE_POSITION",index);
        active = true;
        if (views != null && views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                int key = views.keyAt(i);
                // get the object by the key.
                if (views.indexOfKey(key) >= 0) {
                    WeakReference<FingerView> weakReference = views.get(key);
                    FingerView view = weakReference.get();
                    if (view != null) {
                        view.setRemoteData(binder.getRemainingCount(), loadChannel(index));
                    }
                }
            }
        }
    }

    /**
     * Stops ticks, notifies listeners, resets views and stops the controller, but leaves active
     * unchanged; the binder's stop clears it.
     */
    private void stopPaint(boolean gestureComplete) {
        handler.removeCallbacksAndMessages(null);
        if (listeners != null) {
            for (FingerServiceListener l : listeners) {
                l.onStopped("stopHandPaint");
            }
        }
        if (views != null && views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                int key = views.keyAt(i);
                // get the object by the key.
                if (views.indexOfKey(key) >= 0) {
                    WeakReference<FingerView> weakReference = views.get(key);
                    FingerView view = weakReference.get();
                    if (view != null) {
                        view.reset(gestureComplete);
                    }
                }
            }
        }
        if (paintManager != null) {
            paintManager.stop();
        }
    }

    /**
     * The list is dropped when emptied, which is why every notification loop checks for null.
     */
    public void removeListener(FingerServiceListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            listeners = null;
        }
    }

    public void addListener(FingerServiceListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    private void play(int index) {
        LogUtils.d(tag, "paint service play: " + index);
        PreferenceUtils.putValue("SP_TAG_POSTURE_POSITION",index);
        active = true;
        startPlayback(index);
    }

    @Override
    public void onMoveStateChanged(int type) {
    }


    public void setChannel(FingerChannel fingerChannel) {
        if (paintManager != null) {
            paintManager.setChannel(fingerChannel);
        }
        if (views != null && views.size() > 0) {
            for (int i = 0; i < views.size(); i++) {
                int key = views.keyAt(i);
                // get the object by the key.
                if (views.indexOfKey(key) >= 0) {
                    WeakReference<FingerView> weakReference = views.get(key);
                    FingerView view = weakReference.get();
                    if (view != null) {
                        view.setDataFromRemote(fingerChannel);
                    }
                }
            }
        }
    }

    @Override
    public void onStrengthChanged(float progress) {
        // Progress is forwarded, truncated to an int, only while the mode is not 0.
        if (state != 0) {
            if (listeners != null) {
                for (FingerServiceListener l : listeners) {
                    l.onProgress((int) progress);
                }
            }
        }
    }

    @Override
    public void onFingerCountChanged(int currentPatternMode) {
        state = currentPatternMode;
        if (listeners != null) {
            for (FingerServiceListener l : listeners) {
                l.onModeChanged(currentPatternMode);
            }
        }
    }

    @Override
    public void onTouchStateChanged(int gestureState) {
        // Only reports a stop to listeners; playback itself is not halted here.
        if (state == 0) {
            if (gestureState == 1) {
                if (listeners != null) {
                    for (FingerServiceListener l : listeners) {
                        l.onStopped("gestureStateChanged");
                    }
                }
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        views = new SparseArray<>();
        gson = new Gson();
        paintManager = FingerRhythmController.getInstance();
        // Registered here and removed in onDestroy, which also cancels pending ticks so none fire
        // after the service is gone.
        paintManager.addListener(this);
    }

    @Override
    public void onDestroy() {
        if (paintManager != null) {
            paintManager.removeListener(this);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns the view already cached under key while it is still reachable; only when there is
     * none, or it was collected, is the given view stored and returned. So attaching a second view
     * with the same id keeps the first one.
     */
    public <T extends FingerView> T cacheView(int key, FingerView view) {

        T v = null;

        // get the object by the key.
        WeakReference<FingerView> weakReference = views.get(key);
        if (weakReference != null) {
            v = (T) weakReference.get();
        }

        if (v == null) {
            v = (T) (new WeakReference<>(view).get());
            views.put(key, new WeakReference<>(view));
        }

        return v;
    }

    public class FingerBinder extends Binder {

        /**
         * getService returns the outer instance directly, while the other methods go through this
         * weak reference.
         */
        WeakReference<FingerService> service;

        FingerBinder(FingerService service) {
            this.service = new WeakReference<>(service);
        }

        public FingerService getService() {
            return FingerService.this;
        }

        /**
         * replay refreshes only the views via playPosture; replayCurrent goes through play and
         * also sets the controller's channel.
         */
        public void replay() {
            service.get().playPosture(posturePosition);
        }

        public void replayCurrent() {
            service.get().play(posturePosition);
        }

        public void play(int gestureIndex) {
            service.get().play(gestureIndex);
        }

        public void playIndex(int index) {
            // If fingerCount is 8, index 2 plays entry 10.
            service.get().play(fingerCount + index);
        }

        public void stop(boolean gestureComplete) {
            active = false;
            service.get().stopPaint(gestureComplete);
        }

        public void attachViewTo(FingerView view) {
            service.get().attachView(view);
        }

        public void removeViewAt(int index) {
            service.get().removeView(index);
        }

        public String getGestureNameAt(int index) {
            return service.get().getGestureName(index);
        }

        public void setBinderSpeed(float speed) {
            service.get().setSpeed(speed);
        }

        public int getTotalSteps() {
            return totalSteps;
        }

        /**
         * Returns the controller's current frame index, not remainingSteps, and 0 while no
         * controller is set.
         */
        public int getRemainingCount() {
            if (paintManager != null) {
                return paintManager.getFrameIndex();
            }
            return 0;
        }

        public boolean isActive() {
            return active;
        }
    }
}
