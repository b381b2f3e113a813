package model;

import java.util.List;
import java.util.Map;

/** Per-language level descriptions and evaluations of one score, lowest level first. */
public class CourseText {
    private Map<String, List<String>> descriptions;
    private Map<String, List<String>> evaluations;

    public Map<String, List<String>> getDescriptions() {
        return descriptions;
    }

    public Map<String, List<String>> getEvaluations() {
        return evaluations;
    }
}
