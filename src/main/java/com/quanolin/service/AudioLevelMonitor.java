/*
 * Samples the microphone on its own thread and reports a coarse loudness level to the Handler
 * given at construction. The constructor builds the AudioRecord, startMonitoring starts the
 * thread, and run reads 16-bit mono buffers, turns each into a decibel figure, maps it to a bucket
 * from 0 to 9 and posts it as message 1 with the bucket in arg1. A failure posts message -1
 * carrying the exception text. stopMonitoring and the read loop share this object's lock, so the
 * recorder is not released while a read holds it.
 */
package com.quanolin.service;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quanolin.manager.DeviceController;

import java.math.BigDecimal;

/**
 * 环境音检测
 */
public class AudioLevelMonitor extends Thread {

    private static final int sampleRateInHz = 44100;
    private static final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private static final int audioSrore = MediaRecorder.AudioSource.MIC;

    private static final int MSG_ERROR = -1;
    private static final double standardDbReference = 2e-06;
    private static final int DEFAULT_MIN_DB = -100;
    private static final int DEFAULT_MAX_LEVEL = 100;
    private volatile int bufferSize = 0;
    private volatile boolean isMonitoring = false;
    AudioRecord recorder = null;
    private Handler handler;

    public AudioLevelMonitor(Handler handler) {
        this.handler = handler;
        isMonitoring = false;
        // The minimum size is in bytes; the recorder gets twice that, which is what one read into
        // a short array of bufferSize elements fills.
        bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        recorder = new AudioRecord(audioSrore, sampleRateInHz, channelConfig, audioFormat, bufferSize * 2);
    }

    private static final int MSG_VOLUME = 1;

    /**
     * With a maximum level of 100, q is 5, so buckets start at 55, 60 and so on up to 95: 54.9
     * gives 0, 72.3 gives 4, and anything from 95 up gives 9.
     */
    private int toBucket(Double db) {
        int q = getMaxLevel() / 20;
        if (db < 11 * q) {
            return 0;
        } else if (db >= 11 * q && db < 12 * q) {
            return 1;
        } else if (db >= 12 * q && db < 13 * q) {
            return 2;
        } else if (db >= 13 * q && db < 14 * q) {
            return 3;
        } else if (db >= 14 * q && db < 15 * q) {
            return 4;
        } else if (db >= 15 * q && db < 16 * q) {
            return 5;
        } else if (db >= 16 * q && db < 17 * q) {
            return 6;
        } else if (db >= 17 * q && db < 18 * q) {
            return 7;
        } else if (db >= 18 * q && db < 19 * q) {
            return 8;
        } else {
            return 9;
        }
    }

    public int getMaxLevel() {
        return DEFAULT_MAX_LEVEL;
    }

    /**
     * Going through the decimal string makes half-up rounding act on the printed value, so
     * roundTo(72.345, 2) gives 72.35.
     */
    public double roundTo(double number, int posi) {
        BigDecimal bd = new BigDecimal(Double.toString(number));

        return bd.setScale(posi, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void startMonitoring() {
        isMonitoring = true;
        // Thread.start may only be called once, so a monitor can be started a single time.
        this.start();
    }

    public void stopMonitoring() {
        // Clearing the flag ends the capture loop; the recorder is released on the calling thread,
        // once a read in progress has returned.
        isMonitoring = false;
        DeviceController.getInstance().stopVibe();
        synchronized (this) {
            if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        try {

            recorder.startRecording();
            double v = 0;
            short[] data;
            while (isMonitoring) {
                data = new short[bufferSize];
                // The flag is checked again under the lock because stopMonitoring may have
                // released and nulled the recorder while this loop was waiting for it.
                synchronized (this) {
                    if (!isMonitoring) {
                        break;
                    }
                    recorder.read(data, 0, data.length);
                }

                for (int i = 0; i < (data.length - 1); i++) {

                    v += data[i] * data[i];
                }
                v /= data.length;
                v = Math.sqrt(v);
                // A zero level is skipped so log10 is never given zero; such buffers send nothing.
                if (v > 0) {
                    // A value of 1000 gives 20 × log10(1000 / 2e-06) ≈ 173.98, minus 100 is 73.98,
                    // which falls in bucket 4.
                    double db = roundTo(DEFAULT_MIN_DB + 20 * Math.log10(v / standardDbReference), 2);
                    Message msg = handler.obtainMessage(MSG_VOLUME);
                    msg.arg1 = toBucket(db);
                    handler.sendMessage(msg);
                }
            }
            // output done
            Message msg = handler.obtainMessage(MSG_VOLUME);
            msg.arg1 = toBucket(0.0);
            handler.sendMessage(msg);

        } catch (Exception ex) {
            ex.printStackTrace();
            // log exception and send error message
            Message msg = handler.obtainMessage(MSG_ERROR, "" + ex.getLocalizedMessage());
            handler.sendMessage(msg);
        }
        // Nothing is posted to this thread's looper, so it is quit and the thread ends with capture.
        Looper.myLooper().quit();
    }
}
