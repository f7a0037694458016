package com.amazon.device.ads;

/**
 * A web request of the SDK.
 */
class WebRequest {
    /** Builds web requests. */
    static class WebRequestBuilder {
    }
}
