/*
 * Drives a main-thread loop that notifies registered FrameListeners once per frame while the app
 * is in the foreground. scheduleFrame starts the loop by posting a FrameLoopRunnable, the posted
 * flag keeps a second loop from starting, and the foreground event restarts the loop after
 * FrameLoopRunnable clears the flag in the background.
 */
package com.dralatec.traceback.webview;

import android.os.Handler;
import android.os.Looper;

import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;

import java.util.ArrayList;

import org.json.JSONObject;

public class FrameEventScheduler {
    ArrayList listeners;
    FrameCallbackAdapter frameCallback;
    Handler handler;
    boolean posted;

    /**
     * Locks the class, the same lock FrameLoopRunnable takes to read paused; once set, the loop
     * stops rescheduling but leaves posted true, so scheduleFrame posts nothing more either.
     */
    public synchronized static void pauseFrameLoop() {
        paused = true;
    }

    FrameEventScheduler() {
        listeners = new ArrayList();
        handler = new Handler(Looper.getMainLooper());
        TracebackUtils.registerReceiver(
                AppContext.getInstance().context, LocalEventConsts.EVENT_APP_TO_FOREGROUND, new LocalEvent() {
                    @Override
                    public void onEvent(JSONObject eventData, Object... args) {
                        scheduleFrame();
                    }
                });
    }

    /**
     * Returns early with no listeners; posted is checked and set under this object's lock, so
     * concurrent callers post a single runnable.
     */
    final void scheduleFrame() {
        synchronized (listeners) {
            if (listeners.isEmpty()) {
                return;
            }
        }

        synchronized (this) {
            if (posted) {
                return;
            }

            posted = true;
        }

        handler.post(new FrameLoopRunnable(this));
    }

    // END OF INSTANCE

    static boolean paused;
}
