package app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TimedImageReset {

    public Timer timer;
    public ImageView imageView;
    public int resourceId;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Random random = new Random();
    /**
     * This is the initial value compared against the first draw. Any draw that differs from it
     * passes unchanged.
     */
    public static int lastRandomValue = -45551;

    public static Activity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static long getInstallTime(final Context context) {
        final PackageManager pm = context.getPackageManager();
        long h;
        try {
            final PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 4096);
            h = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            h = 0L;
        }
        return h;
    }

    public static String padZero(final long l) {
        // Pads only values below 10: 5 gives "05", 12 gives "12".
        return (l < 10L) ? ("0" + l) : String.valueOf(l);
    }

    // Random value in [min, max], stepped forward (wrapping to min) when it repeats the previous one
    public static int nextRandomInt(final int min, final int max) {
        // Inclusive range. For min 1 and max 3, nextDouble() * 3 + 1 lies in [1, 4), and floor
        // gives 1, 2 or 3.
        int value = (int) Math.floor(random.nextDouble() * (max - min + 1) + min);
        if (value == lastRandomValue) {
            // For the range 1..3 with previous 3, a draw of 3 wraps to 1. With min == max the
            // value always repeats.
            value = ++value <= max ? value : min;
        }
        lastRandomValue = value;
        return value;
    }

    public static String getStringById(final Context context, final int resId) {
        return context.getResources().getString(resId);
    }

    public static String formatDuration(final long millis) {
        // Hours do not wrap at 24: 90061000 ms gives "25:01:01".
        final long totalSeconds = millis / 1000L;
        final long seconds = totalSeconds % 60L;
        final long totalMinutes = totalSeconds / 60L;
        final long minutes = totalMinutes % 60L;
        return padZero(totalMinutes / 60L) + ":" + padZero(minutes) + ":" + padZero(seconds);
    }

    /**
     * Inner class, so it reads the current view and resource of its outer instance. It acts only
     * while the timer it was scheduled on is still the current one.
     */
    public class ImageResetTask extends TimerTask {
        final Timer owner = TimedImageReset.this.timer;

        public void run() {
            // Post the image reset to the main thread
            mainHandler.post(new Runnable() {
                public void run() {
                    // a reset scheduled again since this one fired keeps its own timer and delay
                    if (owner != TimedImageReset.this.timer) {
                        return;
                    }
                    // Stop and clean up the timer
                    if (TimedImageReset.this.timer != null) {
                        // The timer is cancelled on the first run, so the 10-minute repeat never
                        // fires again. The reset happens once per schedule.
                        TimedImageReset.this.timer.cancel();
                        TimedImageReset.this.timer.purge();
                    }
                    TimedImageReset.this.timer = null;

                    // Show the given image resource
                    TimedImageReset.this.imageView.setImageResource(TimedImageReset.this.resourceId);
                }
            });
        }
    }

    /**
     * Replaces any pending reset. Only the view and resource from the latest call are used.
     */
    public void scheduleImageReset(ImageView imageView, long delayMillis, int resourceId) {
        this.imageView = imageView;
        this.resourceId = resourceId;

        // Cancel any existing timer
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
        }

        // Create and schedule a new timer
        this.timer = new Timer();
        // The period is 600000 ms (10 minutes). It matters only if the first run fails to cancel
        // the timer.
        this.timer.scheduleAtFixedRate(new ImageResetTask(), delayMillis, 600000L);
    }

}
