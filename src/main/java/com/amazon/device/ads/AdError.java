package com.amazon.device.ads;

/**
 * An error reported for an ad.
 */
class AdError {
}
