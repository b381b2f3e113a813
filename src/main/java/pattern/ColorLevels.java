package pattern;

/**
 * Level patterns (percent) drawn by the Eidolon float view's ear animation, one per dual-motor
 * mode: 0 off, 1 steady, 2 pulse, 3 wave, 4 climb, 5 off.
 */
public final class ColorLevels {

  private ColorLevels() {
  }

  public static final byte[][] levels = {
      {0},
      {60},
      {100, 0, 100, 0},
      {20, 40, 60, 80, 100, 80, 60, 40},
      {10, 25, 40, 55, 70, 85, 100},
      {0},
  };
}
