/*
 * Bridges Choreographer frame callbacks to a FrameLoopRunnable, running it once per delivered
 * frame and ignoring the frame timestamp.
 */
package com.dralatec.traceback.webview;

import android.view.Choreographer;

final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    private FrameLoopRunnable runnable;

    FrameCallbackAdapter(FrameLoopRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
