package model.course;

/**
 * The level a course section belongs to.
 */
public final class CourseLevel {
}
