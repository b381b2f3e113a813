/*
 * Turns what is playing on the output mix into motor strength. The constructor attaches a
 * Visualizer to session 0 and registers waveform capture at half the maximum rate; enable starts
 * the captures and stop ends them. Each waveform's mean amplitude is scaled to a percentage, sent
 * to updatePwm, and used to re-arm a 300 ms timer whose expiry stops vibration, so the motor halts
 * once captures stop arriving.
 */
package com.quanolin.service;

import android.media.audiofx.Visualizer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quanolin.manager.DeviceController;

public class MusicVisualizer {

    private static final String tag = "b";
    private Visualizer visualizer;
    private final int MSG_STOP = 1;
    private final int STOP_DELAY_MS = 300;



    private MusicVisualizer.WaveformListener listener;

    static String getTag() {
        return tag;
    }

    private long sumAbs(byte[] fft) {
        long t = 0;
        for (int i = 0; i < fft.length; i++) {
            t += Math.abs(fft[i]);
        }
        return t;
    }

    /**
     * Samples are unsigned 8-bit values centred on 128, so each is re-centred and its absolute
     * value summed. For example, {138, 124, 134} gives (10 + 4 + 6) / 3 = 6.
     */
    private long averageAmplitude(byte[] wave) {
        long t = 0;
        for (int i = 0; i < wave.length; i++) {
            t += Math.abs((wave[i] & 0xFF) - 128);
        }
        return Math.abs(t / wave.length);
    }

    public MusicVisualizer() {

        initVisualizer();
    }

    private final Handler stopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_STOP) {
                Log.d(MusicVisualizer.getTag(), "VISUAL_ENGINE_STOP");
                DeviceController.getInstance().stopVibe();
            }

        }
    };

    public void initVisualizer() {
        if (visualizer != null) {
            visualizer = null;
        }
        visualizer = new Visualizer(0);
        visualizer.setEnabled(false);
        // Uses the largest capture size the platform allows.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener()

        {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] wave, int samplingRate) {

                if (listener != null) {
                    listener.onWaveform(wave);
                }
                int i = (int) averageAmplitude(wave);
                // An average of 40 maps to 100: 20 gives 50, while 45 gives 112 and is dropped,
                // leaving the last level in place and not re-arming the stop timer.
                i = i * 100 / 40;
                if (i <= 100) {
                    // Removing before sending keeps a single pending stop, pushed back by each
                    // accepted waveform.
                    stopHandler.removeMessages(MSG_STOP);
                    stopHandler.sendEmptyMessageDelayed(MSG_STOP, STOP_DELAY_MS);
                    DeviceController.getInstance().updatePwm(i, "music wave");
                }
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft,
                                         int samplingRate) {
                Log.d(MusicVisualizer.getTag(), "onFftDataCapture");
                int i = (int) sumAbs(fft);
                i = i * 100 / 40;
                if (i <= 100) {

                    DeviceController.getInstance().updatePwm(i, "music fft");
                }
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
    }

    public void setWaveListener(WaveformListener l) {
        listener = l;
    }

    public void enable() {
        visualizer.setEnabled(true);
    }

    public void stop() {
        // The pending stop is cancelled and vibration stopped at once rather than after the delay.
        visualizer.setEnabled(false);
        stopHandler.removeMessages(MSG_STOP);
        DeviceController.getInstance().stopVibe();
    }

    public interface WaveformListener {
        void onWaveform(byte[] wave);
    }
}
