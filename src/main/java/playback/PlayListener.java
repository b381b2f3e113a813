package playback;

import core.PlayState;

/**
 * Events of a course played by CoursePlayer, and the report its analyzer makes at the end.
 */
public interface PlayListener {
    void updateTimerText(int seconds);

    void onCountdownChanged(int value);

    void onCourseCompleted();

    void onHoldStart();

    void onRelaxStart();

    void onSegmentCountChanged(int segmentCount);

    /** A set of the course ended; nothing to do by default. */
    default void onCourseSetEnd() {
    }

    void onStateChanged(PlayState status);

    void uploadReport(String report);
}
