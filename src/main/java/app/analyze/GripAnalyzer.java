/*
 * Scores one grip session into the string fields of a GripResult, using the inherited helpers
 * getMaxValue, stageDuration, lookupValue and trimmedAverage. Most scores come out as "0" when
 * getMaxValue() is below 500. scoreControlPower keeps a sliding window of recent samples in public
 * fields, clears it at the start of each full run and leaves it filled afterwards. convertToScore
 * maps a raw value to a score in bands measured against half of getMaxValue().
 */
package app.analyze;

import app.shared.FileUtils;
import app.shared.Logger;
import model.Sample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class GripAnalyzer extends ScoreAnalyzer {
    public static final String TAG = "c";
    /**
     * Holds at most the last eight sample values seen by scoreControlPower.
     */
    public LinkedList<Float> controlInfoList = new LinkedList<>();
    /**
     * Set to true once the window first holds eight values, so comparisons begin at the eighth
     * sample.
     */
    public boolean hasControlInfo = false;

    public GripAnalyzer() {
    }

    @Override
    public void scoreControlPower(GripResult result, List<Sample> powerList) {
        // This early return skips the reset below, so the window and flag keep whatever the
        // previous call left.
        if(powerList.isEmpty() || getMaxValue() < 500){
            result.controlPower = "0";
            return;
        }
        hasControlInfo = false;
        controlInfoList.clear();
        Sample sensorDataMax = powerList.get(0);
        for(Sample sample: powerList){
            if (sample.value>sensorDataMax.value){
                sensorDataMax = sample;
            }
        }
        // The cast truncates the value. For example, a peak of 1000 gives a threshold of 300.
        final int threshold = (int)(0.3 * sensorDataMax.value);
        Logger.info(TAG,"controlPowerAnalyze sensorDataMax: " + sensorDataMax.value + "," +
                "threshold: " + threshold);
        boolean controlFlag = false;
        boolean relaxFlag = false;
        int holdRelaxCount=0  ;
        for(Sample sample: powerList){
            float v = sample.value;
            controlInfoList.addLast(v);
            if(controlInfoList.size() == 8){
                hasControlInfo = true;
            }
            // Dropping the oldest entry once the size reaches nine keeps the window at eight
            // samples.
            if(controlInfoList.size() == 9){
                controlInfoList.removeFirst();
            }

            if(hasControlInfo) {
                // This is the oldest value minus the newest one. A negative result means the force
                // rose across the window and a positive one means it fell.
                float maxDiff = controlInfoList.getFirst() - controlInfoList.getLast();
                // A rise counts only while controlFlag is false, and it leaves relaxFlag false.
                // Counted rises and falls therefore alternate, and repeated rises in a row add
                // only one.
                if (maxDiff < 0 && Math.abs(maxDiff) > threshold && !controlFlag) {
                    if(relaxFlag){
                        controlFlag = false;
                        relaxFlag = false;
                        Logger.error(TAG,"add 放松-->收紧-----------------");
                    }else{
                        Logger.error(TAG,"收紧" + "-----------------maxDiff:" + maxDiff);
                    }
                    holdRelaxCount++;
                    controlFlag = true;
                }
                if (maxDiff > 0 && maxDiff > threshold && !relaxFlag) {
                    if(controlFlag){
                        controlFlag = false;
                        relaxFlag = false;
                        Logger.error(TAG,"add 收紧-->放松-----------------");
                    }else{
                        Logger.error(TAG,"放松" + "-----------------maxDiff:" + maxDiff);
                    }
                    holdRelaxCount++;
                    relaxFlag = true;
                }
            }
        }
        // Two transitions make one control cycle, rounded half up. For example, 5 transitions give
        // 2.5, which rounds to 3.
        final int controlCount = Math.round(holdRelaxCount / 2f);
        Logger.info(TAG,"控制力 controlCount:" + controlCount + ",holdRelaxCount:" + holdRelaxCount);
        if (controlCount == 0){
            result.controlPower = "1";
        }else {
            final int repCount = stageDuration(1);
            // With repCount 10: a controlCount of 25 (more than 20) gives 0, a count of 14 gives
            // 10 - 4 = 6, and a count of 7 stays 7.
            final int controlCount1 = controlCount > repCount * 2 ? 0 :
                    controlCount > repCount ? repCount - controlCount % repCount : controlCount;
            // Integer division scales the result to tenths of repCount. For example, 7 with
            // repCount 10 gives 7.
            final int count = 10 * controlCount1 / (repCount);
            Logger.info(TAG,"控制力 controlCount:" + controlCount1 + ",repCount:" + repCount + ",count:"
                    + count);
            result.controlPower = count + "";
        }
    }

    @Override
    public void scoreDuraMax(GripResult result, List<Sample> powerList) {
        final double durationSrcMax = getMaxValue();
        final String duraMax;
        if (durationSrcMax < 500){
            duraMax = "0";
        }else{
            // A hold is the time spent above half the session's peak value.
            final double targetDuration = durationSrcMax / 2;

            long startTime = 0;
            final ArrayList<Double> timeList = new ArrayList<>();
            for (Sample data : powerList) {
                final double srcData = data.value;
                long nowTime = data.time;
                // A hold starts at the first sample above the target and ends at the first sample
                // below it. A sample exactly equal to the target does neither. A hold still open
                // at the end of the list is not recorded.
                if (srcData > targetDuration && startTime == 0){
                    startTime = nowTime;
                }
                if (srcData < targetDuration && startTime != 0){
                    // Converts milliseconds to seconds, rounded to one decimal. A zero-length hold
                    // is stored as 1.
                    double time = (nowTime - startTime) / 1000.0f;
                    time = FileUtils.roundToOneDecimal((float) time);
                    timeList.add(time == 0 ? 1 : time);

                    startTime = 0;
                }
            }
            final int spcSize = timeList.size();
            final Double[] spcArrays = new Double[spcSize];
            timeList.toArray(spcArrays);
            // The ascending sort lets the loop below scan down from the longest hold.
            Arrays.sort(spcArrays);
            String length = "";
            if (spcSize > 0) {
                final int targetLength = lookupValue(2);
                // longest hold time whose whole seconds do not exceed the target length
                for (int i = spcSize - 1; i >= 0; i--) {
                    int doubleToInt = spcArrays[i].intValue();
                    if (doubleToInt <= targetLength) {
                        // If the whole seconds equal the target, only the target is reported:
                        // target 10 and hold 10.4 give "10". A shorter hold keeps its decimal, so
                        // 7.3 gives "7.3".
                        length = doubleToInt != targetLength ? "" + spcArrays[i] : "" + targetLength;
                        break;
                    }
                    // If every hold exceeds the target, the target itself is reported.
                    if (i == 0) {
                        length += targetLength;
                    }
                }
            } else {
                // With no recorded holds the method returns without setting maxDuration, so that
                // field keeps its earlier value.
                return;
            }
            duraMax = length;
        }
        result.maxDuration = duraMax;
    }

    @Override
    public void scoreMaxGripPower(GripResult result, List<Integer> powerList) {
        Logger.info(TAG,"最大握力");
        final int maxGripPower = trimmedAverage(powerList, 9, 0);
        Logger.info(TAG,"最大握力 :" + maxGripPower);
        result.maxGripPower = maxGripPower + "";
    }

    @Override
    public void scoreRelaxDegree(GripResult result, List<Integer> powerList) {
        final int realTightness = trimmedAverage(powerList, 0, 9);
        Logger.info(TAG,"紧致度real:" + realTightness);
        int tightness;
        // A weak session scores 0. Otherwise low values are raised to floors: a raw value under 2
        // becomes 2, and a raw 2–5 becomes 6 (for example, 4 gives 6).
        if(getMaxValue() < 500 && realTightness < 10) {
            tightness = 0;
        } else if(realTightness < 2) {
            tightness = 2;
        } else if(realTightness < 6) {
            tightness = 6;
        }else{
            tightness = realTightness;
        }
        Logger.info(TAG,"紧致度:" + tightness);
        result.relaxDegree = tightness + "";
    }

    @Override
    public float getWeight(ScoreType scoreType) {
        float weight = 0;
        // The four weights add up to 1.0. Any other score type gets 0.
        switch (scoreType) {
            case Score_RelaxDegree:
                weight = 0.15f;
                break;
            case Score_DuraMax:
                weight = 0.25f;
                break;
            case Score_ControlPower:
                weight = 0.2f;
                break;
            case Score_MaxGripPower:
                weight = 0.4f;
                break;
        }
        return weight;
    }

    @Override
    public int convertToScore(int srcScore) {
        final double maxGripPower = getMaxValue();
        if (maxGripPower < 500){
            return 0;
        }
        // With a peak of 1000 the baseline is 500, and the band edges are 200 and 400.
        final double baseLine = maxGripPower / 2;
        // Negative inputs enter this branch and return 0 from the inner test.
        if(srcScore > Math.round(baseLine * 0.4) || srcScore < 0) {
            if(srcScore > Math.round(baseLine * 0.8) || srcScore <= Math.round(baseLine * 0.4)){
                // Above 0.8 of the baseline the score rises from 80: a peak of 1000 and an input
                // of 450 give 80 + 50*20/100 = 90. An input of 500 gives 100, and larger inputs go
                // past 100.
                return srcScore > Math.round(baseLine * 0.8) ? (int)((srcScore - Math.round(baseLine * 0.8)) * 20.0 / (baseLine - Math.round(baseLine * 0.8)) +
                        80) : 0;
            } else {
                double lowScore = 60; // 最低分
                double mid = baseLine;
                double highScore = 80; // 最高分
                // Between the band edges the score is interpolated from 60 to 80. For example, an
                // input of 300 gives 60 + 100*20/200 = 70.
                return  (int)(lowScore + (srcScore - Math.round(mid * 0.4)) * (highScore - lowScore) / (Math.round(mid * 0.8) - Math.round(mid * 0.4)));
            }
        } else {
            // From 0 up to the lower edge the score rises linearly to 60. For example, an input of
            // 100 gives 30.
            return (int) (srcScore * 60.0 / Math.round(baseLine * 0.4));
        }
    }
}
