package com.quanolin.vtble;

/** Bytes received from the toy, as VTCommand.parse reads them. */
public class RawPacket {
  private final byte[] payload;

  public RawPacket(byte[] payload) {
    this.payload = payload;
  }

  public byte[] getPayload() {
    return payload;
  }
}
