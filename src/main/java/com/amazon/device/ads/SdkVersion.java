/*
 * Reports the SDK version, a fixed string constant.
 */
package com.amazon.device.ads;

/**
 * The SDK's version.
 */
final class SdkVersion {
    private static final String VERSION = "1.0";

    private SdkVersion() {}

    static String getVersion() {
        return VERSION;
    }
}
