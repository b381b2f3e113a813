/*
 * Reads the string held in an MP4 "mean" box. It first checks that the box id is "mean" and that
 * the data length is at least 4 and fits in the buffer. The first four payload bytes, a version
 * byte and three flag bytes, are skipped.
 */
package mp4.tag;

import java.nio.ByteBuffer;

import org.jaudiotagger.audio.generic.Utils;
import org.jaudiotagger.audio.mp4.atom.AbstractMp4Box;

public class MeanBox extends AbstractMp4Box
{
    private String mean;

    /** The Mean Identifier */
    public static final String MEAN_IDENTIFIER = "mean";

    public static final int VERSION_LENGTH = 1;
    public static final int FLAGS_LENGTH = 3;
    public static final int PRE_DATA_LENGTH = 4;

    public MeanBox(org.jaudiotagger.audio.mp4.atom.Mp4BoxHeader header, ByteBuffer dataBuffer)
    {
        this.header = header;
        if (!header.getId().equals(MEAN_IDENTIFIER))
        {
            throw new RuntimeException("Unable to process data box because identifier is:" + header.getId());
        }

        // Offsets are taken from the buffer's current position, and the length check uses only
        // what remains from there.
        dataBuffer = dataBuffer.slice();

        if (header.getDataLength() < PRE_DATA_LENGTH || header.getDataLength() > dataBuffer.remaining())
        {
            throw new RuntimeException("Unable to process mean box because length is:" + header.getDataLength());
        }

        // For a data length of 20, this reads 16 bytes from offset 4 using the header's encoding.
        mean = Utils.getString(dataBuffer, 4, header.getDataLength() - 4, header.getEncoding());        
    }


    /**
     * Return mean value
     */
    public String getMean()
    {
        return mean;
    }
}
