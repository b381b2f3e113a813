package mp4.tag;

import java.nio.ByteBuffer;

import org.jaudiotagger.audio.generic.j_2;
import org.jaudiotagger.audio.mp4.atom.a_2;

public class MeanBox extends a_2
{
    private String mean;

    /** The Mean Identifier */
    public static final String MEAN_IDENTIFIER = "mean";

    public static final int VERSION_LENGTH = 1;
    public static final int FLAGS_LENGTH = 3;
    public static final int PRE_DATA_LENGTH = 4;

    public MeanBox(org.jaudiotagger.audio.mp4.atom.c_2 header, ByteBuffer dataBuffer)
    {
        this.a = header;
        if (!header.e().equals(MEAN_IDENTIFIER))
        {
            throw new RuntimeException("Unable to process data box because identifier is:" + header.e());
        }

        // Offsets below count from dataBuffer's current position, where the slice begins.
        b = dataBuffer.slice();

        // The text follows a 4-byte prefix (1 version byte plus 3 flag bytes), so a length under
        // 4, or one beyond the slice, is rejected.
        if (header.a() < PRE_DATA_LENGTH || header.a() > b.remaining())
        {
            throw new RuntimeException("Unable to process mean box because length is:" + header.a());
        }

        mean = j_2.q(b, 4, header.a() - 4, header.b());        
    }


    /**
     * Return mean value
     */
    public String getMean()
    {
        return mean;
    }
}
