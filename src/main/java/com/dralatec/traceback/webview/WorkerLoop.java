/*
 * Long-running worker loop that waits on the AppContext monitor. Each time it is woken, it
 * schedules one WorkerTask on the worker handler after the configured send delay. The handler is
 * fetched lazily from AppContext's worker thread, and earlier scheduled tasks are cancelled first,
 * so several wakeups within the delay lead to one flush. An interrupt while waiting logs an error,
 * stops the worker through AppContext and ends the loop. decodeString builds the log strings from
 * a byte table.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

final class WorkerLoop extends SafeRunnable {
    private static int indexBase = -1854587017;
    private static int lengthBias = 126;
    private static int charBase = -398332216;
    private static byte[] encodedBytes = {};
    private static int flowCounter = 0;
    private static int flowSeed = 1;

    final AppContext appContext;

    /**
     * Builds a string one char at a time. The first char is charBase + charOffset, and each next
     * char adds (table byte XOR xorKey) to the previous char while the table index walks
     * backwards. With lengthBias at 126, the initial length is 126 - 127 = -1, so the real length
     * is read from the table entry at indexBase + offset.
     */
    private static String decodeString(int offset, int charOffset, byte xorKey) {
        StringBuilder sb = new StringBuilder();
        int length = lengthBias - 127;
        // a length of -1 means the real length is stored in the table
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            flowSeed = (flowCounter + 87) % 128;
            if (encodedBytes != null) {
                flowCounter = (flowSeed + 19) % 128;
                length = (byte) (encodedBytes[indexBase + offset] + lengthBias);
            } else {
                length = (short) (((short[]) null)[indexBase + offset] + lengthBias);
            }
        }
        if (length > 0) {
            flowSeed = (flowCounter + 69) % 128;
            // Starts at the last byte of the entry; the extra 1 steps past the length byte when
            // the length came from the table, and the loop reads length - 1 bytes down to just
            // after it.
            int index = indexBase + (offset + length - 2) + (lengthFromTable ? 1 : 0);
            char current = (char) (charBase + charOffset);
            sb.append(current);
            for (int n = 1; n < length; n++) {
                flowSeed = (flowCounter + 17) % 128;
                if (encodedBytes != null) {
                    current = (char) (((byte) encodedBytes[index] ^ xorKey) + current);
                } else {
                    current = (char) (((short) ((short[]) null)[index] ^ xorKey) + current);
                }
                index--;
                sb.append(current);
            }
        }
        return sb.toString();
    }

    WorkerLoop(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override // com.dralatec.traceback.SafeRunnable
    public final void safeRun() {
        LogUtils.LogDebug(decodeString(1854587017, 398332299, (byte) -82).intern(), decodeString(1854587033, 398332283, (byte) -22).intern());
        while (!Thread.currentThread().isInterrupted()) {
            try {
                synchronized (this.appContext) {
                    // wait releases the monitor until another thread notifies on appContext; this
                    // is the only point where the loop blocks.
                    this.appContext.wait();
                    if (this.appContext.workerHandler == null) {
                        this.appContext.workerHandler = AppContext.getWorkerThread().handler;
                        // With no handler yet, the wakeup is dropped and the loop goes back to
                        // waiting, retrying the lookup on the next wakeup.
                        if (this.appContext.workerHandler == null) {
                            continue;
                        }
                    }
                    // Clearing all pending callbacks and messages cancels an earlier WorkerTask
                    // that has not run yet, so the delay restarts from the latest wakeup.
                    this.appContext.workerHandler.removeCallbacksAndMessages(null);
                    // With the delay disabled the task is posted with 0 ms, so the flush runs as
                    // soon as the handler's thread is free.
                    this.appContext.workerHandler.postDelayed(new WorkerTask(this), this.appContext.isDelayEnabled() ? this.appContext.sendDelayMillis : 0L);
                }
            } catch (InterruptedException e) {
                LogUtils.LogError(decodeString(1854587017, 398332299, (byte) -82).intern(), decodeString(1854587085, 398332283, (byte) 39).intern());
                // Stopping under the monitor keeps stopWorker from running while a WorkerTask
                // holds the same lock mid-flush.
                synchronized (this.appContext) {
                    this.appContext.stopWorker();
                    return;
                }
            }
        }
    }
}
