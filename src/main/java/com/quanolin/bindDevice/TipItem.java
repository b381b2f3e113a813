/*
 * Mutable pair of image and text resource IDs for one tip row, read by TipAdapter when it binds
 * the row.
 */
package com.quanolin.bindDevice;

public class TipItem {

  private int imageRes;
  private int textRes;

  public TipItem(int imageRes, int textRes) {
    this.imageRes = imageRes;
    this.textRes = textRes;
  }

  public int getImageRes() {
    return imageRes;
  }

  public int getTextRes() {
    return textRes;
  }

  public void setImageRes(int imageRes) {
    this.imageRes = imageRes;
  }

  public void setTextRes(int textRes) {
    this.textRes = textRes;
  }
}
