// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd: an ad the app lays out itself,
// with the SDK's static map of registered views to their ads; loading reports on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.DisplayAdController;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class NativeAd implements Ad {
    private static WeakHashMap<View, WeakReference<Object>> registeredViews = new WeakHashMap<>();
    private final DisplayAdController adController;
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
        adController = new DisplayAdController(placementId);
    }

    public void setAdListener(AdListener listener) {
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

    public DisplayAdController getInternalNativeAd() {
        return adController;
    }
}
