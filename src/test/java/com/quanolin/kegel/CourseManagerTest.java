package com.quanolin.kegel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A simple kegel course turns into the steps the player walks through: per set a start cue, the
 * contract/relax pairs, and a break; their time adds up to what the course list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseManagerTest {

    @Test
    public void courseStepsMatchTheShownDuration() {
        CourseManager manager = CourseManager.getInstance();
        KegelStep[] sets = manager.getSetsByCourseAndLevel(0, 0);
        List<TrainingStep> steps = manager.buildTrainingSteps(sets);

        int seconds = 0;
        int contractions = 0;
        for (TrainingStep step : steps) {
            seconds += step.seconds;
            if (step.type == TrainingStep.TYPE_HOLD) {
                contractions++;
            }
        }
        assertEquals(manager.getTotalDurationByCourseAndLevel(0, 0), seconds);
        assertEquals(sets[0].level + sets[1].level + sets[2].level, contractions);
        assertEquals(6 + 2 * contractions, steps.size());
        assertEquals(TrainingStep.TYPE_SET_START, steps.get(0).type);
        assertEquals(TrainingStep.TYPE_BREAK, steps.get(steps.size() - 1).type);
    }

    @Test
    public void unknownLevelHasNoCourse() {
        assertNull(CourseManager.getInstance().getSetsByCourseAndLevel(0, 99));
        assertNull(CourseManager.getInstance().buildTrainingSteps(null));
        assertEquals(-1, CourseManager.getInstance().getRestByLevel(0, 99));
    }
}
