package mp4.tag;

import java.nio.ByteBuffer;

import org.jaudiotagger.audio.generic.j_2;
import org.jaudiotagger.audio.mp4.atom.a_2;

public class NameBox extends a_2
{
    private String name;

    /** The Data Identifier */
    public static final String NAME_IDENTIFIER = "name";

    public static final int VERSION_LENGTH = 1;
    public static final int FLAGS_LENGTH = 3;
    public static final int PRE_DATA_LENGTH = 4;

    public NameBox(org.jaudiotagger.audio.mp4.atom.c_2 header, ByteBuffer dataBuffer)
    {
        this.a = header;
        if (!header.e().equals(NAME_IDENTIFIER))
        {
            throw new RuntimeException("Unable to process name box because identifier is:" + header.e());
        }

        // Offsets below are relative to dataBuffer's position at the time of the call.
        b = dataBuffer.slice();

        // The name follows 1 version byte and 3 flag bytes, so a length below 4, or one larger
        // than the slice, is rejected before reading.
        if (header.a() < PRE_DATA_LENGTH || header.a() > b.remaining())
        {
            throw new RuntimeException("Unable to process name box because length is:" + header.a());
        }

        name = j_2.q(b, 4, header.a() - 4, header.b());        
    }


    /**
     * Return name value
     */
    public String getName()
    {
        return name;
    }
}
