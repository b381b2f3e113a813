package com.quanolin.vtble.kvdb;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packs and unpacks the kvdb image the toy stores at its start address. The layout: the start
 * address (4 bytes, low byte first), the
 * record count, then per record the key length, the key (UTF-8), the value length and the value.
 */
public final class KvdbHelper {

  private KvdbHelper() {
  }

  public static byte[] buildWriteScript(List<VTKvdbScript> scripts, int startAddress) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(startAddress & 0xff);
    out.write((startAddress >> 8) & 0xff);
    out.write((startAddress >> 16) & 0xff);
    out.write((startAddress >> 24) & 0xff);
    out.write(scripts == null ? 0 : scripts.size());
    if (scripts != null) {
      for (VTKvdbScript script : scripts) {
        byte[] key = script.getKey().getBytes(StandardCharsets.UTF_8);
        byte[] value = (script.getValue() == null ? "" : script.getValue()).getBytes(StandardCharsets.UTF_8);
        out.write(key.length);
        out.write(key, 0, key.length);
        out.write(value.length);
        out.write(value, 0, value.length);
      }
    }
    return out.toByteArray();
  }

  /**
   * Returns each record as key: {"key": key, "value": value}; empty when the image is short,
   * belongs to another start address or is cut inside a record.
   */
  public static JSONObject parseReadScript(byte[] data, int startAddress) {
    JSONObject result = new JSONObject();
    if (data == null || data.length < 5) {
      return result;
    }
    int address = (data[0] & 0xff) | (data[1] & 0xff) << 8 | (data[2] & 0xff) << 16 | (data[3] & 0xff) << 24;
    if (address != startAddress) {
      return result;
    }
    int count = data[4] & 0xff;
    int pos = 5;
    try {
      for (int i = 0; i < count; i++) {
        int keyLength = data[pos++] & 0xff;
        String key = new String(data, pos, keyLength, StandardCharsets.UTF_8);
        pos += keyLength;
        int valueLength = data[pos++] & 0xff;
        String value = new String(data, pos, valueLength, StandardCharsets.UTF_8);
        pos += valueLength;
        result.put(key, new JSONObject().put("key", key).put("value", value));
      }
    } catch (IndexOutOfBoundsException | JSONException e) {
      return new JSONObject();
    }
    return result;
  }
}
