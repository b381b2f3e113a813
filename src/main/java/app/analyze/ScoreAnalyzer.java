/*
 * Base class that turns a recorded grip session into a scored report. An AsyncTask parses the
 * sensor data named by its argument into segments and splits out three sample sets: all values,
 * "H"/"R" segment samples, and the samples between the "SB2" and "SE2" markers. It then calls the
 * four abstract scorers on a GripResult. Each field is mapped to a 0–99 item score, and the
 * weighted sum becomes the total. When the "key_enable" preference is set, a JSON document with
 * value, range and level per item is passed to listener.uploadReport. stageDuration and
 * lookupValue read table, which the task assigns before scoring.
 */
package app.analyze;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.shared.FileUtils;
import app.shared.Logger;
import model.Sample;
import model.Segment;
import playback.PlayListener;
import app.context.SpUtils;
import sensor.SensorDataParser;

/**
 * Calculate scores
 */
public abstract class ScoreAnalyzer {
  public static final String TAG = "a";
  /**
   * onPostExecute calls uploadReport on this listener, so it must be assigned before the task
   * finishes or a NullPointerException follows.
   */
  public PlayListener listener;
  public SensorDataParser table;
  public List<Integer> scores;
  public List<Sample> relaxSamples;
  public List<Sample> controlSamples;
  /**
   * Sum of every segment's duration, exported as "totalTime".
   */
  public int totalTime;
  /**
   * Set by the task to the mean of roughly the highest 5% of all values (minRatio 9.5 removes the
   * lowest 95%).
   */
  public double maxValue =0;

  public ScoreAnalyzer() {
  }

  public abstract void scoreRelaxDegree(GripResult report, List<Integer> scores);

  public abstract void scoreMaxGripPower(GripResult report, List<Integer> scores);

  public abstract void scoreDuraMax(GripResult report, List<Sample> relaxSamples);

  public abstract void scoreControlPower(GripResult report, List<Sample> controlSamples);

  /**
   * Uses the index of the last segment carrying the stage's start code and of the last carrying
   * its end code: SE1 for stages 0 and 1, SE2 for stage 1, SE3 for stage 2, and SE1 for any other
   * stage. For example, start index 4 and end index 15 give (15 - 4 - 1) / 2 = 5. If either code
   * is absent, the result is 0.
   */
  public int stageDuration(int stage) {
    int sysStartIndex = -1;
    int sysEndIndex = -1;
    int duration = 0;
    String startCode = table.sensorCode(stage);
    String endCode = "SE1";
    switch (stage) {
      case 0:
        endCode = "SE1";
        break;
      case 1:
        endCode = "SE2";
        break;
      case 2:
        endCode = "SE3";
        break;
    }
    for (Segment segment : table.records) {
      if (segment.code.equals(startCode)) {
        sysStartIndex = segment.index;
      }
      if (segment.code.equals(endCode)) {
        sysEndIndex = segment.index;
      }
    }
    if (sysStartIndex != -1 && sysEndIndex != -1) {
      duration = (sysEndIndex - sysStartIndex - 1) / 2;
    }
    return duration;
  }

  /**
   * Ratios are given in tenths, and the count removed from each end of a sorted copy is floored.
   * For example, 10 values with minRatio 6 and maxRatio 1 remove 6 low and 1 high value and
   * average sorted positions 6 to 8. The two ratios together must not exceed 10, or subList gets a
   * start past its end. When trimming leaves nothing, the whole input is averaged instead.
   */
  public int trimmedAverage(List<Integer> input, float minRatio, float maxRatio) {
    List<Integer> maxData;
    if (input.isEmpty()) {
      return 0;
    }
    int dataCount = input.size();
    Integer[] sorted = new Integer[dataCount];
    input.toArray(sorted);
    Logger.debug(TAG, "sorted before: " + Arrays.toString(sorted));
    Arrays.sort(sorted);
    Logger.debug(TAG, "sorted after: " + Arrays.toString(sorted));
    int max_limit_index = (int) (dataCount * (maxRatio / 10.0f));
    int min_limit_index = (int) (dataCount * (minRatio / 10.0f));

    Logger.info(TAG,"dataCount:" + dataCount +"，minRemoveCount: "+ min_limit_index + ",maxRemoveCount: "+ max_limit_index );
    maxData = Arrays.asList(sorted).subList(min_limit_index, dataCount - max_limit_index);
    Logger.debug(TAG, "maxData: " + Arrays.toString(maxData.toArray()));
    return maxData.isEmpty()? average(input):average(maxData);
  }


  /**
   * Returns the duration of the last "H" segment found after the stage's start segment in list
   * order, or 0 if there is none. It serves as the hold-duration cap in scoreDuraMax, in the
   * DuraMax score and in the exported range.
   */
  public int lookupValue(int stage) {
    int duration = 0;
    String startCode = table.sensorCode(stage);
    int startIndex = -1;
    for (Segment segment : table.records) {
      if (segment.code.equals(startCode)) {
        startIndex = segment.index;
      }
      if (startIndex != -1 && segment.code.equals("H") && segment.index > startIndex) {
        duration = segment.duration;
      }
    }
    return duration;
  }

  public double getMaxValue() {
    Log.d(TAG,"getMaxValue: "+ maxValue);
    return maxValue;
  }

  public class AnalyzeTask extends AsyncTask<String, Integer, String> {
    public AnalyzeTask() {}

    public void onPreExecute() {
      super.onPreExecute();
      Logger.info(TAG,"start data analyze");
    }

    /**
     * Returns "{}" when no non-empty argument is given, when export is disabled, or when building
     * the JSON throws.
     */
    public String doInBackground(String... params) {
      if (params.length > 0 && !TextUtils.isEmpty(params[0])) {
        //Fetch the data
        table = new SensorDataParser(params[0]);
        // Populate the score information
        List<Sample> allSamples = new ArrayList<>();
        for (Segment segment : table.records) {
          if (segment.samples != null && !segment.samples.isEmpty()) {
            allSamples.addAll(segment.samples);
          }
        }
        List<Integer> sysData = new ArrayList<>();
        for (Sample sample : allSamples) {
          sysData.add(sample.value);
        }
        scores = sysData;

        // samples of the "H" and "R" segments
        List<Sample> relaxData = new ArrayList<>();
        for (Segment segment : table.records) {
          if (!segment.code.equals("H") && !segment.code.equals("R")) {
            continue;
          }
          relaxData.addAll(segment.samples);
        }
        relaxSamples = relaxData;

        // samples between the "SB2" and "SE2" markers
        List<Sample> controlData = new ArrayList<>();
        int startIndex = 0;
        int endIndex = 0;
        for (int i = 0; i < table.records.size(); i++) {
          if (table.records.get(i).code.equals("SB2")) {
            startIndex = i;
          } else if (table.records.get(i).code.equals("SE2")) {
            endIndex = i;
          }
        }
        // The range starts two segments past the SB2 marker, skipping the marker and the segment
        // after it, and stops before SE2.
        for (Segment segment : table.records.subList(startIndex + 2, endIndex)) {
          if (segment.samples != null && !segment.samples.isEmpty()) {
            controlData.addAll(segment.samples);
          }
        }
        controlSamples = controlData;

        // Calculate the total time
        int time = 0;
        for (Segment segment : table.records) {
          time += segment.duration;
        }
        totalTime = time;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = formatter.format(new Date());

        GripResult report = new GripResult();
        report.dateTime = dateTime;

        // Without relax samples, no scorer runs and every field is reported as "0".
        if (relaxSamples != null && !relaxSamples.isEmpty()) {
          maxValue = trimmedAverage(scores, 9.5f, 0);
          // The order matters because scoreDuraMax uses the maxGripPower string that
          // scoreMaxGripPower has just set.
          scoreRelaxDegree(report, scores);
          scoreMaxGripPower(report, scores);
          scoreDuraMax(report, relaxSamples);
          scoreControlPower(report, controlSamples);
          int relaxDegree = scoreItem(report, ScoreType.Score_RelaxDegree);
          float relaxDegreeWeight = getWeight(ScoreType.Score_RelaxDegree);
          int duraMax = scoreItem(report, ScoreType.Score_DuraMax);
          float duraMaxWeight = getWeight(ScoreType.Score_DuraMax);
          int controlPower = scoreItem(report, ScoreType.Score_ControlPower);
          float controlPowerWeight = getWeight(ScoreType.Score_ControlPower);
          int maxGripPower = scoreItem(report, ScoreType.Score_MaxGripPower);
          float maxGripPowerWeight = getWeight(ScoreType.Score_MaxGripPower);

          Logger.info(TAG,"TotalScore relaxDegree:" + relaxDegree + ",duraMax:" + duraMax + ",controlPower:" + controlPower + ",maxGripPower:" + maxGripPower);
          // The weights sum to 1.0. For example, item scores of 80 (relax), 60 (duration), 45
          // (control) and 90 (grip) give 32 + 9 + 2.25 + 36 = 79.25, which truncates to 79.
          int total = (int) (relaxDegree * relaxDegreeWeight +
                  duraMax * duraMaxWeight +
                  controlPower * controlPowerWeight +
                  maxGripPower * maxGripPowerWeight);
          report.sessionLabel = String.valueOf(total > 99 ? 99 : total);
        } else {
          report.relaxDegree = "0";
          report.maxGripPower = "0";
          report.controlPower = "0";
          report.maxDuration = "0";
          report.sessionLabel = "0";
        }
        // export json
        // When export is disabled, or building the JSON fails, the result is an empty "{}" object.
        if (SpUtils.getBoolean("key_enable", false)) {
          Logger.info(TAG,report.toString());
          // output JSON
          JSONObject json = new JSONObject();
          try {
            int courseId = SpUtils.getInt("key_course_info", 1);

            // relaxDegree
            int relaxDegreeVal = scoreItem(report, ScoreType.Score_RelaxDegree);
            // Each exported item holds its score, the band bounds, and the 1-based band index from
            // findRangeLevel.
            double[] relaxDegreeRange = new double[]{0, 60, 80, 100};
            JSONObject item = new JSONObject();
            item.put("value", relaxDegreeVal);
            item.put("range", FileUtils.toJsonArray(relaxDegreeRange));
            item.put("level", findRangeLevel(relaxDegreeVal, relaxDegreeRange));
            json.put("relaxDegree", item);

            // maxGripPower
            item = new JSONObject();
            int maxGripPowerVal = scoreItem(report, ScoreType.Score_MaxGripPower);
            double[] maxGripPowerRange = new double[]{0, 60, 80, 100};
            item.put("value", maxGripPowerVal);
            item.put("range", FileUtils.toJsonArray(maxGripPowerRange));
            item.put("level", findRangeLevel(maxGripPowerVal, maxGripPowerRange));
            json.put("maxGripPower", item);

            // controlPower
            item = new JSONObject();
            // Control power is exported as its raw 0–10 string rather than as an item score, but
            // it is parsed to an int for the level.
            String controlPowerVal = TextUtils.isEmpty(report.controlPower)?"0":report.controlPower;
            double[] controlPowerRange = new double[]{0, 4, 8, 10};
            item.put("value", controlPowerVal);
            item.put("range", FileUtils.toJsonArray(controlPowerRange));
            item.put("level", findRangeLevel(Integer.parseInt(controlPowerVal), controlPowerRange));
            json.put("controlPower", item);

            // duraMax
            item = new JSONObject();
            int sysVal = lookupValue(2);
            // The bounds are thirds of the looked-up cap. For example, a cap of 9 gives {0, 3.0,
            // 6.0, 9}.
            double[] duraMaxRange = new double[]{0, FileUtils.roundToOneDecimal(sysVal / 3f), FileUtils.roundToOneDecimal(2 * sysVal / 3f), sysVal};
            String duraMaxVal = TextUtils.isEmpty(report.maxDuration)?"0":report.maxDuration;
            item.put("value", duraMaxVal);
            item.put("range", FileUtils.toJsonArray(duraMaxRange));
            item.put("level", findRangeLevel(Double.parseDouble(duraMaxVal), duraMaxRange));
            json.put("duraMax", item);

            // score Total
            item = new JSONObject();
            int totalVal = Integer.parseInt(!TextUtils.isEmpty(report.sessionLabel)?report.sessionLabel:"0");
            double[] levels = new double[]{0, 10,30,60,70,80,90,100};
            item.put("value", totalVal);
            item.put("range", FileUtils.toJsonArray(levels));
            item.put("level", findRangeLevel(totalVal, levels));
            json.put("totalScore", item);

            // totalTime
            json.put("totalTime", totalTime);
            json.put("c_id", courseId);
            return json.toString();
          } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG,"exportReport error:"+e.getMessage());
          }
        } else {
          Logger.error(TAG,"key invalid");
        }
      }
      return new JSONObject().toString();
    }

    /**
     * Runs on the main thread and forwards whichever JSON string doInBackground produced,
     * including "{}".
     */
    public void onPostExecute(String s) {
      super.onPostExecute(s);
      listener.uploadReport(s);
    }
  }

  /**
   * Returns the 1-based band whose half-open interval (low, high] holds the value. A value at or
   * above the last bound gets length - 1, and a value at or below the first bound stays at 1. For
   * example, with {0, 60, 80, 100}: 70 gives 2, 60 gives 1, and 100 gives 3.
   */
  public final int findRangeLevel(double value, double[] levels) {
    int newLeve = 1;
    int leveLen = levels.length;

    if (leveLen > 0) {
      if (value >= levels[leveLen - 1]) {
        newLeve = leveLen - 1;
      } else {
        for (int i = 0; i < leveLen; i++) {
          if (value > levels[i] && value <= levels[i + 1]) {
            newLeve = i + 1;
          }
        }
      }

    }

    return newLeve;
  }

  /**
   * Piecewise linear mapping with breakpoints 204 and 409 (Math.round). The range 0–204 maps to
   * 0–60, 205–409 maps to 60–80, and above 409 maps toward 100 at 511. For example, 300 gives 96 *
   * 20 / 205 + 60 = 69.36, which truncates to 69. Negative input gives 0.
   */
  public int convertToScore(int originalScore) {
    if(originalScore<= Math.round(204.4) && originalScore>=0){
      return (int) (originalScore * 60.0/ Math.round(204.4));
    }else if(originalScore<= Math.round(408.8) && originalScore> Math.round(204.4)){
      return (int) ((originalScore - Math.round(204.4)) * 20.0/(Math.round(408.8)- Math.round(204.4))+60);
    }else if(originalScore> Math.round(408.8)){
      return (int) ((originalScore - Math.round(408.8)) * 20.0/(511.0- Math.round(408.8))+80);
    }else {
      return 0;
    }
  }
  public final int scoreItem(GripResult report, ScoreType type) {
    int itemScore;
    switch (type) {
      case Score_RelaxDegree:
        int value = (int)Float.parseFloat(TextUtils.isEmpty(report.relaxDegree)?"0":report.relaxDegree);
        // Relax degree bands: 0–10 maps to 0–60, 10–70 to 60–80, and above 70 toward 100 at 200.
        // For example, 40 gives 30 * 20 / 60 + 60 = 70.
        if(value <= 10 && value >=0){
          itemScore = (int) (value * 60.0/10.0);
        }else if(value <= 70 && value > 10){
          itemScore = (int) ((value - 10) * 20.0/(70.0-10.0)+60);
        }else if(value > 70){
          itemScore = (int) ((value - 70) * 20.0/(200.0-70.0)+80);
        }else {
          itemScore = 0;
        }
        break;
      case Score_MaxGripPower:
        itemScore = convertToScore((int)Float.parseFloat(TextUtils.isEmpty(report.maxGripPower)?"0":report.maxGripPower));
        break;
      case Score_DuraMax:
        float val = Float.parseFloat(TextUtils.isEmpty(report.maxDuration)?"0":report.maxDuration);
        int lookupValue = lookupValue(2);
        if(lookupValue==0){
          itemScore = 0;
          break;
        }
        int score = 0;
        // For example, a cap of 9 gives level1 = 3 and level2 = 6, so a duration of 4.5 scores 1.5
        // * 20 / 3 + 60 = 70.
        int level1 = Math.round((float) (lookupValue/3.0));
        int level2 = Math.round((float) (lookupValue*2/3.0));
        if(val<= level1 && val >=0){
          score = (int) (val * 60.0/level1);
        }else if(val <= level2 && val > level1){
          score = (int) ((val - level1) * 20.0/(level2-level1)+60);
        }else if(val > level2){
          score = (int) ((val - level2) * 20.0/(lookupValue-level2)+80);
        }else {
          score = 0;
        }
        itemScore = score;
        break;
      case Score_ControlPower:
        int hit = (int)Float.parseFloat(TextUtils.isEmpty(report.controlPower)?"0":report.controlPower);
        int controlScore;
        // Control power bands: 0–4 maps to 0–60, 4–8 to 60–80, and above 8 toward 100 at 10. A
        // value of 10 yields 100, which the final cap lowers to 99.
        if(hit<=4 && hit >=0){
          controlScore = (int) (hit * 60.0/4);
        }else if(hit <= 8 && hit > 4){
          controlScore = (int) ((hit - 4) * 20.0/(8-4)+60);
        }else if(hit > 8){
          controlScore = (int) ((hit - 8) * 20.0/(10-8)+80);
        }else {
          controlScore = 0;
        }
        itemScore = controlScore;
        break;
      default:
        itemScore = 888;
        break;
    }
    // scores are capped at 99
    return itemScore > 99 ? 99 : itemScore;
  }

  /**
   * The cast binds to total before the division, so the mean is truncated by integer division. For
   * example, [3, 4] gives 7 / 2 = 3.
   */
  public int average(List<Integer> samples) {
    if (samples.isEmpty()) {
      return 0;
    }

    double total = 0;
    for (int i = 0; i < samples.size(); i++) {
      total += samples.get(i);
    }
    return (int) total / samples.size();
  }

  /**
   * The four weights add up to 1.0, so the weighted total stays within the 0–99 range of the item
   * scores.
   */
  public float getWeight(ScoreType type) {
    float weight = 0.0f;
    switch (type) {
      case Score_RelaxDegree:
        weight = 0.40f;
        break;
      case Score_MaxGripPower:
        weight = 0.40f;
        break;
      case Score_ControlPower:
        weight = 0.05f;
        break;
      case Score_DuraMax:
        weight = 0.15f;
        break;
    }
    return weight;
  }

  public enum ScoreType {
    Score_RelaxDegree,
    Score_DuraMax,
    Score_ControlPower,
    Score_MaxGripPower
  }

}
