package app.dynamite;

import android.os.Process;

public final class KeepAliveThread extends Thread {
    public KeepAliveThread(ThreadGroup threadGroup) {
        super(threadGroup, "GmsDynamite");
    }

    public final void run() {
        // The lowest thread priority on Android, so this thread never competes with real work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        // Idles at the lowest priority until the thread is interrupted
        synchronized (this) {
            try {
                while (true) {
                    // wait() needs this monitor held. The loop absorbs spurious wakeups, so only
                    // an interrupt ends the thread.
                    wait();
                }
            } catch (InterruptedException interruptedException) {
            }
        }
    }
}
