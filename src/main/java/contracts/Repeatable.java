/*
 * Lets the exercise screen restart the current set through any fragment that supports it.
 */
package contracts;

/**
 * A set fragment that can play its set again from the start (ExerciseActivity.repeatSet).
 */
public interface Repeatable {
    void repeat();
}
