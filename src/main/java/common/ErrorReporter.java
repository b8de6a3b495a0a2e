/*
 * Logs the failing screen's class name together with the Logger trail, either by a direct call to
 * report or through reportTask, which reads the static activity field when it runs.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import logging.Logger;

/**
 * Writes the log trail out when a screen fails. Nothing is sent anywhere: the report goes to the
 * log.
 */
public class ErrorReporter {
    public static Context context;
    public static Activity activity;
    public static boolean reporting = false;

    public static final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            report(activity);
        }
    };

    public static void init(Context ctx) {
        // Stores the application context, so the static field does not hold on to a screen.
        context = ctx.getApplicationContext();
    }

    public static synchronized void report(Activity failed) {
        // A report already in progress makes a nested call on the same thread return without
        // logging.
        if (reporting) {
            return;
        }
        reporting = true;
        Log.e("ErrorReporter", "Error in " + (failed == null ? "?" : failed.getClass().getName())
                + "\n" + Logger.getInstance().getTrail());
        reporting = false;
    }
}
