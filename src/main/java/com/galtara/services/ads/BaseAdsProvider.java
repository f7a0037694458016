/*
 * Serves as the base for ad providers and doubles as a libGDX LifecycleListener whose pause,
 * resume and dispose hooks do nothing. Every ad feature defaults to unsupported. In a debug
 * session, calling one throws a GdxRuntimeException that names the provider through getName.
 * Otherwise the banner is null, the interstitial is never ready, and show or load calls return
 * without invoking the callback. Subclasses override only the features they actually provide.
 */
package com.galtara.services.ads;

import android.view.ViewGroup;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.galtara.services.Ads;
import com.galtara.services.GameSession;

public abstract class BaseAdsProvider implements LifecycleListener {
    /**
     * Public and read by subclasses when they build each request; false asks for non-personalized
     * ads.
     */
    public boolean personalizedAds = true;

    public abstract String getName();

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    /**
     * Callers must handle null here, because release builds report a missing banner this way
     * instead of throwing.
     */
    public ViewGroup getBanner() {
        if (GameSession.isDebug())
            throw new GdxRuntimeException(getName() + " Does not support banners");
        return null;
    }

    public boolean isInterstitialReady() {
        if (GameSession.isDebug())
            throw new GdxRuntimeException(getName() + " Does not support interstitial ads");
        return false;
    }

    /**
     * Outside debug this returns without calling the callback, so a caller waiting on it gets no
     * answer.
     */
    public void showInterstitial(final Ads.InterstitialListener callback) {
        if (GameSession.isDebug())
            throw new GdxRuntimeException(getName() + " Does not support interstitial ads");
    }

    public void showRewarded(Ads.RewardedListener callback) {
        if (GameSession.isDebug())
            throw new GdxRuntimeException(getName() + " Does not support rewarded ads");
    }

    public void loadRewarded(Ads.RewardedListener callback) {
        if (GameSession.isDebug())
            throw new GdxRuntimeException(getName() + " Does not support rewarded ads");
    }
}
