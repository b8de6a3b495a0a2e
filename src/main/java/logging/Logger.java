/*
 * Keeps a bounded queue of messages, oldest first, behind one shared instance; both methods lock
 * it, so the trail can be read while other threads log.
 */
package logging;

import android.util.Log;

import java.util.ArrayDeque;

/**
 * The log trail: keeps the recent messages for an error report and writes each to the log.
 */
public class Logger {
    static final int TRAIL_SIZE = 200;
    static final Logger instance = new Logger();
    public final ArrayDeque<String> trail = new ArrayDeque<>();

    public static Logger getInstance() {
        return instance;
    }

    public synchronized void log(String message) {
        if (trail.size() == TRAIL_SIZE) {
            // At TRAIL_SIZE entries the oldest message drops out, so the trail never holds more
            // than 200.
            trail.removeFirst();
        }
        trail.addLast(message);
        Log.d("Logger", message);
    }

    public synchronized String getTrail() {
        return String.join("\n", trail);
    }
}
