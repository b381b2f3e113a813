package com.quanolin.kegel;

/**
 * One step of a played kegel course: what it is, how long it lasts and the clip it plays.
 */
public class TrainingStep {

    /** The cue that opens a set. */
    public static final int TYPE_SET_START = 0;
    /** A contraction, held for the step's seconds; the toy vibrates. */
    public static final int TYPE_CONTRACT = 1;
    /** The player's name for a contraction. */
    public static final int TYPE_HOLD = TYPE_CONTRACT;
    public static final int TYPE_RELAX = 2;
    /** The pause between sets. */
    public static final int TYPE_BREAK = 3;

    public final int type;
    public final int seconds;
    public final int soundRes;

    public TrainingStep(int type, int seconds, int soundRes) {
        this.type = type;
        this.seconds = seconds;
        this.soundRes = soundRes;
    }
}
