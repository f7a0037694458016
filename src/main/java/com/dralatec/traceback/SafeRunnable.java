package com.dralatec.traceback;

/**
 * A Runnable that runs {@link #safeRun()} and logs whatever it throws instead of letting it escape.
 */
public abstract class SafeRunnable implements Runnable {
    public abstract void safeRun() throws Exception;

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable thrown) {
            LogUtils.LogError(getClass().getName(), "safeRun failed: " + thrown, thrown);
        }
    }
}
