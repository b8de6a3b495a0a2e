/*
 * Immutable value type for four integer edge offsets (left, top, right, bottom). The factory `of`
 * hands back the shared `EMPTY` instance when every edge is zero and otherwise builds a new one.
 * `toInsets` converts the value to the platform `Insets` type. Equality, hashing and the text form
 * all use the four fields, so two instances with the same offsets are interchangeable.
 */
package ui.insets;

import android.graphics.Insets;

import text.TextBuilder;

public final class EdgeInsets {

    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * For (0,0,0,0) this returns the shared `EMPTY` object instead of allocating. `equals`
     * compares fields, so callers never need reference identity.
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new EdgeInsets(left, top, right, bottom);
    }

    public Insets toInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public String toString() {
        return TextBuilder.begin("Insets{left=").append(left)
                .append(", top=").append(top)
                .append(", right=").append(right)
                .append(", bottom=").append(bottom)
                .append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EdgeInsets insets = (EdgeInsets) o;

        if (bottom != insets.bottom) return false;
        if (left != insets.left) return false;
        if (right != insets.right) return false;
        return top == insets.top;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold in left, top, right, bottom order. For example (1,2,3,4)
        // gives ((1·31+2)·31+3)·31+4 = 31810. Equal fields always give equal hashes, matching
        // `equals`.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }
}
