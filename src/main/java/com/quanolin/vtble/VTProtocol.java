package com.quanolin.vtble;

/** Alarm protocol versions of the toy, as numbers compared with the stored device version. */
public final class VTProtocol {

  private VTProtocol() {
  }

  public enum Version {
    VERSION_1(1),
    VERSION_2(2);

    public final int version;

    Version(int version) {
      this.version = version;
    }
  }
}
