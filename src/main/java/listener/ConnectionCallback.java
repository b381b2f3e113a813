package listener;

/**
 * Course loading events of KegelCourseManager.
 */
public interface ConnectionCallback {
    /** isLoading is true while a course is read. */
    void onCourseLoadChecked(boolean isLoading);

    /** status 0: the course is loaded. */
    void onCourseLoaded(int status);

    void onConnectionLost();

    void onDeviceReady();

    void onIdleReset();
}
