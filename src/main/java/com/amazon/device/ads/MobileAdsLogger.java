package com.amazon.device.ads;

import android.util.Log;

/**
 * Writes the SDK's messages to the Android log under one tag, while the shared "loggingEnabled"
 * setting is on.
 */
class MobileAdsLogger {
    /** The settings store shared by all loggers, so "loggingEnabled" applies to every one. */
    final DataStoreManager settings = DataStoreManager.getInstance();
    private final String tag;

    MobileAdsLogger(final String tag) {
        this.tag = tag;
    }

    /** Logs a debug message; args may be null, then the format is logged as it is. */
    void debug(final String format, final Object... args) {
        log(Log.DEBUG, format, args);
    }

    void w(final String format, final Object... args) {
        log(Log.WARN, format, args);
    }

    void logSetting(final String name, final Object value) {
        debug("SDK setting %s is %s", name, value);
    }

    private void log(final int priority, final String format, final Object[] args) {
        if (settings.getBoolean("loggingEnabled", false)) {
            Log.println(priority, tag, args == null ? format : String.format(format, args));
        }
    }
}
