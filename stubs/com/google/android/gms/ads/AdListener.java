// Stand-in for Google Mobile Ads' AdListener: the callbacks of a banner or interstitial.
package com.google.android.gms.ads;

/**
 * Hears what happens to an ad; every callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }
}
