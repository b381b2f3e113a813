package com.quanolin.vtble;

import java.nio.charset.StandardCharsets;

/** Byte formatting and packing for the toy protocol. */
public final class ByteUtils {

  private ByteUtils() {
  }

  /** "01 A0 FF"; empty for null. */
  public static String toHex(byte[] data) {
    if (data == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (byte b : data) {
      if (sb.length() > 0) {
        sb.append(' ');
      }
      sb.append(String.format("%02X", b & 0xff));
    }
    return sb.toString();
  }

  /** "01a0ff"; empty for null. */
  public static String toHexString(byte[] data) {
    return toHex(data).replace(" ", "").toLowerCase();
  }

  /** "[1, 160, 255]": unsigned values. */
  public static String toReadable(byte[] data) {
    return toArrayString(data);
  }

  public static String toArrayString(byte[] data) {
    if (data == null) {
      return "[]";
    }
    StringBuilder sb = new StringBuilder("[");
    for (int i = 0; i < data.length; i++) {
      sb.append(i == 0 ? "" : ", ").append(data[i] & 0xff);
    }
    return sb.append(']').toString();
  }

  public static String bytesToString(byte[] data) {
    return data == null ? "" : new String(data, StandardCharsets.UTF_8);
  }

  /** Drops NUL characters and surrounding blanks (fixed-size string fields are NUL padded). */
  public static String normalize(String s) {
    return s == null ? "" : s.replace("\u0000", "").trim();
  }

  /** Low byte first. */
  public static byte[] shortToBytes(int value) {
    return new byte[]{(byte) (value & 0xff), (byte) ((value >> 8) & 0xff)};
  }

  /** A byte count as two bytes, low byte first. */
  public static byte[] lengthToBytes(int length) {
    return shortToBytes(length);
  }
}
