/*
 * Checks the device API level against a minimum, inclusively: 21 against 21 gives true.
 */
package com.amazon.device.ads;

/**
 * Compares the device's API level.
 */
final class VersionUtils {
    private VersionUtils() {}

    static boolean isAtLeastApiLevel(final BuildVersionInfo versionInfo, final int level) {
        return versionInfo.sdkInt >= level;
    }
}
