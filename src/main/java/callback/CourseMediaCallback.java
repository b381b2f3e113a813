package callback;

import app.shared.Logger;
import download.DownloadCallback;

/**
 * Takes the downloaded course file into the manager; when the download fails the saved course is
 * used.
 */
public class CourseMediaCallback implements DownloadCallback {
    private final CourseReceiver manager;

    public CourseMediaCallback(CourseReceiver manager) {
        this.manager = manager;
    }

    /** What takes the course file in (the course manager). */
    public interface CourseReceiver {
        void parseCourse(String jsonCourse, boolean isCache);

        void loadLocalCourse();
    }

    @Override
    public void onStart() {
        Logger.info("KegelCourseManager", "download course media start");
    }

    @Override
    public void onSuccess(String data) {
        manager.parseCourse(data, false);
    }

    @Override
    public void onError(String msg) {
        Logger.error("KegelCourseManager", "download course media: " + msg);
        manager.loadLocalCourse();
    }
}
