package com.quanolin.music2.soundfile;

import com.quanolin.music2.model.Song;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The loudness of a song over time: the song's samples cut into frames of SAMPLES_PER_FRAME, each
 * frame's RMS amplitude kept as its gain. Reads 16-bit PCM WAV files.
 */
public class SoundFile {

    public static final int SAMPLES_PER_FRAME = 1024;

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
        int max = 0;
        for (int gain : frameGains) {
            max = Math.max(max, gain);
        }
        this.maxGain = max;
    }

    public static SoundFile create(Song song, ProgressListener listener) throws IOException {
        File file = new File(song.data == null ? "" : song.data);
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        try (InputStream in = new FileInputStream(file)) {
            return read(in, file.length(), listener);
        }
    }

    static SoundFile read(InputStream stream, long length, ProgressListener listener) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        byte[] id = new byte[4];
        in.readFully(id);
        if (!"RIFF".equals(new String(id, "US-ASCII"))) {
            throw new IOException("not a WAV file");
        }
        readIntLE(in);
        in.readFully(id);
        if (!"WAVE".equals(new String(id, "US-ASCII"))) {
            throw new IOException("not a WAV file");
        }
        int channels = 0;
        int sampleRate = 0;
        int bits = 0;
        while (true) {
            in.readFully(id);
            String chunk = new String(id, "US-ASCII");
            int size = readIntLE(in);
            if (chunk.equals("fmt ")) {
                int format = readShortLE(in);
                channels = readShortLE(in);
                sampleRate = readIntLE(in);
                in.skipBytes(6);
                bits = readShortLE(in);
                in.skipBytes(size - 16);
                if (format != 1 || bits != 16 || channels < 1) {
                    throw new IOException("only 16-bit PCM is read");
                }
            } else if (chunk.equals("data")) {
                if (sampleRate == 0) {
                    throw new IOException("data before format");
                }
                return new SoundFile(sampleRate, readGains(in, size / (2 * channels), channels, listener));
            } else {
                in.skipBytes(size + (size & 1));
            }
        }
    }

    private static int[] readGains(DataInputStream in, int samples, int channels, ProgressListener listener)
            throws IOException {
        int frames = (samples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        int[] gains = new int[frames];
        for (int f = 0; f < frames; f++) {
            int count = Math.min(SAMPLES_PER_FRAME, samples - f * SAMPLES_PER_FRAME);
            double sum = 0;
            for (int i = 0; i < count; i++) {
                int mixed = 0;
                for (int c = 0; c < channels; c++) {
                    mixed += (short) readShortLE(in);
                }
                double v = mixed / (double) channels;
                sum += v * v;
            }
            gains[f] = (int) Math.sqrt(sum / count);
            if (listener != null && !listener.reportProgress((f + 1) / (double) frames)) {
                break;
            }
        }
        return gains;
    }

    private static int readIntLE(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private static int readShortLE(DataInputStream in) throws IOException {
        return Short.reverseBytes(in.readShort()) & 0xffff;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /** The loudness at a playback position as a level 0..100 of the song's loudest frame. */
    public int levelAt(long positionMs) {
        int frame = (int) (positionMs * sampleRate / 1000 / SAMPLES_PER_FRAME);
        if (frame < 0 || frame >= frameGains.length || maxGain == 0) {
            return 0;
        }
        return frameGains[frame] * 100 / maxGain;
    }
}
