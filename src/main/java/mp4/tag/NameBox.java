/*
 * Reads the string held in an MP4 "name" box. It first checks that the box id is "name" and that
 * the data length is at least 4 and fits in the buffer. The leading version byte and three flag
 * bytes are skipped.
 */
package mp4.tag;

import java.nio.ByteBuffer;

import org.jaudiotagger.audio.generic.Utils;
import org.jaudiotagger.audio.mp4.atom.AbstractMp4Box;

public class NameBox extends AbstractMp4Box
{
    private String name;

    /** The Data Identifier */
    public static final String NAME_IDENTIFIER = "name";

    public static final int VERSION_LENGTH = 1;
    public static final int FLAGS_LENGTH = 3;
    public static final int PRE_DATA_LENGTH = 4;

    public NameBox(org.jaudiotagger.audio.mp4.atom.Mp4BoxHeader header, ByteBuffer dataBuffer)
    {
        this.header = header;
        if (!header.getId().equals(NAME_IDENTIFIER))
        {
            throw new RuntimeException("Unable to process name box because identifier is:" + header.getId());
        }

        // Slicing makes offset 0 the buffer's current position, so the length check and the read
        // below both count from there.
        dataBuffer = dataBuffer.slice();

        if (header.getDataLength() < PRE_DATA_LENGTH || header.getDataLength() > dataBuffer.remaining())
        {
            throw new RuntimeException("Unable to process name box because length is:" + header.getDataLength());
        }

        // For a data length of 10, this reads 6 bytes from offset 4 using the header's encoding.
        name = Utils.getString(dataBuffer, 4, header.getDataLength() - 4, header.getEncoding());        
    }


    /**
     * Return name value
     */
    public String getName()
    {
        return name;
    }
}
