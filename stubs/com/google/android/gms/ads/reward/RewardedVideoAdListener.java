// Stand-in for Google Mobile Ads' RewardedVideoAdListener (only the callbacks the game hears).
package com.google.android.gms.ads.reward;

/**
 * Hears what happens to the rewarded video; each callback does nothing unless overridden.
 */
public interface RewardedVideoAdListener {
    default void onRewardedVideoAdLoaded() {
    }

    default void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    default void onRewardedVideoAdOpened() {
    }

    default void onRewardedVideoAdClosed() {
    }
}
