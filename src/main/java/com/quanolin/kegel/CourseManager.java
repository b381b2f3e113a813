/*
 * Turns CourseData's table into values a trainer can use: per-level lookups by course index, a
 * flat list of timed entries for one level, and that level's total length. Each public lookup maps
 * the index to a name with getCourseName, finds the course by name, then indexes its sets by
 * level. An unknown index, or a level at or past the set count, yields -1 or null. The level must
 * be non-negative.
 */
package com.quanolin.kegel;

import android.text.TextUtils;

import com.v.magicmotion.R;
import com.quanolin.utils.LogUtils;

import java.util.ArrayList;
import java.util.Random;

public class CourseManager {
    private static CourseManager instance;

    private static final String TAG = "c";

    private CourseManager() {
    }

    private KegelProgram[] getCourses() {
        return CourseData.getInstance().courses;
    }

    /**
     * Linear scan comparing names with equals; a null or empty name returns null before the scan
     * starts.
     */
    private KegelProgram findCourseByName(String courseName) {
        if (TextUtils.isEmpty(courseName)) {
            return null;
        }

        KegelProgram[] courses = getCourses();
        if (courses == null) {
            return null;
        }

        for (KegelProgram course : courses) {
            if (course.name.equals(courseName)) {
                return course;
            }
        }

        return null;
    }

    public static CourseManager getInstance() {
        if (instance == null) {
            instance = new CourseManager();
        }

        return instance;
    }

    private KegelPlan[] getLevelsByCourseName(String courseName) {
        if (TextUtils.isEmpty(courseName)) {
            return null;
        }

        KegelProgram course = findCourseByName(courseName);
        if (course == null) {
            return null;
        }

        return course.sets;
    }

    /**
     * nextInt(4) yields 0 to 3, matching the four break clips; the start and finish pickers below
     * pair their bounds with their array lengths the same way.
     */
    private int randomBreakRes() {
        Random random = new Random(System.currentTimeMillis());
        int index = random.nextInt(4);

        int[] ids = {R.raw.break1, R.raw.break2, R.raw.break3, R.raw.break4};
        return ids[index];
    }

    private int randomStartRes() {
        Random random = new Random(System.currentTimeMillis());
        int index = random.nextInt(3);

        int[] ids = {R.raw.set3start, R.raw.set3start2, R.raw.set3start3};
        return ids[index];
    }

    private int randomFinishRes() {
        Random random = new Random(System.currentTimeMillis());
        int index = random.nextInt(5);

        int[] ids = {R.raw.set3finish, R.raw.set3finish1, R.raw.set3finish2,
                R.raw.okk, R.raw.yes};
        return ids[index];
    }

    /**
     * For each of the three steps in turn, emits a set-start entry, then level pairs of contract
     * (with type) and relax (with seconds) entries, then a break. The final break uses a finish
     * clip. For course 0 level 0, with levels 4, 10 and 3, this gives 3 starts + 3 breaks +
     * 2*(4+10+3) = 40 entries.
     */
    public ArrayList<TrainingStep> buildTrainingSteps(KegelStep[] array) {
        if (array == null) {
            return null;
        }

        ArrayList<TrainingStep> steps = new ArrayList<TrainingStep>();
        steps.add(new TrainingStep(TrainingStep.TYPE_SET_START, 8, R.raw.set1start));
        for (int i = 0; i < array[0].level; i++) {
            steps.add(new TrainingStep(TrainingStep.TYPE_CONTRACT, array[0].type, R.raw.ten));
            steps.add(new TrainingStep(TrainingStep.TYPE_RELAX, array[0].seconds, R.raw.relaxation));
        }

        steps.add(new TrainingStep(TrainingStep.TYPE_BREAK, 8, randomBreakRes()));

        steps.add(new TrainingStep(TrainingStep.TYPE_SET_START, 8, R.raw.set2start));
        for (int i = 0; i < array[1].level; i++) {
            steps.add(new TrainingStep(TrainingStep.TYPE_CONTRACT, array[1].type, R.raw.didi));
            steps.add(new TrainingStep(TrainingStep.TYPE_RELAX, array[1].seconds, R.raw.dada));
        }

        steps.add(new TrainingStep(TrainingStep.TYPE_BREAK, 8, randomBreakRes()));

        steps.add(new TrainingStep(TrainingStep.TYPE_SET_START, 8, randomStartRes()));
        for (int i = 0; i < array[2].level; i++) {
            steps.add(new TrainingStep(TrainingStep.TYPE_CONTRACT, array[2].type, R.raw.ten));
            steps.add(new TrainingStep(TrainingStep.TYPE_RELAX, array[2].seconds, R.raw.relaxation));
        }

        steps.add(new TrainingStep(TrainingStep.TYPE_BREAK, 8, randomFinishRes()));

        return steps;
    }

    /**
     * Returns the plan's durationSeconds, for example 4 for course 0 level 0.
     */
    public int getRestByLevel(int type, int level) {
        KegelPlan[] sets = getLevelsByCourseName(CourseData.getInstance().getCourseName(type));
        if (sets == null) {
            return -1;
        }

        if (level < sets.length) {
            return sets[level].durationSeconds;
        }

        return -1;
    }

    /**
     * Returns the plan's repeats field, for example 14 for course 0 level 0.
     */
    public int getSecondsByLevel(int type, int level) {
        KegelPlan[] sets = getLevelsByCourseName(CourseData.getInstance().getCourseName(type));
        if (sets == null) {
            return -1;
        }

        if (level < sets.length) {
            return sets[level].repeats;
        }

        return -1;
    }

    public KegelStep[] getSetsByCourseAndLevel(int type, int level) {
        LogUtils.d(TAG, "getCourseSetArrayByCourseAndLevel, type: " +
                type + ", level: " + level);

        KegelPlan[] sets = getLevelsByCourseName(CourseData.getInstance().getCourseName(type));
        if (sets == null) {
            return null;
        }

        if (level < sets.length) {
            return sets[level].steps;
        }

        return null;
    }

    /**
     * For course 0 level 0: (4+4)*4 + (1+1)*10 + (6+4)*3 = 82, plus 48 gives 130. Returns 0 when
     * no steps are found.
     */
    public int getTotalDurationByCourseAndLevel(int type, int level) {
        KegelStep[] steps = getSetsByCourseAndLevel(type, level);

        int seconds = 0;
        if (steps != null) {
            for (int i = 0; i < steps.length; i++) {
                KegelStep step = steps[i];
                seconds += (step.type + step.seconds) * step.level;
            }

            // three set starts and three breaks of 8 seconds each
            seconds += 8 * 6;
        }

        return seconds;
    }
}
