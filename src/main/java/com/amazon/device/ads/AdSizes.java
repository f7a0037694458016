package com.amazon.device.ads;

/**
 * Holds the ad size type.
 */
final class AdSizes {
    /** The size of an ad slot. */
    static class AdSize {
    }
}
