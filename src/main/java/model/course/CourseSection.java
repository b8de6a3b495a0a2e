/*
 * Bundles a course section's level, exercises, sorter and name in final public fields; the nested
 * Builder holds the same values as mutable fields, starting with no level or sorter and a fresh
 * empty list.
 */
package model.course;

import java.util.ArrayList;
import java.util.List;

public final class CourseSection {

    public static final int NONE = 0;

    public final CourseLevel level;
    public final List<CourseExercise> exercises;
    public final CourseSorter sorter;
    public final String name;

    public CourseSection(CourseLevel level, List<CourseExercise> exercises, CourseSorter sorter, String name) {
        this.level = level;
        this.exercises = exercises;
        this.sorter = sorter;
        this.name = name;
    }

    public static final class Builder {
        public CourseLevel level = null;
        public List<CourseExercise> exercises = new ArrayList<>();
        public CourseSorter sorter = null;
        public String name = "";
    }
}
