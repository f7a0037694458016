package com.amazon.device.ads;

/**
 * The container an ad is shown in.
 */
class AdContainer {
}
