/*
 * Static forwarding to android.util.Log that cannot be instantiated: LogDebug and both LogError
 * overloads log under the tag the caller passes, while ExtLogError always uses the fixed TAG.
 */
package com.dralatec.traceback;

import android.util.Log;

/**
 * The SDK's logging over android.util.Log.
 */
public final class LogUtils {
    private static final String TAG = "Traceback";

    private LogUtils() {
    }

    public static void LogDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void LogError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void LogError(String tag, String message, Throwable thrown) {
        Log.e(tag, message, thrown);
    }

    public static void ExtLogError(String message) {
        Log.e(TAG, message);
    }
}
