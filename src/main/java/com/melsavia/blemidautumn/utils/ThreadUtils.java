package com.melsavia.blemidautumn.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Delayed tasks on the main thread.
 */
public class ThreadUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static abstract class TimeTask implements Runnable {
        @Override
        public final void run() {
            task();
        }

        protected abstract void task();
    }

    /** Runs the task after delayMillis; a task already pending is moved to the new time. */
    public static void postDelay(TimeTask task, long delayMillis) {
        sHandler.removeCallbacks(task);
        sHandler.postDelayed(task, delayMillis);
    }

    public static void cancel(TimeTask task) {
        sHandler.removeCallbacks(task);
    }
}
