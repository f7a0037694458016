package com.amazon.device.ads;

/**
 * Told of an ad event on a container.
 */
interface OnAdVisibilityListener {
    void onAdEvent(AdContainer adContainer);
}
