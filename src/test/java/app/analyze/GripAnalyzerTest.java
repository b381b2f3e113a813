package app.analyze;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.Sample;
import model.Segment;
import sensor.SensorDataParser;

/** The grip and control scoring rules on made pressure series. */
@RunWith(RobolectricTestRunner.class)
public class GripAnalyzerTest {
    private GripAnalyzer analyzer;

    @Before
    public void setUp() {
        analyzer = new GripAnalyzer();
        analyzer.table = new SensorDataParser(null);
        // Course markers: set 2 spans 3 steps, and set 3 holds for 10 s.
        analyzer.table.records.add(segment("SB2", 3, 0));
        analyzer.table.records.add(segment("SE2", 10, 0));
        analyzer.table.records.add(segment("SB3", 11, 0));
        analyzer.table.records.add(segment("H", 13, 10));
    }

    private static Segment segment(String code, int index, int duration) {
        Segment segment = new Segment();
        segment.code = code;
        segment.index = index;
        segment.duration = duration;
        segment.samples = new ArrayList<>();
        return segment;
    }

    private static List<Sample> series(int... valueThenTime) {
        List<Sample> samples = new ArrayList<>();
        for (int i = 0; i < valueThenTime.length; i += 2) {
            Sample sample = new Sample();
            sample.value = valueThenTime[i];
            sample.time = valueThenTime[i + 1];
            samples.add(sample);
        }
        return samples;
    }

    /** Eight-sample window: tighten, relax, tighten = 3 transitions = 2 cycles of 3 steps = 6. */
    @Test
    public void controlPowerCountsWindowTransitionsAndScalesToTheSet() {
        analyzer.maxValue = 1000;
        List<Sample> samples = new ArrayList<>();
        int[] levels = {0, 1000, 0, 1000};
        for (int level : levels) {
            for (int i = 0; i < 8; i++) {
                samples.addAll(series(level, samples.size() * 100));
            }
        }
        GripResult result = new GripResult();
        analyzer.scoreControlPower(result, samples);
        assertEquals("6", result.controlPower);

        // A weak peak scores 0 without looking at the series.
        analyzer.maxValue = 400;
        analyzer.scoreControlPower(result, samples);
        assertEquals("0", result.controlPower);
    }

    /** Holds above half the peak are timed; the longest within the set-3 hold time wins. */
    @Test
    public void duraMaxTakesLongestHoldCappedByTheReference() {
        analyzer.maxValue = 800;
        GripResult result = new GripResult();
        analyzer.scoreDuraMax(result, series(0, 0, 900, 1000, 900, 2000, 100, 3500, 500, 5000, 0, 5400));
        assertEquals("2.5", result.maxDuration);

        // Every hold longer than the 10 s reference reports the reference.
        analyzer.scoreDuraMax(result, series(900, 1000, 900, 15000, 0, 16000));
        assertEquals("10", result.maxDuration);
    }

    /** Grip power and tightness come from trimmed averages; tightness has floors of 2 and 6. */
    @Test
    public void gripPowerAndRelaxDegreeUseTrimmedAverages() {
        analyzer.maxValue = 1000;
        List<Integer> values = Arrays.asList(10, 20, 30, 40, 50, 60, 70, 80, 90, 100);
        GripResult result = new GripResult();
        analyzer.scoreMaxGripPower(result, values);
        assertEquals("100", result.maxGripPower);
        analyzer.scoreRelaxDegree(result, values);
        assertEquals("10", result.relaxDegree);
        analyzer.scoreRelaxDegree(result, Arrays.asList(3, 4, 5));
        assertEquals("6", result.relaxDegree);
    }

    /** With a peak of 1000: 0..200 maps to 0..60, 200..400 to 60..80, 500 reaches 100. */
    @Test
    public void convertToScoreFollowsThePeakBands() {
        analyzer.maxValue = 1000;
        assertEquals(30, analyzer.convertToScore(100));
        assertEquals(70, analyzer.convertToScore(300));
        assertEquals(100, analyzer.convertToScore(500));
        analyzer.maxValue = 499;
        assertEquals(0, analyzer.convertToScore(300));
    }

    /** Item scores: control hits 6 of 10 give 70, 5 s of a 10 s hold gives 70. */
    @Test
    public void scoreItemsAndRangeLevels() {
        GripResult result = new GripResult();
        result.controlPower = "6";
        result.maxDuration = "5";
        result.relaxDegree = "40";
        assertEquals(70, analyzer.scoreItem(result, ScoreAnalyzer.ScoreType.Score_ControlPower));
        assertEquals(70, analyzer.scoreItem(result, ScoreAnalyzer.ScoreType.Score_DuraMax));
        assertEquals(70, analyzer.scoreItem(result, ScoreAnalyzer.ScoreType.Score_RelaxDegree));
        assertEquals(2, analyzer.findRangeLevel(70, new double[]{0, 60, 80, 100}));
        assertEquals(3, analyzer.findRangeLevel(120, new double[]{0, 60, 80, 100}));
    }
}
