// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAd: a full-screen ad; loading
// reports on the main looper, and show() reports it displayed and then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.internal.DisplayAdController;

public class InterstitialAd implements Ad {
    private final DisplayAdController adController;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        adController = new DisplayAdController(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    @Override
    public String getPlacementId() {
        return adController.getPlacementId();
    }

    @Override
    public void loadAd() {
        adController.load(this, () -> adListener);
    }

    /**
     * Returns true and posts displayed then dismissed even when no ad has loaded; the SDK reports
     * dismissal only after the user closes the shown ad.
     */
    public boolean show() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (adListener != null) {
                adListener.onInterstitialDisplayed(this);
            }
        });
        main.post(() -> {
            if (adListener != null) {
                adListener.onInterstitialDismissed(this);
            }
        });
        return true;
    }
}
