/*
 * Holds string constants for the supported SDK version range and for this integration's own
 * version.
 */
package com.dralatec.traceback.integrations.facebookan;

public final class TracebackFacebookAN extends AdIntegration {
    public final static String SDK_MIN_SUPPORTED_VERSION = "4.22.0";
    public final static String SDK_MAX_SUPPORTED_VERSION = "4.28.1";
    public final static String INTEGRATION_VERSION = "2.2.5";
}
