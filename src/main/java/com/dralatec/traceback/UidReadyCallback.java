package com.dralatec.traceback;

/**
 * Told when the device uid is known.
 */
public interface UidReadyCallback {
    void onUidReady(String uid);
}
