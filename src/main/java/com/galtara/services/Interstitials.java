package com.galtara.services;

import com.galtara.bubbles.GameConfig;
import com.galtara.services.ads.BaseAdsProvider;

/**
 * Keeps the interstitials of the networks in GameConfig.interstitialAdNetworks ready to show.
 */
public final class Interstitials {
    public static Manager instance;

    private Interstitials() {
    }

    /**
     * Starts loading each network's interstitial that is not loaded yet.
     */
    public static final class Manager {
        public void start() {
            for (String network : GameConfig.interstitialAdNetworks) {
                BaseAdsProvider provider = Ads.provider(network);
                if (provider != null) {
                    provider.isInterstitialReady();
                }
            }
        }
    }
}
