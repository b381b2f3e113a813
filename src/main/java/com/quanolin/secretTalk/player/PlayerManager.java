/*
 * Routes player controls from a screen to one of three interchangeable playback modes that drive a
 * device's motor: a song queue, a looping byte pattern table, and gestures played through a bound
 * FingerService. PlayerManager is used as a process-wide singleton; setModeId picks and caches the
 * active PlaybackMode, and the facade methods forward to it. The modes share the manager's
 * listener list to report progress, state changes and completed cycles, and they switch
 * DeviceController's PWM type as they play or pause. A separate HandPaintPlayer holds a binding to
 * HandPaintService for the hand-paint screen.
 */
package com.quanolin.secretTalk.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.v.magicmotion.R;
import com.quanolin.ConnectionType;
import com.quanolin.database.DatabaseHelper;
import com.quanolin.database.table.GestureData;
import com.quanolin.handPaint.finger.PaintPatternList;
import com.quanolin.manager.DeviceController;
import com.quanolin.music2.model.Song;
import com.quanolin.service.FingerService;
import com.quanolin.service.FingerServiceListener;
import com.quanolin.service.HandPaintService;
import com.quanolin.socket.SocketManager;
import com.quanolin.utils.MainApplication;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import app.context.LocaleHelper;
import app.pattern.PatternTable;
import music.DeviceStateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PlayerManager {

    private static final String TAG = "TalkPlayerManager";

    /**
     * Lazily created by getInstance; the public constructor still allows separate instances, which
     * would not share modes or listeners.
     */
    private static PlayerManager instance;
    /**
     * The active mode; methods such as getTitle, next and setIndex call into it directly, so
     * setModeId must have selected a mode first.
     */
    private PlaybackMode mode;
    private int modeId;
    /**
     * Caches one instance per mode id, so switching back to a mode reuses its state (index, step,
     * service binding) instead of building a new one.
     */
    private Map<Integer, PlaybackMode> modes = new HashMap<>();
    /**
     * Created on the first addListener and shared with every mode, which iterate it directly;
     * reset empties it.
     */
    private ArrayList<PlayerListener> listeners;

    public PlayerManager() {
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static PlayerManager getInstance() {
        if (instance == null){
            instance = new PlayerManager();
        }
        return instance;
    }
    public int getModeId() { return modeId; }
    public String getTitle() {
        return mode.getTitle();
    }
    public PlaybackMode getMode(){
        return mode;
    }
    public int getPosition() {
        return mode.getProgress();
    }
    public boolean isPlaying() {
        return mode.isPlaying();
    }
    public void next() {
        mode.next();
    }
    /**
     * Puts the device into remote type before pausing, the same type setSpeed uses when it drives
     * the motor directly.
     */
    public void stopPlayback() {
        if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_remote){
            DeviceController.getInstance().setPwmType(ConnectionType.type_remote);
        }
        mode.pause();
    }

    /**
     * Only resumes when the mode reports it is not playing, so a repeated call does not run the
     * mode's resume path again.
     */
    public void resume(){
        if (!isPlaying()){
            mode.resume();
        }
    }

    public void playIndex(int index) {
         mode.play(index);
    }
    /**
     * Drops all listeners first so a pause notification reaches nobody; stopPlayback leaves the
     * device in remote type, which the last line then replaces with override.
     */
    public void reset(){
        if (listeners != null){
            listeners.clear();
        }
        stopPlayback();
        DeviceController.getInstance().setPwmType(ConnectionType.type_override);
    }

    /**
     * Removes the single stored occurrence; addListener never stores duplicates, so one removal
     * suffices.
     */
    public void removeListener(PlayerListener listener) {
        if (listeners != null){
            int i = listeners.indexOf(listener);
            if (i >= 0){
                listeners.remove(i);
            }
        }
    }

    // Mode 3 keeps the current playback mode; 2 = sequence, 0 = music, 1 = gesture
    public void setModeId(int modeId) {
        // An id other than 0 to 3 finds nothing in the cache and leaves mode null; ids 0, 1 and 2
        // create their mode once and store it.
        if (modeId != 3) {
            PlaybackMode mode = modes.get(modeId);
            this.mode = mode;
            if (modeId == 2) {
                if (mode == null) {
                    mode = new SequenceMode();
                    this.mode = mode;
                    modes.put(modeId, mode);
                }
            } else if (modeId == 0) {
                if (mode == null) {
                    mode = new SongMode();
                    this.mode = mode;
                    modes.put(modeId, mode);
                }
            } else if (modeId == 1) {
                if (mode == null) {
                    mode = new GestureMode();
                    this.mode = mode;
                    modes.put(modeId, mode);
                }
            }
        }
        // The id is recorded even for 3, so getModeId reports 3 while the previously selected mode
        // stays active.
        this.modeId = modeId;
    }

    /**
     * A listener already in the list is not added again.
     */
    public void addListener(PlayerListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public void setIndex(int index) {
        mode.setIndex(index);
    }

    /**
     * Delegates to the mode while it plays, and always for GestureMode, which handles its own
     * paused case; otherwise the value drives the motor directly.
     */
    public void setSpeed(float speed, boolean isTouchUp){
            // && binds tighter than ||, so a null mode falls through to the else branch because
            // instanceof is false for null.
            if (mode != null && mode.isPlaying() || mode instanceof GestureMode){
                mode.setSpeed(speed, isTouchUp);
            } else {
                if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_remote){
                    DeviceController.getInstance().setPwmType(ConnectionType.type_remote);
                }
                // The speed is scaled by 100 before sending, e.g. 0.5 sends 50.
                int speedProgress = (int)(speed * 100);
                DeviceController.getInstance().sendLocalMotorData(speedProgress, "setSpeed press");
                // Releasing the touch stops the motor through the queue.
                if (isTouchUp){
                    DeviceController.getInstance().stopWithQueue();
                }
            }
    }

    /**
     * Does nothing while no mode is selected.
     */
    public void togglePlayPause(){
        if (mode != null){
            if (isPlaying()){
                mode.pause();
            } else {
                mode.resume();
            }
        }
    }

    /**
     * Plays the app's song queue through DeviceStateHelper; position, duration and playing state
     * all come from there, and index only tracks the last queue index opened here or set by
     * setIndex.
     */
    public class SongMode extends PlaybackMode{

        private int index;

        @Override
        public String getTitle() {
            Song song = DeviceStateHelper.getCurrentSong();
            // Joins title and artist with a hyphen, e.g. "Song-Artist".
            return song.title + "-" + song.artistName;
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public int getProgress() {
            return DeviceStateHelper.getPosition();
        }

        @Override
        public int getDuration() {
            return DeviceStateHelper.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return DeviceStateHelper.isPlaying();
        }

        @Override
        public void next() {
            // Hands the helper's next queue index to play, which opens it unless it equals the
            // current queue position.
            play(DeviceStateHelper.getNextIndex());
        }

        @Override
        public void pause() {
            DeviceStateHelper.pause();
        }

        @Override
        public void resume() {
            // Passing the current queue position makes play take its resume branch rather than
            // reopening the queue.
            play(DeviceStateHelper.getQueuePosition());
        }

        @Override
        public void play(int index) {
            // Playing needs the changeSpeed PWM type; it is set only when the type differs.
            if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_changeSpeed){
                DeviceController.getInstance().setPwmType(ConnectionType.type_changeSpeed);
            }
            // Selecting the song already at the queue position resumes it; any other index reopens
            // the current queue at that index.
            if (index == DeviceStateHelper.getQueuePosition()){
                LogUtils.log(TAG, "resumePlaying: " + index);
                DeviceStateHelper.resume();
            } else {
                LogUtils.log(TAG, "openQueue: " + index);
                this.index = index;
                DeviceStateHelper.openQueue(DeviceStateHelper.getQueue(), index, true);
            }
        }

        @Override
        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public void setSpeed(float speed, boolean isTouchUp) {
            // While the speed lock is on the change is ignored; otherwise speed is an offset above
            // the normal rate, e.g. 0.5 becomes rate 1.5.
            if (!ScreenUtils.isSpeedLocked()) {
                DeviceStateHelper.setSpeed(1 + speed);
            }
        }


        /**
         * Not part of PlaybackMode; the manager's togglePlayPause reaches the same pause and
         * resume through the abstract methods.
         */
        public void togglePlayPause() {
            if (isPlaying()){
                pause();
            } else {
                resume();
            }
        }
    }

    /**
     * Steps through one row of PatternTable.patterns on a Handler timer, sending each byte to the
     * motor and looping the row until paused; the row is chosen by index, which wraps to 0 at 9.
     */
    private class SequenceMode extends PlaybackMode{
        private int index;

        private boolean playing;
        /**
         * Position within the current row; it is advanced before each send, so a fresh start sends
         * entry 1 first and entry 0 only after the row wraps.
         */
        private int step = 0;
        /**
         * Bounds of the step delay in milliseconds: 42 at full speed and 250 at zero; progress and
         * duration are always measured with the 250 value.
         */
        private final int[] speeds = {42, 250};

        private byte[][] sequences;
        private Handler handler;
        /**
         * Starts at the slowest delay until setSpeed changes it.
         */
        private int delayMs = speeds[1];
        private static final int MSG_ADVANCE = 2;

        public SequenceMode() {
            // Requires construction on a thread with a Looper; each message advances one step and
            // reschedules itself, so one pending message keeps the loop running.
            handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_ADVANCE){
                        step ++;
                        // Wraps an index of 9 or more that reached this mode through play, which
                        // stores the index unchanged.
                        if (index >= 9) index = 0;
                        // At the end of the row step returns to 0 and every listener hears
                        // onCycleCompleted before that entry is sent.
                        if (step >= sequences[index].length){
                            step = 0;
                                if (listeners != null){
                                    for (int i = 0, size = listeners.size(); i < size; i++){
                                        listeners.get(i).onCycleCompleted();
                                    }
                                }
                        }
                        sendProgress(sequences[index][step]);
                        // Uses the current delayMs, so a setSpeed call takes effect from the next
                        // step.
                        handler.sendEmptyMessageDelayed(MSG_ADVANCE, delayMs);
                    }
                }
            };

            this.sequences = PatternTable.patterns;
        }

        @Override
        public String getTitle() {
            // Shows a one-based number, e.g. index 0 formats as 1.
            return String.format(LocaleHelper.getAppContext().getString(R.string.im_sequence), index + 1);
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public int getProgress() {
            // Each step counts as 250 ms whatever the actual delay, e.g. step 4 reports 1000.
            return step * speeds[1];
        }

        @Override
        public int getDuration() {
            // Row length times 250 ms, e.g. a 20-entry row gives 5000.
            return sequences[index].length * speeds[1];
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        /**
         * Moves to the following row, wrapping 8 to 0, and restarts it from its start.
         */
        @Override
        public void next() {
            index ++;
            if (index >= 9) index = 0;
            step = 0;
            play(index);
        }

        /**
         * Removing the pending message stops the loop while step is kept, so resume continues
         * where it stopped; listeners get onStateChanged with 2.
         */
        @Override
        public void pause() {
            playing = false;
            handler.removeMessages(MSG_ADVANCE);
            if (listeners != null){
                for (int i = 0, size = listeners.size(); i < size; i++) {
                    listeners.get(i).onStateChanged(2);
                }
            }
        }

        @Override
        public void resume() {
            play(index);
        }

        /**
         * Leaves step untouched, so resuming continues within the row; only next clears it.
         */
        @Override
        public void play(int index) {
            if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_changeSpeed){
                DeviceController.getInstance().setPwmType(ConnectionType.type_changeSpeed);
            }
            this.index = index;
            playing = true;

            // Sends the first message only if none is pending, so repeated play calls never start
            // a second timer loop.
            if (!handler.hasMessages(MSG_ADVANCE)){
                handler.sendEmptyMessage(MSG_ADVANCE);
            }
            if (listeners != null){
                for (int i = 0, size = listeners.size(); i < size; i++) {
                    // Reports with mode id 2, the same id setModeId uses for this mode.
                    listeners.get(i).onPlaybackUpdated(getDuration(), getProgress(), 2, index);
                }
            }
        }

        @Override
        public void setIndex(int index) {
            this.index = index;
            // Indexes of 9 or more wrap to 0.
            if (index >= 9) this.index = 0;
        }

        @Override
        public void setSpeed(float speed, boolean isTouchUp) {
            // Interpolates the delay linearly between the bounds: speed 1 gives 42 ms, 0 gives 250
            // ms, 0.5 gives 42 + 104 = 146 ms.
            delayMs = speeds[0] + (int)((speeds[1] - speeds[0]) * (1 - speed));
        }

        protected void sendProgress(int value){
            DeviceController.getInstance().sendLocalMotorData(value, "talk player");
        }
    }

    /**
     * Plays stored gestures through a bound FingerService and, in merge type, blends the service's
     * finger progress with a sensor value from setSpeed before sending it to the motor.
     */
    public class GestureMode extends PlaybackMode{

        private FingerService.FingerBinder binder;
        private Callback callback;
        private int gestureIndex;
        private int step;
        private boolean paused;
        /**
         * On connect it registers gestureListener with the service and tells the callback, which
         * resumes playback unless paused; on disconnect it unregisters and clears binder.
         */
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (FingerService.FingerBinder) service;
                binder.getService().addListener(gestureListener);
                if (callback != null) {
                    callback.onServiceBound(binder);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                binder.getService().removeListener(gestureListener);
                binder = null;
                if (callback != null) {
                    callback.onServiceUnbound();
                }
            }
        };

        /**
         * BIND_AUTO_CREATE creates the service if needed; the binder arrives later through
         * connection.
         */
        private void bindService() {
            ContextWrapper context = getContext();
            context.bindService(new Intent(context, FingerService.class).setPackage(context.getPackageName()), connection, Context.BIND_AUTO_CREATE);
        }

        /**
         * Binds through the application context from MainApplication rather than a screen's
         * context.
         */
        private ContextWrapper getContext() {
            Context context = MainApplication.get();
            return new ContextWrapper(context);
        }
        private FingerServiceListener gestureListener = new FingerServiceListener(){
            @Override
            public void onGestureSelected(String name, boolean isRepeat) {

            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                // Stores the latest finger value and resends it blended with the last sensor
                // value.
                fingerProgress = progress;
                applyProgress(sensorProgress, progress, "Talk finger");
            }

            @Override
            public void onModeChanged(int gestureId) {
                super.onModeChanged(gestureId);
            }

            @Override
            public void onStopped(String fileName) {
                // A stopped gesture zeroes the finger part and resends the sensor part alone; only
                // when that is also 0 is the motor stopped and menu info with false sent.
                super.onStopped(fileName);
                fingerProgress =0;
                applyProgress(sensorProgress, fingerProgress, fileName);
                    if (sensorProgress == 0){
                        DeviceController.getInstance().stopWithQueue();
                        SocketManager.getInstance().sendMenuModeInfo(false, PaintPatternList.menuType, 0, "");
                    }
            }

            @Override
            public void onCompleted(int time) {
                // Each finished gesture run is reported to every listener as a completed cycle.
                if (listeners != null){
                    for (int i = 0, size = listeners.size(); i < size; i++) {
                        listeners.get(i).onCycleCompleted();
                    }
                }
            }

            @Override
            public void onRemainingChanged(int steps) {
                // The steps played so far, for getProgress.
                step = binder.getTotalSteps() - steps;
            }

        };

        /**
         * Field initializers, including connection and gestureListener, run before this body, so
         * the bind started by setCallback already has its connection.
         */
        public GestureMode() {
            ScreenUtils.init();
            // Once bound, the current gesture is resumed unless paused, so creating this mode
            // starts playback after binding.
            setCallback(new Callback() {
                @Override
                public void onServiceBound(Object object) {
                    if (!paused) {
                        resume();
                    }
                }

                @Override
                public void onServiceUnbound() {

                }
            });
        }

        /**
         * Last value from the gesture service; reset to 0 when the gesture stops.
         */
        private int fingerProgress = 0;
        /**
         * Last sensor value from setSpeed in merge type, scaled to a percentage.
         */
        private int sensorProgress = 0;

        // Finger progress is the base; the sensor value fills the remaining range
        private void applyProgress(int sensorProgress, int fingerProgress, String fileName) {
                // Example: finger 40 and sensor 50 give 40 + 60 / 100 × 50 = 70; a finger value of
                // 100 leaves no room for the sensor.
                DeviceController.getInstance().sendLocalMotorData((int) (fingerProgress + (100 - fingerProgress) / 100f * sensorProgress), fileName);
        }

        @Override
        public String getTitle() {
            // Returns an empty title while no binder is bound or the lookup throws.
            try {
                return binder.getGestureNameAt(gestureIndex);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        public int getIndex() {
            return gestureIndex;
        }

        @Override
        public int getProgress() {
            // Each gesture step counts as 1000, e.g. with 10 total steps and 3 remaining, step is
            // 7 and this reports 7000.
            return step * 1000;
        }

        @Override
        public int getDuration() {
            // Falls back to 0 when the binder is missing or the call throws.
            try {
                return binder.getTotalSteps() * 1000;
            } catch (Exception e) {
            }
            return 0;
        }

        @Override
        public boolean isPlaying() {
            // Reports not playing while unbound.
            return binder != null ? binder.isActive() : false;
        }

        @Override
        public void next() {
            // The gesture count comes from the database; with no gestures nothing changes, and the
            // last index wraps to 0.
            List<GestureData> data = DatabaseHelper.getInstance().getAllGestureData();
            if (data == null || data.isEmpty()) return;

            gestureIndex ++;
            if (gestureIndex >= data.size()) gestureIndex = 0;
            step = 0;
            play(gestureIndex);
        }

        @Override
        public void pause() {
            // Set first so that a bind finishing later does not auto-resume.
            paused = true;
            if (binder != null){
                binder.stop(true);
                if (listeners != null){
                    for (int i = 0, size = listeners.size(); i < size; i++) {
                        listeners.get(i).onStateChanged(1);
                    }
                }
            } else {
                // Without a binder this only starts binding; the bound callback skips resume while paused.
                bindService();
            }
            // After any pause the device is in merge type, so setSpeed then blends the sensor
            // value with finger progress instead of changing gesture speed.
            if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_merge){
                DeviceController.getInstance().setPwmType(ConnectionType.type_merge);
            }
        }

        @Override
        public void resume() {
            play(gestureIndex);
        }

        @Override
        public void play(int index) {
            // paused is cleared even when no gestures exist and the method returns early.
            paused = false;
            List<GestureData> data = DatabaseHelper.getInstance().getAllGestureData();
            if (data == null || data.isEmpty()) return;
            if (DeviceController.getInstance().getDeviceType() != ConnectionType.type_changeSpeed){
                DeviceController.getInstance().setPwmType(ConnectionType.type_changeSpeed);
            }
            // Step survives replaying the same gesture but restarts at 0 for a different one.
            if (gestureIndex != index){
                step = 0;
            }
            gestureIndex = index;
            // With no binder yet playback is deferred: binding completes, the callback sees paused
            // false and calls resume, which plays gestureIndex again.
            if (binder != null){
                binder.play(index);

                if (listeners != null){
                    for (int i = 0, size = listeners.size(); i < size; i++) {
                        // Reports with mode id 1, the id setModeId uses for gestures.
                        listeners.get(i).onPlaybackUpdated(getDuration(), getProgress(), 1, index);
                    }
                }
            } else {
                bindService();
            }
        }

        @Override
        public void setIndex(int index) {
            gestureIndex = index;
        }

        @Override
        public void setSpeed(float speed, boolean isTouchUp) {
            // The PWM type decides what speed means: a sensor value in merge type, a gesture
            // playback rate in changeSpeed type; other types ignore it.
            ConnectionType type = DeviceController.getInstance().getDeviceType();
            if (type == ConnectionType.type_merge){
                sensorProgress = (int) (100* speed);
                // Stops only when both inputs are 0 and the touch is released; otherwise the
                // blended value is sent, e.g. finger 0 and speed 0.5 sends 50.
                if (fingerProgress == 0 && sensorProgress == 0 && isTouchUp){
                    DeviceController.getInstance().stopWithQueue();
                } else {
                    applyProgress(sensorProgress, fingerProgress, "talk paint sensor");
                }
            } else if (type == ConnectionType.type_changeSpeed){
                if (binder != null && binder.isActive()){
                    binder.setBinderSpeed(speed);
                }
            }
        }

        /**
         * Each call also starts a bind, and the new callback receives the next connect.
         */
        public void setCallback(Callback callback) {
            this.callback = callback;
            bindService();
        }

        public FingerService.FingerBinder getService() {
            return binder;
        }
    }

    /**
     * Contract each mode implements; progress and duration share one unit within a mode, 250 per
     * sequence step, 1000 per gesture step and DeviceStateHelper's values for songs.
     */
    public abstract class PlaybackMode {
        public abstract String getTitle();
        public abstract int getIndex();
        public abstract int getProgress();
        public abstract int getDuration();
        public abstract boolean isPlaying();
        public abstract void next();
        public abstract void pause();
        public abstract void resume();
        public abstract void play(int index);
        public abstract void setIndex(int index);

        public abstract void setSpeed(float speed, boolean isTouchUp);
    }

    /**
     * Stays null until setMode(1).
     */
    private HandPaintPlayer handPaintPlayer;

    /** Mode 1 is the hand-paint screen's player; getPlayer returns it once that mode is set. */
    public void setMode(int mode) {
        if (mode == 1 && handPaintPlayer == null) {
            handPaintPlayer = new HandPaintPlayer();
        }
    }

    /**
     * Returns null until setMode(1) has run.
     */
    public Object getPlayer() {
        return handPaintPlayer;
    }

    /**
     * The hand-paint screen's player: it keeps the binding to HandPaintService, so the screen
     * reuses it when it opens again.
     */
    public class HandPaintPlayer {
        private HandPaintService.PaintBinder binder;

        public HandPaintService.PaintBinder getBinder() {
            return binder;
        }

        /**
         * Each call binds with a new ServiceConnection; callback must be non-null because both
         * connection methods call it without a check.
         */
        public void bindService(Callback callback) {
            Context context = MainApplication.get();
            context.bindService(new Intent(context, HandPaintService.class).setPackage(context.getPackageName()), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    binder = (HandPaintService.PaintBinder) service;
                    callback.onServiceBound(binder);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    binder = null;
                    callback.onServiceUnbound();
                }
            }, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Bind notifications for GestureMode and HandPaintPlayer; the bound object passed in is the
     * service's binder.
     */
    public interface Callback{
        void onServiceBound(Object obj);
        void onServiceUnbound();
    }

}
