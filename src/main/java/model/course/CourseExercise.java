package model.course;

/**
 * One exercise of a course section.
 */
public final class CourseExercise {
}
