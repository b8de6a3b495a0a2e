/*
 * Returns a colour resource's value, choosing which lookup call to use from the device's API
 * level.
 */
package ui;

import android.content.Context;
import android.os.Build;

public final class ColorResolver {

    /**
     * The colour value of a colour resource, through the theme-aware call where the device has it.
     */
    public static int resolve(Context context, int colorRes) {
        // Context.getColor exists only from API 23 (M), so earlier devices fall back to the
        // Resources call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorRes);
        }
        return context.getResources().getColor(colorRes);
    }
}
