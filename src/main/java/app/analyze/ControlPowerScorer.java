/*
 * Fills the four result fields of a GripResult from grip samples, using the trimming, stage and
 * lookup helpers it inherits. Relax degree and max grip power are trimmed averages of all sample
 * values. Hold duration is measured from runs above the max grip power and capped by a looked-up
 * stage duration. Control power counts completed rises above a trimmed average during the control
 * stage and scales that count to 0–10. scoreDuraMax reads report.maxGripPower, so
 * scoreMaxGripPower has to run before it.
 */
package app.analyze;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.shared.FileUtils;
import app.shared.Logger;
import model.Sample;

/**
 * Control Power
 */
public class ControlPowerScorer extends ScoreAnalyzer {
  public static final String TAG5 = "b";

  public ControlPowerScorer() {
    super();
  }

  /**
   * With minRatio 0 and maxRatio 9, the highest 90% of the sorted values are dropped and the
   * lowest tenth is averaged. For example, with 20 values the 18 highest are removed and the 2
   * lowest are averaged.
   */
  public void scoreRelaxDegree(GripResult report, List<Integer> scores) {
    //relax value
    report.relaxDegree = "" + trimmedAverage(scores, 0, 9);
  }

  /**
   * Drops the lowest 60% and the highest 10% of the sorted values. For example, with 20 values
   * only sorted positions 12 to 17 are averaged.
   */
  public void scoreMaxGripPower(GripResult report, List<Integer> scores) {
    //max grip power
    report.maxGripPower = "" + trimmedAverage(scores, 6f, 1f);
  }

  /**
   * A run starts when a value goes above the grip threshold and ends when a later value falls
   * below it; values equal to the threshold do neither. A run still open at the last sample is not
   * recorded. With no runs, maxDuration is left unchanged.
   */
  public void scoreDuraMax(GripResult report, List<Sample> samples) {
    List<Double> durations = new ArrayList<Double>();
    long recordStartTime = 0;
    // maxGripPower is written by scoreMaxGripPower as an integer string, so it parses; null counts
    // as threshold 0.
    int grip = Integer.parseInt(report.maxGripPower == null ? "0" : report.maxGripPower);
    for (Sample sample : samples) {
      // A recordStartTime of 0 means no run is open, so a run starting at sample time 0 is not
      // recognised.
      if (sample.value > grip && recordStartTime == 0) {
        recordStartTime = sample.time;
      }
      if (sample.value < grip && recordStartTime != 0) {
        double duration = FileUtils.roundToOneDecimal((sample.time - recordStartTime) / 1000f);
        // A run so short that it rounds to 0 seconds is still counted as 1 second.
        if (duration == 0) {
          duration = 1;
        }
        durations.add(duration);
        recordStartTime = 0;
      }
    }
    Double[] array = new Double[durations.size()];
    durations.toArray(array);
    Arrays.sort(array);
    if (array.length > 0) {
      int value = lookupValue(2);
      // Walks from the longest duration downwards and keeps the first one whose integer part does
      // not exceed the cap. For example, with durations 2.5, 4.0 and 7.3 and a cap of 5, the
      // result is "4.0". With a cap of 4 the result is "4".
      for (int i = array.length - 1; i >= 0; i--) {
        if (array[i].intValue() <= value) {
          if (array[i].intValue() == value) {
            report.maxDuration = "" + (int) value;
          } else {
            report.maxDuration = "" + array[i];
          }
          break;
        } else if (i == 0) {
          report.maxDuration = "" + (int) value;
        }
      }
    }
  }

  /**
   * An empty sample list and a list with no completed rise both score "1". Otherwise the number of
   * rises is compared with stageDuration(1).
   */
  public void scoreControlPower(GripResult report, List<Sample> controlSamples) {
    if (controlSamples.isEmpty()) {
      report.controlPower = "" + 1;
      return;
    }

    List<Integer> values = new ArrayList<Integer>();
    for (Sample data : controlSamples) {
      values.add((int)data.value);
    }
    Logger.info(TAG5,"控制力");
    // The threshold uses the same trimming as max grip power, but it is taken over the control
    // samples only.
    int average = trimmedAverage(values, 6, 1);
    long recordStartTime = 0;
    int duration = 0;
    int times = 0;
    for (Sample data : controlSamples) {
      if (data.value > average && recordStartTime == 0) {
        recordStartTime = data.time;
      }

      if (data.value < average && recordStartTime != 0) {
        duration++;
        recordStartTime = 0;
        continue;
      }
    }
    if (duration == 0) {
      report.controlPower = "" + 1;
      return;
    }
    times = duration;
    int controlPower = 0;
    int sysTime = stageDuration(1);
    // Example with sysTime 10: 25 rises gives 0, 13 rises gives 10 - 3 = 7, and 6 rises gives 6.
    if (times > sysTime * 2) {
      controlPower = 0;
    } else if (times <= sysTime * 2 && times > sysTime) {
      controlPower = sysTime - times % sysTime;
    } else if (times <= sysTime) {
      controlPower = times;
    }
    //turn to 10 score system
    controlPower = (int) ((controlPower * 10) / sysTime);
    report.controlPower = controlPower + "";
  }

}
