/*
 * Removes one FrameListener from a scheduler's list as a queued task, taking the list lock as
 * FrameLoopRunnable does, so it waits out any notification pass in progress; a listener not in the
 * list leaves it unchanged.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.FrameListener;
import com.dralatec.traceback.SafeRunnable;

final class ListenerRemover extends SafeRunnable {
    private FrameEventScheduler owner;
    private FrameListener listener;

    ListenerRemover(FrameEventScheduler owner, FrameListener listener) {
        super();

        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void safeRun() {
        synchronized (owner.listeners) {
            owner.listeners.remove(listener);
        }
    }
}
