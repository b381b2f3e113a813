/*
 * Decodes a song file with MediaExtractor and MediaCodec and reduces it to one loudness value per
 * 1024 mixed samples, so a player can look up how loud the song is at any playback time. create
 * feeds compressed samples into the decoder and drains the PCM output into a Frames accumulator.
 * It stops at end of stream or when the progress listener declines. The finished gains, the sample
 * rate and the loudest gain make up the immutable result. levelAt then maps a position in
 * milliseconds to its frame and scales that frame against the loudest one.
 */
package com.quanolin.music2.soundfile;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.quanolin.music2.model.Song;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * The loudness of a song over time: the song's samples cut into frames of SAMPLES_PER_FRAME, each
 * frame's RMS amplitude kept as its gain. The platform's decoder reads the song's audio track
 * (any format the phone plays) into 16-bit PCM.
 */
public class SoundFile {

    public static final int SAMPLES_PER_FRAME = 1024;
    /**
     * The timeout for each dequeue call, in microseconds. It keeps the loop alternating between
     * input and output instead of blocking on one side.
     */
    private static final long TIMEOUT_US = 10000;

    /** Hears how far reading has come, as a fraction 0..1; returning false stops reading. */
    public interface ProgressListener {
        boolean reportProgress(double fraction);
    }

    private final int sampleRate;
    private final int[] frameGains;
    private final int maxGain;

    private SoundFile(int sampleRate, int[] frameGains) {
        this.sampleRate = sampleRate;
        this.frameGains = frameGains;
        // The loudest frame is found once here, so levelAt can scale without a scan. An empty or
        // silent song leaves it at 0.
        int max = 0;
        for (int gain : frameGains) {
            max = Math.max(max, gain);
        }
        this.maxGain = max;
    }

    public static SoundFile create(Song song, ProgressListener listener) throws IOException {
        // Only a real file path can be read. A song without one fails with FileNotFoundException
        // before any decoder is made.
        File file = new File(song.data == null ? "" : song.data);
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(file.getPath());
            MediaFormat format = null;
            // Takes the first track whose MIME type starts with audio/ and selects it, so the
            // extractor reads only that track.
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                MediaFormat track = extractor.getTrackFormat(i);
                String mime = track.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    format = track;
                    extractor.selectTrack(i);
                }
            }
            if (format == null) {
                throw new IOException("no audio track");
            }
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            // The container's channel count is a first value only. An output format change below
            // replaces it with the decoder's own count.
            Frames frames = new Frames(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // When the container gives no duration, progress is never reported.
            long duration = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        // A negative size means the extractor has no samples left. An empty buffer
                        // flagged end-of-stream is then queued so the decoder flushes its last
                        // output.
                        inputDone = size < 0;
                        codec.queueInputBuffer(in, 0, Math.max(size, 0), inputDone ? 0 : extractor.getSampleTime(),
                                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                    }
                }
                // Output is drained on every pass, including after input ends, until a buffer
                // carries the end-of-stream flag.
                int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat pcm = codec.getOutputFormat();
                    frames.channels = pcm.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    sampleRate = pcm.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                } else if (out >= 0) {
                    ByteBuffer pcm = codec.getOutputBuffer(out);
                    // Limits the view to the valid bytes. The 16-bit PCM is read as shorts in the
                    // device's native byte order.
                    pcm.position(info.offset).limit(info.offset + info.size);
                    frames.add(pcm.slice().order(ByteOrder.nativeOrder()).asShortBuffer());
                    codec.releaseOutputBuffer(out, false);
                    // Example: at 90 s of a 180 s song the listener gets 0.5. If it returns false,
                    // decoding stops early, and the frames read so far are still returned.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 || (listener != null && duration > 0
                            && !listener.reportProgress(Math.min(1, info.presentationTimeUs / (double) duration)))) {
                        break;
                    }
                }
            }
            return new SoundFile(sampleRate, frames.gains());
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        } finally {
            // Runs on success and on every failure path. The codec is null if creating it failed.
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    /** Cuts the decoded samples (channels interleaved) into frames and keeps each frame's RMS. */
    private static final class Frames {
        /**
         * Not final, because create updates it when the decoder reports its real output format.
         */
        int channels;
        /**
         * Starts with 16 slots and doubles when full; the 17th frame grows the array to 32.
         */
        private int[] gains = new int[16];
        private int count;
        private double sum;
        private int samples;

        Frames(int channels) {
            this.channels = channels;
        }

        void add(ShortBuffer pcm) {
            while (pcm.remaining() >= channels) {
                // Averages the channels into one sample. Stereo values 100 and 300 give 200, which
                // adds 40000 to the running sum of squares.
                double mixed = 0;
                for (int c = 0; c < channels; c++) {
                    mixed += pcm.get();
                }
                mixed /= channels;
                sum += mixed * mixed;
                // After 1024 mixed samples the frame closes; its gain is the square root of the
                // mean square.
                if (++samples == SAMPLES_PER_FRAME) {
                    close();
                }
            }
        }

        private void close() {
            if (count == gains.length) {
                gains = java.util.Arrays.copyOf(gains, count * 2);
            }
            // RMS example: 1024 samples all at 200 give a sum of 40,960,000, a mean of 40000 and a
            // gain of 200.
            gains[count++] = (int) Math.sqrt(sum / samples);
            sum = 0;
            samples = 0;
        }

        int[] gains() {
            // A shorter last frame is still closed and averaged over its own sample count.
            if (samples > 0) {
                close();
            }
            // Trimmed to the frames that were actually filled.
            return java.util.Arrays.copyOf(gains, count);
        }
    }

    /** The loudness at a playback position as a level 0..100 of the song's loudest frame. */
    public int levelAt(long positionMs) {
        // Example: 2000 ms at 44100 Hz is 88200 samples, and 88200 / 1024 is frame 86. If that
        // frame's gain is half the loudest, the level is 50. positionMs is a long, so the product
        // is computed in long.
        int frame = (int) (positionMs * sampleRate / 1000 / SAMPLES_PER_FRAME);
        // Positions before the start or past the last frame, and songs whose loudest gain is 0,
        // give 0.
        if (frame < 0 || frame >= frameGains.length || maxGain == 0) {
            return 0;
        }
        return frameGains[frame] * 100 / maxGain;
    }
}
