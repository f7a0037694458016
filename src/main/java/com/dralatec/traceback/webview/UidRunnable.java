/*
 * Background half of the device-id lookup. It reads the id with TracebackUtils.getDeviceId on
 * whatever thread runs it, then posts a UidReadyRunnable to the main looper, so the
 * UidReadyCallback receives the id on the main thread.
 */
package com.dralatec.traceback.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.UidReadyCallback;

final class UidRunnable extends SafeRunnable {
    final UidReadyCallback callback;
    private AppContext appContext;
    private Context context;

    UidRunnable(AppContext appContext, Context context, UidReadyCallback callback) {
        this.appContext = appContext;
        this.context = context;
        this.callback = callback;
    }

    @Override // com.dralatec.traceback.SafeRunnable
    public final void safeRun() {
        final String uid = TracebackUtils.getDeviceId(this.context);
        new Handler(Looper.getMainLooper()).post(new UidReadyRunnable(this, uid));
    }
}
