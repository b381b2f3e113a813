/*
 * Checks that the scorer finds a set's length from the SB2 and SE2 markers in its parser table and
 * turns the pulses in a sample series into the control-power text. The cases cover a count within
 * the set, a count that folds back past the set's length, and an empty series.
 */
package app.analyze;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import model.Sample;
import model.Segment;
import sensor.SensorDataParser;

/** The surface-probe scorer: control power counts crossings of the trimmed average. */
@RunWith(RobolectricTestRunner.class)
public class ControlPowerScorerTest {

    /**
     * Only the code and step index matter to the scorer here; the empty sample list keeps the
     * marker from carrying readings.
     */
    private static Segment segment(String code, int index) {
        Segment segment = new Segment();
        segment.code = code;
        segment.index = index;
        segment.samples = new ArrayList<>();
        return segment;
    }

    /** Set 2 lasts 5 steps: 3 crossings score 6, 7 fold back to 5 - 2 = 3 (score 6), none gives 1. */
    @Test
    public void controlPowerFoldsCrossingsBeyondTheSetLength() {
        ControlPowerScorer scorer = new ControlPowerScorer();
        // The parser gets null; the test uses only its records list to hold the two set markers.
        scorer.table = new SensorDataParser(null);
        scorer.table.records.add(segment("SB2", 0));
        scorer.table.records.add(segment("SE2", 11));

        GripResult result = new GripResult();
        // One result object is reused, so each assertion reads the value written by the call just
        // before it.
        scorer.scoreControlPower(result, pulses(3));
        assertEquals("6", result.controlPower);
        scorer.scoreControlPower(result, pulses(7));
        assertEquals("6", result.controlPower);
        scorer.scoreControlPower(result, new ArrayList<Sample>());
        assertEquals("1", result.controlPower);
    }

    /** count pulses of 100 over a base of 10, each followed by a fall. */
    private static List<Sample> pulses(int count) {
        // pulses(3) gives 13 samples: three runs of 10, 10, 10, 100 and a closing 10, timed 100 ms
        // apart from 1000 to 2200.
        List<Sample> samples = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            for (int v : new int[]{10, 10, 10, 100}) {
                Sample sample = new Sample();
                sample.value = v;
                sample.time = 1000 + samples.size() * 100;
                samples.add(sample);
            }
        }
        // The closing low sample gives the last peak its fall, so every pulse is followed by a
        // drop.
        Sample last = new Sample();
        last.value = 10;
        last.time = 1000 + samples.size() * 100;
        samples.add(last);
        return samples;
    }
}
