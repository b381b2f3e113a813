package course;

import com.v.magicmotion.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Course names and icons by course id (1 = the first course of the loaded course file), and the
 * texts built from them.
 */
public class CourseFormatter {
    /** A course holds this many sets. */
    public static final int SET_COUNT = 3;

    public static final List<Integer> courseIconIds = Arrays.asList(
            R.drawable.kegel_course_icon, R.drawable.kegel_course_icon, R.drawable.kegel_course_icon);
    public static final List<Integer> courseDetailIconIds = Arrays.asList(
            R.drawable.kegel_course_detail_icon, R.drawable.kegel_course_detail_icon, R.drawable.kegel_course_detail_icon);

    private static List<String> courseNames = new ArrayList<>();

    /** The names of the loaded courses, in course id order. */
    public static void setCourseNames(List<String> names) {
        courseNames = new ArrayList<>(names);
    }

    /** The course's name, or "" while the courses are not loaded or the id is unknown. */
    public static String getCourseName(int courseId) {
        if (courseId < 1 || courseId > courseNames.size()) {
            return "";
        }
        return courseNames.get(courseId - 1);
    }

    public static String getCourseTitle(int courseId) {
        return getCourseName(courseId);
    }

    public static String format(int courseType) {
        return getCourseName(courseType);
    }

    /** "set/total", e.g. 1 gives "1/3". */
    public static String formatTrainProgress(int set) {
        return set + "/" + SET_COUNT;
    }
}
