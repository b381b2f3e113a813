package com.quanolin.vtble.kvdb;

/** One key/value record of the toy's key-value store (kvdb). */
public class VTKvdbScript {
  private String key;
  private String value;

  public VTKvdbScript() {
  }

  public VTKvdbScript(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  public String getValue() {
    return value;
  }
}
