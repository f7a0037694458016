package com.amazon.device.ads;

/**
 * Properties of a loaded ad.
 */
class AdProperties {
}
