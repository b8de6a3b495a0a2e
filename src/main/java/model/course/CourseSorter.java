package model.course;

import java.util.Comparator;

/**
 * The order of a section's exercises.
 */
public interface CourseSorter extends Comparator<CourseExercise> {
}
