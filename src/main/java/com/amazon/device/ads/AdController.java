package com.amazon.device.ads;

/**
 * Controls an ad; the slot states it owns report to it.
 */
abstract class AdController {
    AdCallback adCallback;

    abstract void handleAdError(AdError adError);
}
