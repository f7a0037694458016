/*
 * Runnable posted by WorkerLoop that flushes AppContext's events while holding the AppContext
 * monitor, logging anything thrown instead of letting it escape.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

final class WorkerTask extends SafeRunnable {
    private static long decodeKey = -2252389640700904712L;
    private static char[] encodedChars = new char[0];
    private WorkerLoop workerLoop;

    /**
     * Each output char i is the char at offset + i XORed with key and with the low 16 bits of i
     * times decodeKey.
     */
    private static String decode(int offset, int len, char key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (key ^ ((int) (i * decodeKey)) ^ encodedChars[offset + i]);
        }
        return new String(chars);
    }

    WorkerTask(WorkerLoop workerLoop) {
        this.workerLoop = workerLoop;
    }

    @Override // com.dralatec.traceback.SafeRunnable
    public final void safeRun() {
        // This is the monitor WorkerLoop waits on, so a woken WorkerLoop can't reacquire it and
        // reschedule until the flush ends.
        synchronized (this.workerLoop.appContext) {
            try {
                this.workerLoop.appContext.flushEvents();
            } catch (Throwable t) {
                LogUtils.LogError(decode(0, 16, '\ude5d').intern(), decode(16, 31, '\u4e2e').intern(), t);
            }
        }
    }
}
