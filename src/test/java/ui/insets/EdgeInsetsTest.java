/*
 * Tests EdgeInsets text, equality and hash, and that all-zero values return the shared EMPTY
 * instance.
 */
package ui.insets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EdgeInsetsTest {

    @Test
    public void printsAndCompares() {
        EdgeInsets insets = EdgeInsets.of(1, 2, 3, 4);
        assertEquals("Insets{left=1, top=2, right=3, bottom=4}", insets.toString());
        assertEquals(new EdgeInsets(1, 2, 3, 4), insets);
        // 31*(31*(31*1+2)+3)+4 gives 31810, with the fields taken in the order left, top, right,
        // bottom.
        assertEquals(31810, insets.hashCode());
        assertNotEquals(EdgeInsets.of(1, 2, 4, 3), insets);
        assertSame(EdgeInsets.EMPTY, EdgeInsets.of(0, 0, 0, 0));
    }
}
