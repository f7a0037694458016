/*
 * Performs one pass of a FrameEventScheduler's loop and then decides whether to schedule the next.
 * Listeners are notified under the list lock; the rescheduling decision is made under the
 * scheduler's lock, and in the foreground this same runnable is re-posted.
 */
package com.dralatec.traceback.webview;

import android.os.Build;
import android.view.Choreographer;

import com.dralatec.traceback.FrameListener;
import com.dralatec.traceback.SafeRunnable;

final class FrameLoopRunnable extends SafeRunnable {
    private FrameEventScheduler owner;
    FrameLoopRunnable(FrameEventScheduler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void safeRun() {
        // Holding the list lock for the whole loop keeps ListenerRemover from changing the list
        // mid-iteration.
        synchronized (owner.listeners) {
            for (Object listener : owner.listeners) {
                ((FrameListener)listener).onFrameChanged();
            }
        }

        synchronized (owner) {
            // Leaving the foreground ends the loop and clears posted, so the next foreground
            // event's scheduleFrame can start a new one.
            if (!AppContext.getInstance().lifecycle.isForeground()) {
                owner.posted = false;
                owner.frameCallback = null;
                return;
            }

            synchronized (FrameEventScheduler.class) {
                // A paused loop ends here with posted still true.
                if (FrameEventScheduler.paused) {
                    return;
                }
            }

            // Choreographer frame callbacks exist from API 16; older devices re-post every 50 ms
            // instead. One adapter is cached in frameCallback and reused for each frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (owner.frameCallback == null) {
                    owner.frameCallback = new FrameCallbackAdapter(this);
                }

                Choreographer.getInstance().postFrameCallback(owner.frameCallback);
            } else {
                owner.handler.postDelayed(this, 50);
            }
        }
    }
}
