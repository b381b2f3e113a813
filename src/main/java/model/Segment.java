package model;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a training record: its position, its step code (such as "SB2", "SE2", "H", "R"),
 * its duration and its readings.
 */
public class Segment {
  public int index;
  public String code;
  public int duration;
  public List<Sample> samples = new ArrayList<>();
}
