package com.amazon.device.ads;

/**
 * The type of an ad slot.
 */
class AdType {
}
