package com.amazon.device.ads;

/**
 * The application's listener for ad events.
 */
interface AdListener {
    void onAdLoaded();

    void onAdFailed(AdError adError);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();
}
