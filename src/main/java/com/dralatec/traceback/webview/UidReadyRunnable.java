/*
 * Main-thread half of the device-id lookup: delivers the id found by UidRunnable to that
 * runnable's UidReadyCallback.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

final class UidReadyRunnable extends SafeRunnable {
    private UidRunnable uidRunnable;
    private String uid;

    UidReadyRunnable(UidRunnable uidRunnable, String uid) {
        this.uidRunnable = uidRunnable;
        this.uid = uid;
    }

    @Override // com.dralatec.traceback.SafeRunnable
    public final void safeRun() {
        this.uidRunnable.callback.onUidReady(this.uid);
    }
}
