// Stand-in for Facebook Audience Network's com.facebook.ads.AdListener: told how an ad loads and is used.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
