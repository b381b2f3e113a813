package model;

import java.util.List;
import java.util.Map;

/**
 * The course file (course/media): its version, the voice pack base URL per course language and
 * the courses.
 */
public class CourseData {
    private int version;
    private Map<String, String> voiceUrls;
    private Info info;

    public int getVersion() {
        return version;
    }

    public Map<String, String> getVoiceUrls() {
        return voiceUrls;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private List<CourseInfo> courses;

        public List<CourseInfo> getCourses() {
            return courses;
        }
    }
}
