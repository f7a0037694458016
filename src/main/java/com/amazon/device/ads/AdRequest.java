package com.amazon.device.ads;

/**
 * A request for ads, translated into slots.
 */
class AdRequest {
}
