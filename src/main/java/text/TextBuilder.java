/*
 * Starts a StringBuilder that already holds the given text.
 */
package text;

public final class TextBuilder {

    /**
     * Starts a string with the given text; the caller appends the rest and calls toString().
     */
    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }
}
