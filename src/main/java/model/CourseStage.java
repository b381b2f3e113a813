package model;

import java.util.List;

/** One level of a course: its steps in playing order. */
public class CourseStage {
    private List<CourseStep> steps;

    public List<CourseStep> getSteps() {
        return steps;
    }
}
