package v3;

/**
 * Smoothing of the toy's pressure readings: how many samples are averaged, the change below which
 * the output holds still, the largest raw value accepted, and the span that maps to 100 in the
 * adjusted value.
 */
public class ThresholdConfig {
  public final int samples;
  public final float deadband;
  public final float maxValue;
  public final float span;

  public ThresholdConfig(int samples, float deadband, float maxValue, float span) {
    this.samples = samples;
    this.deadband = deadband;
    this.maxValue = maxValue;
    this.span = span;
  }
}
