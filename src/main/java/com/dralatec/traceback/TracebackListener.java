package com.dralatec.traceback;

import android.content.Context;

/**
 * An ad network integration the SDK starts and stops.
 */
public interface TracebackListener {
    String getListenerName();

    String getListenerVersion();

    String getSdkVersion();

    String getMinSdkVersion();

    String getMaxSdkVersion();

    void initialize(Context context);

    void shutdown();
}
