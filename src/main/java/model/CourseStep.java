package model;

/** One step of a level: its type code (1001 begin, 1003/1005 hold, 1004/1006 relax, ...) and seconds. */
public class CourseStep {
    private int type;
    private int duration;

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }
}
