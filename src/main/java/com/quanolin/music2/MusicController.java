/*
 * Holds one process-wide Visualizer on the player's audio session and passes each waveform frame
 * to one set listener and to any number of added listeners. setSessionId builds the capture, and
 * setPlaying switches it on or off. The playing flag is remembered, so a capture created later
 * starts in the right state. Every frame goes through dispatch, which calls both callback names on
 * each listener, so a page that overrides either one gets the frames.
 */
package com.quanolin.music2;

import android.media.audiofx.Visualizer;

import com.quanolin.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Captures the waveform of the music service's audio session while a song plays and hands each
 * frame to the music pages (the wave views).
 */
public class MusicController {

    private static final String TAG = "MusicController";
    private static final MusicController INSTANCE = new MusicController();

    /** Hears the waveform frames; pages override the one of the two names they use. */
    public interface MusicListener {
        default void onWaveformData(byte[] data) {
        }

        default void onWaveData(byte[] data) {
        }
    }

    /**
     * Copy-on-write, so a listener may remove itself from inside a callback without breaking the
     * loop in dispatch.
     */
    private final List<MusicListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Separate from the list: setListener replaces it, and dispatch calls it before the listeners
     * in the list.
     */
    private MusicListener listener;
    private Visualizer visualizer;
    private boolean playing;

    public static MusicController getInstance() {
        return INSTANCE;
    }

    public void setListener(MusicListener listener) {
        this.listener = listener;
    }

    public void addListener(MusicListener l) {
        // Null listeners and ones already added are ignored, so a page that adds itself twice
        // still gets each frame only once through this list.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(MusicListener l) {
        listeners.remove(l);
    }

    /** Attaches the capture to an audio session; 0 (no session yet) releases it. */
    public void setSessionId(int sessionId) {
        // Any earlier capture is released first, so switching sessions never leaves two
        // Visualizers attached.
        release();
        if (sessionId == 0) {
            return;
        }
        try {
            visualizer = new Visualizer(sessionId);
            // Index 1 of the range is the largest capture size, which gives the most samples per
            // frame.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            // Captures the waveform only (waveform flag true, FFT flag false) at half the maximum
            // capture rate, so onFftDataCapture is never fed.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                    dispatch(waveform);
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            // Follows the last setPlaying value, so a session set while paused captures nothing
            // until playback starts.
            visualizer.setEnabled(playing);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "no capture on session " + sessionId + ": " + e);
            visualizer = null;
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (visualizer != null) {
            visualizer.setEnabled(playing);
        }
    }

    public boolean isPrepared() {
        return visualizer != null;
    }

    public boolean isReleased() {
        return visualizer == null;
    }

    public void release() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    void dispatch(byte[] waveform) {
        if (listener != null) {
            listener.onWaveformData(waveform);
            listener.onWaveData(waveform);
        }
        for (MusicListener l : listeners) {
            l.onWaveformData(waveform);
            l.onWaveData(waveform);
        }
    }
}
