package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread or on the SDK's background thread.
 */
final class ThreadUtils {
    private static final Scheduler scheduler = new Scheduler();

    private ThreadUtils() {}

    static Scheduler getScheduler() {
        return scheduler;
    }

    /** How a runnable is started: SCHEDULE always queues it, never runs it inline. */
    enum ExecutionStyle { SCHEDULE }

    /** The thread a runnable runs on. */
    enum ExecutionThread { MAIN_THREAD, BACKGROUND_THREAD }

    /**
     * Queues runnables on the main looper, or on one background thread; each queue keeps the
     * order the runnables were given in.
     */
    static class Scheduler {
        private final ExecutorService background = Executors.newSingleThreadExecutor(r -> {
            final Thread thread = new Thread(r, "AmazonAdsBackground");
            thread.setDaemon(true);
            return thread;
        });

        void execute(final Runnable runnable, final ExecutionStyle style, final ExecutionThread thread) {
            if (thread == ExecutionThread.MAIN_THREAD) {
                new Handler(Looper.getMainLooper()).post(runnable);
            } else {
                background.execute(runnable);
            }
        }
    }
}
