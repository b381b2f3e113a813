package model;

/** One pressure reading of a training record: when (ms) and the sensor value. */
public class Sample {
  public long time;
  public int value;
}
