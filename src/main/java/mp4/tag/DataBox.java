/*
 * Decodes the payload of an MP4 data box. It rejects a box whose id is not "data" or whose data
 * length is under 8 or larger than the buffer. The payload begins with a version byte, a
 * three-byte type and four more bytes. The type, read from bytes 1 to 3, decides how the bytes
 * from offset 8 onward become a string value, a list of big-endian shorts, raw bytes, or a mix of
 * these. Any field that a type does not fill stays null.
 */
package mp4.tag;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.jaudiotagger.audio.generic.Utils;
import org.jaudiotagger.audio.mp4.atom.AbstractMp4Box;
import org.jaudiotagger.tag.mp4.field.Mp4FieldType;

/**
 * Box holding the value of a field.
 * <p/>
 * The identifier is always data
 */
public class DataBox extends AbstractMp4Box
{
    private int dataType;
    private String value;
    private List<Short> shortValues;
    private byte[] rawBytes;

    /** The Data Identifier */
    public static final String DATA_IDENTIFIER = "data";

    /**
     * These give the payload layout: 1 + 3 + 4 bytes make up the 8-byte PRE_DATA_LENGTH before the
     * value.
     */
    public static final int VERSION_LENGTH = 1;
    public static final int TYPE_LENGTH = 3;
    public static final int NULL_LENGTH = 4;
    public static final int PRE_DATA_LENGTH = 8;
    public static final int DATA_HEADER_LENGTH = 16;
    public static final int TYPE_POS = 1;
    public static final int TYPE_SHORT_LIST = 9;
    public static final int NUMBER_LENGTH = 2;

    public DataBox(org.jaudiotagger.audio.mp4.atom.Mp4BoxHeader header, ByteBuffer dataBuffer)
    {
        this.header = header;
        if (!header.getId().equals(DATA_IDENTIFIER))
        {
            throw new RuntimeException(
                    "Unable to process data box because identifier is:" + header.getId());
        }

        // Slicing makes every offset below relative to the buffer's current position. The length
        // check compares against what remains from that position.
        dataBuffer = dataBuffer.slice();

        if (header.getDataLength() < PRE_DATA_LENGTH || header.getDataLength() > dataBuffer.remaining())
        {
            throw new RuntimeException(
                    "Unable to process data box because length is:" + header.getDataLength());
        }

        //DataType is stored in bytes 1 to 3, the value starts after 8 bytes
        dataType = Utils.getIntBE(dataBuffer, 1, 3);
        if (dataType == Mp4FieldType.TEXT.getFileClassId())
        {
            value = Utils.getString(dataBuffer, 8, header.getDataLength() - 8, header.getEncoding());
        }
        else if(dataType == Mp4FieldType.IMPLICIT.getFileClassId())
        {
            shortValues = new ArrayList<Short>();
            int count;
            // Each pair of bytes after offset 8 becomes one short, so an odd trailing byte is
            // dropped. A payload of 00 01 00 0A gives [1, 10] and the value "1/10".
            for( count = 0;  count < (header.getDataLength() - 8)/2; count++)
            {
                shortValues.add(Utils.getShortBE(dataBuffer, count * 2 + 8, count * 2 + 8 + 1));
            }
            StringBuffer sb = new StringBuffer();
            ListIterator<Short> li = shortValues.listIterator();
            while(li.hasNext())
            {
                sb.append(li.next());
                if(li.hasNext())
                {
                    sb.append("/");
                }
            }
            value = sb.toString();
        }
        else if( dataType == Mp4FieldType.INTEGER.getFileClassId())
        {
            // The whole payload, bytes 8 through data length minus 1, is read as one big-endian
            // integer. The same bytes are also copied to rawBytes and read as shorts.
            value = "" + Utils.getIntBE(dataBuffer, 8, header.getDataLength() - 1);
            rawBytes = new byte[header.getDataLength() - 8];
            // The slice position is saved and restored around the relative get, so the buffer ends
            // where it started.
            int position = dataBuffer.position();
            dataBuffer.position(position + 8);
            dataBuffer.get(rawBytes);
            dataBuffer.position(position);
            shortValues = new ArrayList<Short>();
            int count;
            for( count = 0;  count < (header.getDataLength() - 8)/2; count++)
            {
                shortValues.add(Utils.getShortBE(dataBuffer, count * 2 + 8, count * 2 + 8 + 1));
            }
        }
        else if (dataType == Mp4FieldType.COVERART_JPEG.getFileClassId())
        {
            // This type is read as a string, just like text. Any type not handled above leaves
            // value, shortValues and rawBytes all null.
            value = Utils.getString(dataBuffer, 8, header.getDataLength() - 8, header.getEncoding());         
        }        
    }
    
    public byte[] getRawBytes()
    {
        return rawBytes;
    }

    /**
     * Return string value
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Return short values
     */
    public List<Short> getShortValues()
    {
        return shortValues;
    }


    public int getDataType()
    {
        return dataType;
    }
}
