package com.quanolin.music2.soundfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quanolin.music2.model.Song;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The song level music mode sends to the toy: the loudness at the playback position, relative to
 * the song's loudest part.
 */
public class SoundFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** 8000 Hz mono 16-bit: one frame (1024 samples, 128 ms) at amplitude 1000, one at 4000. */
    private File wav() throws IOException {
        int samples = 2 * SoundFile.SAMPLES_PER_FRAME;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000)
                .putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            int amplitude = i < SoundFile.SAMPLES_PER_FRAME ? 1000 : 4000;
            b.putShort((short) (i % 2 == 0 ? amplitude : -amplitude));
        }
        File f = folder.newFile("tone.wav");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        return f;
    }

    private static Song song(File f) {
        return new Song(1, "tone", "", "", 1, 256, f.getPath());
    }

    @Test
    public void levelFollowsTheLoudnessAtThePosition() throws IOException {
        SoundFile sf = SoundFile.create(song(wav()), null);
        assertEquals(25, sf.levelAt(0));
        assertEquals(100, sf.levelAt(200));
        assertEquals(0, sf.levelAt(5000));
    }

    @Test
    public void missingOrUnreadableSongsFail() throws IOException {
        try {
            SoundFile.create(song(new File(folder.getRoot(), "gone.wav")), null);
            fail();
        } catch (FileNotFoundException expected) {
        }
        File mp3 = folder.newFile("song.mp3");
        try (FileOutputStream out = new FileOutputStream(mp3)) {
            out.write("ID3 not a wave".getBytes());
        }
        try {
            SoundFile.create(song(mp3), null);
            fail();
        } catch (FileNotFoundException e) {
            fail();
        } catch (IOException expected) {
        }
    }
}
