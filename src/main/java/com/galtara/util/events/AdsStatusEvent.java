package com.galtara.util.events;

/**
 * The ads event that Ads posts: what happened to an ad, with the ad network as tag.
 */
public class AdsStatusEvent extends AdsEvent {
    public AdsEventType type;

    @Override
    public final AdsEventType getAdsEventType() {
        return type;
    }
}
