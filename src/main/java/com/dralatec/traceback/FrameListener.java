package com.dralatec.traceback;

/**
 * Told when a watched frame changes.
 */
public interface FrameListener {
    void onFrameChanged();
}
