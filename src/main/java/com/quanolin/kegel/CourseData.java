/*
 * Builds on first request a single in-memory table of six named courses, each with five level
 * slots holding repeats, durationSeconds, strength and an array of three steps with type, seconds
 * and level values. getInstance creates the object and runs initCourses once, and afterwards every
 * caller shares the same courses array. CourseManager reads this table by course index through
 * getCourseName and a name match. For a level, it turns the three steps into a timed sequence, and
 * it computes the level's length as the sum of (type + seconds) * level over the steps, plus 48
 * seconds.
 */
package com.quanolin.kegel;

import com.quanolin.utils.LogUtils;

/**
 * Holds its data in public mutable fields, so any caller holding the instance can change a value
 * and every later reader sees the change.
 */
public class CourseData {
    /**
     * Log tag passed to LogUtils.e when getCourseName receives an index outside 0 to COURSE_COUNT
     * - 1.
     */
    public static String TAG = "b";

    /**
     * Stored in each KegelProgram.name; findCourseByName matches these with equals, so the six
     * values must stay distinct.
     */
    public static final String COURSE_1 = "course1";
    public static final String COURSE_2 = "course2";
    public static final String COURSE_3 = "course3";
    public static final String COURSE_4 = "course4";
    public static final String COURSE_5 = "course5";
    public static final String COURSE_6 = "course6";

    /**
     * Sizes the courses array and bounds the index getCourseName accepts, so it must equal the
     * number of names listed in that method.
     */
    public static final int COURSE_COUNT = 6;
    /**
     * Number of KegelPlan slots allocated per course, which becomes the sets.length that
     * CourseManager compares a level against.
     */
    public static final int LEVEL_COUNT = 5;
    /**
     * Length of each level's steps array; buildTrainingSteps reads steps 0, 1 and 2 directly, so
     * this cannot be smaller than 3.
     */
    public static final int SET_COUNT = 3;

    public static final int MAX_REPEATS = 8;

    /**
     * Set by the first getInstance call and kept for the life of the process.
     */
    private static CourseData instance;
    /**
     * Indexed 0 to 5 in COURSE_1 to COURSE_6 order, the same order getCourseName uses to map an
     * index to a name.
     */
    public KegelProgram[] courses;

    /**
     * Private so the table is only built through getInstance.
     */
    private CourseData() {
    }

    public static CourseData getInstance() {
        if (instance == null) {
            instance = new CourseData();
            // Filled immediately after construction, so getInstance never returns an object whose
            // courses array is still null.
            instance.initCourses();
        }

        return instance;
    }

    /**
     * Writes every value as a constant field assignment; each level block follows one pattern:
     * repeats, durationSeconds and strength, then a three-slot steps array filled step by step.
     */
    private void initCourses() {
        // A new object array holds nulls, so each KegelProgram is created here before any name or
        // sets field is written.
        courses = new KegelProgram[COURSE_COUNT];
        for (int i = 0; i < COURSE_COUNT; i++) {
            courses[i] = new KegelProgram();
        }

        courses[0].name = COURSE_1;
        // Five plan slots per course; the loop below creates each KegelPlan, because assigning a
        // field through a null slot would throw NullPointerException.
        courses[0].sets = new KegelPlan[LEVEL_COUNT];
        for (int i = 0; i < LEVEL_COUNT; i++) {
            courses[0].sets[i] = new KegelPlan();
        }

        {
            // Level 1
            courses[0].sets[0].repeats = 14;
            // With repeats 14 and durationSeconds 4, getSecondsByLevel(0, 0) returns 14 and
            // getRestByLevel(0, 0) returns 4.
            courses[0].sets[0].durationSeconds = 4;
            // strength is 3 in every level of every course in this table.
            courses[0].sets[0].strength = 3;
            // Same ordering rule as the plan array: the loop creates each KegelStep before its
            // type, seconds and level are set.
            courses[0].sets[0].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[0].sets[0].steps[i] = new KegelStep();
            }

            // Worked total from getTotalDurationByCourseAndLevel: (4+4)*4 + (1+1)*10 + (6+4)*3 =
            // 82, plus 48 gives 130 seconds. buildTrainingSteps emits 4, 10 and 3 contract/relax
            // pairs for the three steps.
            courses[0].sets[0].steps[0].type = 4;
            courses[0].sets[0].steps[0].seconds = 4;
            courses[0].sets[0].steps[0].level = 4;
            courses[0].sets[0].steps[1].type = 1;
            courses[0].sets[0].steps[1].seconds = 1;
            courses[0].sets[0].steps[1].level = 10;
            courses[0].sets[0].steps[2].type = 6;
            courses[0].sets[0].steps[2].seconds = 4;
            courses[0].sets[0].steps[2].level = 3;

            // Level 2
            courses[0].sets[1].repeats = 21;
            // repeats rises to 21 here while durationSeconds stays 4.
            courses[0].sets[1].durationSeconds = 4;
            courses[0].sets[1].strength = 3;
            courses[0].sets[1].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[0].sets[1].steps[i] = new KegelStep();
            }

            // (4+4)*4 + (1+1)*12 + (6+4)*4 = 96, plus 48 gives 144 seconds; only the level values
            // of the second and third steps change from the previous level.
            courses[0].sets[1].steps[0].type = 4;
            courses[0].sets[1].steps[0].seconds = 4;
            courses[0].sets[1].steps[0].level = 4;
            courses[0].sets[1].steps[1].type = 1;
            courses[0].sets[1].steps[1].seconds = 1;
            courses[0].sets[1].steps[1].level = 12;
            courses[0].sets[1].steps[2].type = 6;
            courses[0].sets[1].steps[2].seconds = 4;
            courses[0].sets[1].steps[2].level = 4;

            // Level 3
            courses[0].sets[2].repeats = 21;
            courses[0].sets[2].durationSeconds = 4;
            courses[0].sets[2].strength = 3;
            courses[0].sets[2].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[0].sets[2].steps[i] = new KegelStep();
            }

            // (4+3)*5 + (1+1)*14 + (8+4)*3 = 99, giving a total of 147 seconds.
            courses[0].sets[2].steps[0].type = 4;
            courses[0].sets[2].steps[0].seconds = 3;
            courses[0].sets[2].steps[0].level = 5;
            courses[0].sets[2].steps[1].type = 1;
            courses[0].sets[2].steps[1].seconds = 1;
            courses[0].sets[2].steps[1].level = 14;
            courses[0].sets[2].steps[2].type = 8;
            courses[0].sets[2].steps[2].seconds = 4;
            courses[0].sets[2].steps[2].level = 3;

            // Level 4
            courses[0].sets[3].repeats = 28;
            courses[0].sets[3].durationSeconds = 4;
            courses[0].sets[3].strength = 3;
            courses[0].sets[3].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[0].sets[3].steps[i] = new KegelStep();
            }

            // (4+3)*5 + (1+1)*10 + (6+4)*4 = 95, total 143 seconds, slightly less than the
            // previous level even though repeats rises to 28.
            courses[0].sets[3].steps[0].type = 4;
            courses[0].sets[3].steps[0].seconds = 3;
            courses[0].sets[3].steps[0].level = 5;
            courses[0].sets[3].steps[1].type = 1;
            courses[0].sets[3].steps[1].seconds = 1;
            courses[0].sets[3].steps[1].level = 10;
            courses[0].sets[3].steps[2].type = 6;
            courses[0].sets[3].steps[2].seconds = 4;
            courses[0].sets[3].steps[2].level = 4;

            // Level 5
            courses[0].sets[4].repeats = 28;
            courses[0].sets[4].durationSeconds = 4;
            courses[0].sets[4].strength = 3;
            courses[0].sets[4].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[0].sets[4].steps[i] = new KegelStep();
            }

            // (4+3)*6 + (1+1)*12 + (10+4)*3 = 108, total 156 seconds.
            courses[0].sets[4].steps[0].type = 4;
            courses[0].sets[4].steps[0].seconds = 3;
            courses[0].sets[4].steps[0].level = 6;
            courses[0].sets[4].steps[1].type = 1;
            courses[0].sets[4].steps[1].seconds = 1;
            courses[0].sets[4].steps[1].level = 12;
            courses[0].sets[4].steps[2].type = 10;
            courses[0].sets[4].steps[2].seconds = 4;
            courses[0].sets[4].steps[2].level = 3;

        }

        // Course index 1 is built in the same order: name, plan array, then each plan object
        // before its fields.
        courses[1].name = COURSE_2;
        courses[1].sets = new KegelPlan[LEVEL_COUNT];
        for (int i = 0; i < LEVEL_COUNT; i++) {
            courses[1].sets[i] = new KegelPlan();
        }

        {
            // Level 1
            courses[1].sets[0].repeats = 14;
            courses[1].sets[0].durationSeconds = 4;
            courses[1].sets[0].strength = 3;
            courses[1].sets[0].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[1].sets[0].steps[i] = new KegelStep();
            }

            // These steps match course index 0 level 0, so this level's total is also 130 seconds.
            courses[1].sets[0].steps[0].type = 4;
            courses[1].sets[0].steps[0].seconds = 4;
            courses[1].sets[0].steps[0].level = 4;
            courses[1].sets[0].steps[1].type = 1;
            courses[1].sets[0].steps[1].seconds = 1;
            courses[1].sets[0].steps[1].level = 10;
            courses[1].sets[0].steps[2].type = 6;
            courses[1].sets[0].steps[2].seconds = 4;
            courses[1].sets[0].steps[2].level = 3;

            // Level 2
            courses[1].sets[1].repeats = 21;
            courses[1].sets[1].durationSeconds = 4;
            courses[1].sets[1].strength = 3;
            courses[1].sets[1].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[1].sets[1].steps[i] = new KegelStep();
            }

            // (4+3)*5 + (1+1)*12 + (8+3)*4 = 103, total 151 seconds.
            courses[1].sets[1].steps[0].type = 4;
            courses[1].sets[1].steps[0].seconds = 3;
            courses[1].sets[1].steps[0].level = 5;
            courses[1].sets[1].steps[1].type = 1;
            courses[1].sets[1].steps[1].seconds = 1;
            courses[1].sets[1].steps[1].level = 12;
            courses[1].sets[1].steps[2].type = 8;
            courses[1].sets[1].steps[2].seconds = 3;
            courses[1].sets[1].steps[2].level = 4;

            // Level 3
            courses[1].sets[2].repeats = 21;
            courses[1].sets[2].durationSeconds = 4;
            courses[1].sets[2].strength = 3;
            courses[1].sets[2].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[1].sets[2].steps[i] = new KegelStep();
            }

            // (5+2)*6 + (1+1)*14 + (10+4)*5 = 140, total 188 seconds.
            courses[1].sets[2].steps[0].type = 5;
            courses[1].sets[2].steps[0].seconds = 2;
            courses[1].sets[2].steps[0].level = 6;
            courses[1].sets[2].steps[1].type = 1;
            courses[1].sets[2].steps[1].seconds = 1;
            courses[1].sets[2].steps[1].level = 14;
            courses[1].sets[2].steps[2].type = 10;
            courses[1].sets[2].steps[2].seconds = 4;
            courses[1].sets[2].steps[2].level = 5;

            // Level 4
            courses[1].sets[3].repeats = 28;
            courses[1].sets[3].durationSeconds = 4;
            courses[1].sets[3].strength = 3;
            courses[1].sets[3].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[1].sets[3].steps[i] = new KegelStep();
            }

            // (6+5)*10 + (1+1)*18 + (12+4)*6 = 242, total 290 seconds; the first step runs ten
            // pairs here, against four at the first level.
            courses[1].sets[3].steps[0].type = 6;
            courses[1].sets[3].steps[0].seconds = 5;
            courses[1].sets[3].steps[0].level = 10;
            courses[1].sets[3].steps[1].type = 1;
            courses[1].sets[3].steps[1].seconds = 1;
            courses[1].sets[3].steps[1].level = 18;
            courses[1].sets[3].steps[2].type = 12;
            courses[1].sets[3].steps[2].seconds = 4;
            courses[1].sets[3].steps[2].level = 6;

        }

        courses[2].name = COURSE_3;
        courses[2].sets = new KegelPlan[LEVEL_COUNT];
        for (int i = 0; i < LEVEL_COUNT; i++) {
            courses[2].sets[i] = new KegelPlan();
        }

        {
            // Level 1
            courses[2].sets[0].repeats = 14;
            courses[2].sets[0].durationSeconds = 4;
            courses[2].sets[0].strength = 3;
            courses[2].sets[0].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[2].sets[0].steps[i] = new KegelStep();
            }

            // (3+4)*4 + (1+2)*7 + (4+4)*3 = 73, total 121 seconds; the middle step's seconds value
            // is 2 here rather than 1.
            courses[2].sets[0].steps[0].type = 3;
            courses[2].sets[0].steps[0].seconds = 4;
            courses[2].sets[0].steps[0].level = 4;
            courses[2].sets[0].steps[1].type = 1;
            courses[2].sets[0].steps[1].seconds = 2;
            courses[2].sets[0].steps[1].level = 7;
            courses[2].sets[0].steps[2].type = 4;
            courses[2].sets[0].steps[2].seconds = 4;
            courses[2].sets[0].steps[2].level = 3;

            // 2
            courses[2].sets[1].repeats = 14;
            courses[2].sets[1].durationSeconds = 4;
            courses[2].sets[1].strength = 3;
            courses[2].sets[1].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[2].sets[1].steps[i] = new KegelStep();
            }

            // (3+3)*5 + (1+1)*9 + (5+4)*4 = 84, total 132 seconds.
            courses[2].sets[1].steps[0].type = 3;
            courses[2].sets[1].steps[0].seconds = 3;
            courses[2].sets[1].steps[0].level = 5;
            courses[2].sets[1].steps[1].type = 1;
            courses[2].sets[1].steps[1].seconds = 1;
            courses[2].sets[1].steps[1].level = 9;
            courses[2].sets[1].steps[2].type = 5;
            courses[2].sets[1].steps[2].seconds = 4;
            courses[2].sets[1].steps[2].level = 4;

            // 3
            courses[2].sets[2].repeats = 21;
            courses[2].sets[2].durationSeconds = 4;
            courses[2].sets[2].strength = 3;
            courses[2].sets[2].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[2].sets[2].steps[i] = new KegelStep();
            }

            // (4+3)*6 + (1+1)*12 + (6+4)*6 = 126, total 174 seconds.
            courses[2].sets[2].steps[0].type = 4;
            courses[2].sets[2].steps[0].seconds = 3;
            courses[2].sets[2].steps[0].level = 6;
            courses[2].sets[2].steps[1].type = 1;
            courses[2].sets[2].steps[1].seconds = 1;
            courses[2].sets[2].steps[1].level = 12;
            courses[2].sets[2].steps[2].type = 6;
            courses[2].sets[2].steps[2].seconds = 4;
            courses[2].sets[2].steps[2].level = 6;

            // 4
            courses[2].sets[3].repeats = 28;
            courses[2].sets[3].durationSeconds = 4;
            courses[2].sets[3].strength = 3;
            courses[2].sets[3].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[2].sets[3].steps[i] = new KegelStep();
            }

            // (5+3)*7 + (1+1)*14 + (7+3)*6 = 144, total 192 seconds.
            courses[2].sets[3].steps[0].type = 5;
            courses[2].sets[3].steps[0].seconds = 3;
            courses[2].sets[3].steps[0].level = 7;
            courses[2].sets[3].steps[1].type = 1;
            courses[2].sets[3].steps[1].seconds = 1;
            courses[2].sets[3].steps[1].level = 14;
            courses[2].sets[3].steps[2].type = 7;
            courses[2].sets[3].steps[2].seconds = 3;
            courses[2].sets[3].steps[2].level = 6;
        }

        courses[3].name = COURSE_4;
        courses[3].sets = new KegelPlan[LEVEL_COUNT];
        for (int i = 0; i < LEVEL_COUNT; i++) {
            courses[3].sets[i] = new KegelPlan();
        }

        {
            // 1
            courses[3].sets[0].repeats = 14;
            courses[3].sets[0].durationSeconds = 4;
            courses[3].sets[0].strength = 3;
            courses[3].sets[0].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[3].sets[0].steps[i] = new KegelStep();
            }

            // (2+4)*4 + (1+2)*6 + (4+4)*3 = 66, total 114 seconds.
            courses[3].sets[0].steps[0].type = 2;
            courses[3].sets[0].steps[0].seconds = 4;
            courses[3].sets[0].steps[0].level = 4;
            courses[3].sets[0].steps[1].type = 1;
            courses[3].sets[0].steps[1].seconds = 2;
            courses[3].sets[0].steps[1].level = 6;
            courses[3].sets[0].steps[2].type = 4;
            courses[3].sets[0].steps[2].seconds = 4;
            courses[3].sets[0].steps[2].level = 3;

            // 2
            courses[3].sets[1].repeats = 14;
            courses[3].sets[1].durationSeconds = 4;
            courses[3].sets[1].strength = 3;
            courses[3].sets[1].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[3].sets[1].steps[i] = new KegelStep();
            }

            // (3+4)*5 + (1+2)*8 + (5+4)*4 = 95, total 143 seconds.
            courses[3].sets[1].steps[0].type = 3;
            courses[3].sets[1].steps[0].seconds = 4;
            courses[3].sets[1].steps[0].level = 5;
            courses[3].sets[1].steps[1].type = 1;
            courses[3].sets[1].steps[1].seconds = 2;
            courses[3].sets[1].steps[1].level = 8;
            courses[3].sets[1].steps[2].type = 5;
            courses[3].sets[1].steps[2].seconds = 4;
            courses[3].sets[1].steps[2].level = 4;

            // 3
            courses[3].sets[2].repeats = 21;
            courses[3].sets[2].durationSeconds = 4;
            courses[3].sets[2].strength = 3;
            courses[3].sets[2].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[3].sets[2].steps[i] = new KegelStep();
            }

            // (4+4)*6 + (1+1)*10 + (6+4)*5 = 118, total 166 seconds.
            courses[3].sets[2].steps[0].type = 4;
            courses[3].sets[2].steps[0].seconds = 4;
            courses[3].sets[2].steps[0].level = 6;
            courses[3].sets[2].steps[1].type = 1;
            courses[3].sets[2].steps[1].seconds = 1;
            courses[3].sets[2].steps[1].level = 10;
            courses[3].sets[2].steps[2].type = 6;
            courses[3].sets[2].steps[2].seconds = 4;
            courses[3].sets[2].steps[2].level = 5;

            // 4
            courses[3].sets[3].repeats = 28;
            courses[3].sets[3].durationSeconds = 4;
            courses[3].sets[3].strength = 3;
            courses[3].sets[3].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[3].sets[3].steps[i] = new KegelStep();
            }

            // (5+3)*7 + (1+1)*14 + (7+4)*6 = 150, total 198 seconds.
            courses[3].sets[3].steps[0].type = 5;
            courses[3].sets[3].steps[0].seconds = 3;
            courses[3].sets[3].steps[0].level = 7;
            courses[3].sets[3].steps[1].type = 1;
            courses[3].sets[3].steps[1].seconds = 1;
            courses[3].sets[3].steps[1].level = 14;
            courses[3].sets[3].steps[2].type = 7;
            courses[3].sets[3].steps[2].seconds = 4;
            courses[3].sets[3].steps[2].level = 6;
        }

        courses[4].name = COURSE_5;
        courses[4].sets = new KegelPlan[LEVEL_COUNT];
        for (int i = 0; i < LEVEL_COUNT; i++) {
            courses[4].sets[i] = new KegelPlan();
        }

        {
            // 1
            courses[4].sets[0].repeats = 14;
            courses[4].sets[0].durationSeconds = 4;
            courses[4].sets[0].strength = 3;
            courses[4].sets[0].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[4].sets[0].steps[i] = new KegelStep();
            }

            // (2+4)*4 + (1+2)*5 + (3+4)*2 = 53, total 101 seconds, the shortest level in the
            // table.
            courses[4].sets[0].steps[0].type = 2;
            courses[4].sets[0].steps[0].seconds = 4;
            courses[4].sets[0].steps[0].level = 4;
            courses[4].sets[0].steps[1].type = 1;
            courses[4].sets[0].steps[1].seconds = 2;
            courses[4].sets[0].steps[1].level = 5;
            courses[4].sets[0].steps[2].type = 3;
            courses[4].sets[0].steps[2].seconds = 4;
            courses[4].sets[0].steps[2].level = 2;

            // 2
            courses[4].sets[1].repeats = 14;
            courses[4].sets[1].durationSeconds = 4;
            courses[4].sets[1].strength = 3;
            courses[4].sets[1].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[4].sets[1].steps[i] = new KegelStep();
            }

            courses[4].sets[1].steps[0].type = 3;
            courses[4].sets[1].steps[0].seconds = 4;
            courses[4].sets[1].steps[0].level = 4;
            courses[4].sets[1].steps[1].type = 1;
            courses[4].sets[1].steps[1].seconds = 2;
            courses[4].sets[1].steps[1].level = 7;
            courses[4].sets[1].steps[2].type = 4;
            courses[4].sets[1].steps[2].seconds = 4;
            courses[4].sets[1].steps[2].level = 3;

            // 3
            courses[4].sets[2].repeats = 4;
            // This level and the next use repeats 4 and 5 with durationSeconds 2. Every other
            // level uses repeats of 14, 21 or 28 with durationSeconds 4.
            courses[4].sets[2].durationSeconds = 2;
            courses[4].sets[2].strength = 3;
            courses[4].sets[2].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[4].sets[2].steps[i] = new KegelStep();
            }

            // (4+4)*4 + (1+1)*9 + (5+4)*4 = 86, total 134 seconds.
            courses[4].sets[2].steps[0].type = 4;
            courses[4].sets[2].steps[0].seconds = 4;
            courses[4].sets[2].steps[0].level = 4;
            courses[4].sets[2].steps[1].type = 1;
            courses[4].sets[2].steps[1].seconds = 1;
            courses[4].sets[2].steps[1].level = 9;
            courses[4].sets[2].steps[2].type = 5;
            courses[4].sets[2].steps[2].seconds = 4;
            courses[4].sets[2].steps[2].level = 4;

            // 4
            courses[4].sets[3].repeats = 5;
            courses[4].sets[3].durationSeconds = 2;
            courses[4].sets[3].strength = 3;
            courses[4].sets[3].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[4].sets[3].steps[i] = new KegelStep();
            }

            // (5+4)*6 + (4+4)*10 + (5+3)*10 = 214, total 262 seconds.
            courses[4].sets[3].steps[0].type = 5;
            courses[4].sets[3].steps[0].seconds = 4;
            courses[4].sets[3].steps[0].level = 6;
            // Unlike the other levels' middle step (type 1, seconds 1 or 2), this one uses type 4
            // and seconds 4, so its 10 pairs add (4+4)*10 = 80 seconds.
            courses[4].sets[3].steps[1].type = 4;
            courses[4].sets[3].steps[1].seconds = 4;
            courses[4].sets[3].steps[1].level = 10;
            courses[4].sets[3].steps[2].type = 5;
            courses[4].sets[3].steps[2].seconds = 3;
            courses[4].sets[3].steps[2].level = 10;
        }

        courses[5].name = COURSE_6;
        courses[5].sets = new KegelPlan[LEVEL_COUNT];
        for (int i = 0; i < LEVEL_COUNT; i++) {
            courses[5].sets[i] = new KegelPlan();
        }

        {
            // 1
            courses[5].sets[0].repeats = 14;
            courses[5].sets[0].durationSeconds = 4;
            courses[5].sets[0].strength = 3;
            courses[5].sets[0].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[5].sets[0].steps[i] = new KegelStep();
            }

            // (4+2)*7 + (1+1)*12 + (10+4)*3 = 108, total 156 seconds.
            courses[5].sets[0].steps[0].type = 4;
            courses[5].sets[0].steps[0].seconds = 2;
            courses[5].sets[0].steps[0].level = 7;
            courses[5].sets[0].steps[1].type = 1;
            courses[5].sets[0].steps[1].seconds = 1;
            courses[5].sets[0].steps[1].level = 12;
            courses[5].sets[0].steps[2].type = 10;
            courses[5].sets[0].steps[2].seconds = 4;
            courses[5].sets[0].steps[2].level = 3;

            // 2
            courses[5].sets[1].repeats = 21;
            courses[5].sets[1].durationSeconds = 4;
            courses[5].sets[1].strength = 3;
            courses[5].sets[1].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[5].sets[1].steps[i] = new KegelStep();
            }

            // (5+2)*8 + (1+1)*16 + (12+4)*4 = 152, total 200 seconds.
            courses[5].sets[1].steps[0].type = 5;
            courses[5].sets[1].steps[0].seconds = 2;
            courses[5].sets[1].steps[0].level = 8;
            courses[5].sets[1].steps[1].type = 1;
            courses[5].sets[1].steps[1].seconds = 1;
            courses[5].sets[1].steps[1].level = 16;
            courses[5].sets[1].steps[2].type = 12;
            courses[5].sets[1].steps[2].seconds = 4;
            courses[5].sets[1].steps[2].level = 4;

            // 3
            courses[5].sets[2].repeats = 21;
            courses[5].sets[2].durationSeconds = 4;
            courses[5].sets[2].strength = 3;
            courses[5].sets[2].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[5].sets[2].steps[i] = new KegelStep();
            }

            // (6+2)*9 + (1+1)*20 + (14+4)*5 = 202, total 250 seconds.
            courses[5].sets[2].steps[0].type = 6;
            courses[5].sets[2].steps[0].seconds = 2;
            courses[5].sets[2].steps[0].level = 9;
            courses[5].sets[2].steps[1].type = 1;
            courses[5].sets[2].steps[1].seconds = 1;
            courses[5].sets[2].steps[1].level = 20;
            courses[5].sets[2].steps[2].type = 14;
            courses[5].sets[2].steps[2].seconds = 4;
            courses[5].sets[2].steps[2].level = 5;

            // 4
            courses[5].sets[3].repeats = 28;
            courses[5].sets[3].durationSeconds = 4;
            courses[5].sets[3].strength = 3;
            courses[5].sets[3].steps = new KegelStep[SET_COUNT];

            for (int i = 0; i < SET_COUNT; i++) {
                courses[5].sets[3].steps[i] = new KegelStep();
            }

            // (7+2)*10 + (1+1)*24 + (16+4)*7 = 258, total 306 seconds, the longest level in the
            // table.
            courses[5].sets[3].steps[0].type = 7;
            courses[5].sets[3].steps[0].seconds = 2;
            courses[5].sets[3].steps[0].level = 10;
            courses[5].sets[3].steps[1].type = 1;
            courses[5].sets[3].steps[1].seconds = 1;
            courses[5].sets[3].steps[1].level = 24;
            courses[5].sets[3].steps[2].type = 16;
            courses[5].sets[3].steps[2].seconds = 4;
            courses[5].sets[3].steps[2].level = 7;
        }
    }

    /**
     * Maps an index from 0 to 5 to its course name. All of CourseManager's level lookups go
     * through this method. An index outside that range logs an error and returns null, which those
     * callers turn into -1 or null.
     */
    public String getCourseName(int type) {
        // Rebuilt on each call, in the same order initCourses uses to fill the courses array.
        String[] name = {COURSE_1, COURSE_2, COURSE_3, COURSE_4, COURSE_5, COURSE_6};
        if (type >= 0 && type < COURSE_COUNT) {
            return name[type];
        }

        LogUtils.e(TAG, "getCourseNameByIndex, errror type:" + type);

        return null;
    }
}
