/*
 * Two static ways to run work: on the main thread through a Handler, or on one long-lived
 * background thread.
 */
package com.ixrevan.photoapp02.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread calls
     * runMain.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    // One worker thread, so tasks run one after another in the order they were given.
    private static final ExecutorService SEQUENTIAL = Executors.newSingleThreadExecutor();

    /**
     * Posts the task to the main thread; it runs after the caller's current work, even when
     * called from the main thread.
     */
    public static void runMain(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    /**
     * Runs the task on the single background thread.
     */
    public static void runSequentialTask(Runnable runnable) {
        // Tasks share the one thread, so a slow task delays every task queued after it.
        SEQUENTIAL.execute(runnable);
    }
}
