// Stand-in for Facebook Audience Network's com.facebook.ads.internal.DisplayAdController: the object
// inside each ad that holds its placement id and loads it. Loads report on the main looper.
package com.facebook.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.function.Supplier;

public class DisplayAdController {
    private static AdError nextLoadError;
    private final String placementId;

    public DisplayAdController(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** Makes the next load of any ad fail with this error. */
    public static synchronized void failNextLoad(AdError error) {
        nextLoadError = error;
    }

    private static synchronized AdError takeLoadError() {
        AdError error = nextLoadError;
        nextLoadError = null;
        return error;
    }

    /** Reports the ad loaded (or the error a test asked for) to the ad's listener of that moment. */
    public void load(final Ad ad, final Supplier<? extends AdListener> listener) {
        final AdError error = takeLoadError();
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current == null) {
                return;
            }
            if (error == null) {
                current.onAdLoaded(ad);
            } else {
                current.onError(ad, error);
            }
        });
    }
}
