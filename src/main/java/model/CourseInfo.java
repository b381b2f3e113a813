/*
 * The class has getters only and no setters, so its fields are filled by whatever builds it from
 * the course file. Language keys index the names and descriptions. The five CourseText fields hold
 * the rating texts for the report's scores: relax degree, duration, control power, grip power and
 * total.
 */
package model;

import java.util.List;
import java.util.Map;

/**
 * One course: names and descriptions per language, its levels (stages) and the texts that rate
 * each score of a report.
 */
public class CourseInfo {
    private int id;
    private Map<String, String> names;
    private Map<String, String> descriptions;
    /**
     * maxLevel is stored on its own, so nothing in this class ties it to the size of stages.
     */
    private int maxLevel;
    private List<CourseStage> stages;
    private CourseText relaxDegree;
    private CourseText duration;
    private CourseText controlPower;
    private CourseText gripPower;
    private CourseText totalScore;

    public int getId() {
        return id;
    }

    public Map<String, String> getNames() {
        return names;
    }

    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public List<CourseStage> getStages() {
        return stages;
    }

    public CourseText getRelaxDegree() {
        return relaxDegree;
    }

    public CourseText getDuration() {
        return duration;
    }

    public CourseText getControlPower() {
        return controlPower;
    }

    public CourseText getGripPower() {
        return gripPower;
    }

    public CourseText getTotalScore() {
        return totalScore;
    }
}
