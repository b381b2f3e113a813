package com.quanolin.vtble;

public class VTCommand {
    public static final byte BYTE_ONE = 0x31;
    public static final byte BYTE_TWO = 0x32;
    public static final byte BYTE_THREE = 0x33;
    private int type;
    private int channel;
    private int mode;
    private int level;

    public VTCommand() {
    }

    public VTCommand(byte type, byte channel, byte mode, byte level) {
        this.type = (((int) type) & 0xFF);
        this.channel = (((int) channel) & 0xFF);
        this.mode = (((int) mode) & 0xFF);
        this.level = (((int) level) & 0xFF);
    }

    private VTCommand(RawPacket pkt) {
        byte[] input = pkt.getPayload();
        type = ((int) input[0] & 0xFF);
        channel = ((int) input[1] & 0xFF);
        mode = ((int) input[2] & 0xFF);
        level = ((int) input[3] & 0xFF);
    }

    /**
     * Returns null when the packet carries fewer than four bytes.
     */
    static VTCommand parse(RawPacket pkt) {
        return pkt.getPayload() != null && pkt.getPayload().length >= 4
                ? new VTCommand(pkt)
                : null;
    }

    public int getMode() {
        return mode;
    }

    public int getChannel() {
        return channel;
    }

    /** As a device model the four bytes are vendor, type, subType, model. */
    public int getType() {
        return channel;
    }

    public int getVendor() {
        return type;
    }

    public int getSubType() {
        return mode;
    }

    public int getModel() {
        return level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Vendor and type must be equal; a subtype or model of -1 (kept as 0xFF) matches any value.
     */
    public boolean matches(VTCommand other) {
        return getVendor() == other.getVendor() &&
                getChannel() == other.getChannel() &&
                (getMode() == 0xFF || getMode() == other.getMode()) &&
                (getLevel() == 0xFF || getLevel() == other.getLevel());
    }

    @Override
    public String toString() {
        return type + " - " + channel + " - " + mode + " - " + level;
    }
}
