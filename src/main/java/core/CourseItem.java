package core;

/**
 * One step of a course playlist: its step type, how long it lasts (seconds) and its sound, either
 * a raw resource id or a file path.
 */
public class CourseItem {
    public final int type;
    public final int duration;
    public final boolean isResource;
    public int resId = -1;
    public String filePath = "-1";

    public CourseItem(int type, int duration, int resId) {
        this.type = type;
        this.duration = duration;
        this.resId = resId;
        this.isResource = true;
    }

    public CourseItem(int type, int duration, String filePath) {
        this.type = type;
        this.duration = duration;
        this.filePath = filePath;
        this.isResource = false;
    }
}
