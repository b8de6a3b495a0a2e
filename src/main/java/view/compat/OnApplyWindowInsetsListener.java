/*
 * Single-method callback that takes wrapped insets and returns the insets that remain.
 */
package view.compat;

/**
 * Handles the window insets given to a view and returns the insets left for its children.
 */
public interface OnApplyWindowInsetsListener {

    WindowInsetsCompat applyInsets(WindowInsetsCompat insets);
}
