package com.bubbles.main;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.galtara.bubbles.BubblesApp;
import com.galtara.services.Ads;
import com.galtara.services.ads.admob.AdmobAdsProvider;
import com.galtara.services.ads.admob.NamedAdmobProvider;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The game's Android start: runs BubblesApp with its view in a layout that also takes the ad
 * banner, and registers the AdMob providers with Ads.
 */
public class GameActivity extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(initializeForView(new BubblesApp()));
        setContentView(layout);

        // The provider's rewarded ad, unit id and the listener that reports to its callback are set here.
        AdmobAdsProvider admob = new AdmobAdsProvider(this, layout) {{
            rewardedAdUnitId = "ca-app-pub-3940256099942544/5224354917";
            rewardedAd = MobileAds.getRewardedVideoAdInstance(GameActivity.this);
            rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    if (rewardedCallback != null) rewardedCallback.onRewardedReady("admob");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    if (rewardedCallback != null) rewardedCallback.onRewardedNotReady("admob");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    if (rewardedCallback != null) rewardedCallback.onRewardedClosed("admob");
                }
            });
        }};
        admob.createBanner("ca-app-pub-3940256099942544/6300978111")
                .createInterstitial("ca-app-pub-3940256099942544/1033173712");
        Ads.register(layout, admob, new NamedAdmobProvider("admob_int_video", this, layout)
                .createInterstitial("ca-app-pub-3940256099942544/8691691433"));
    }
}
