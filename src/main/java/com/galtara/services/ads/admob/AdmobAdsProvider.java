/*
 * Wraps the AdMob SDK behind the BaseAdsProvider interface as a banner view, an interstitial and a
 * rewarded video. All SDK work is posted to the activity's UI thread through runOnUiThread.
 * createBanner and createInterstitialWithExtras build the ads and start the first load; after
 * that, SDK listeners reload after a close, a failure or leaving the app, retrying failed loads on
 * 30-second timers. Show and readiness calls store the caller's listener in a field that the SDK
 * listener later reports to and clears. personalizedAds is read at every request to decide whether
 * to add the "npa" extra.
 */
package com.galtara.services.ads.admob;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.bubbles.main.GameActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.services.Ads;
import com.galtara.services.GameSession;
import com.galtara.services.ads.BaseAdsProvider;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AdmobAdsProvider extends BaseAdsProvider {
    /**
     * Static, so one pending banner retry is shared by every instance; while it is set, further
     * banner load failures schedule nothing.
     */
    private static boolean bannerRetryScheduled = false;
    protected GameActivity activity;
    protected RelativeLayout layout;
    protected AdView banner;
    protected InterstitialAd interstitial;
    protected RewardedVideoAd rewardedAd;
    protected Ads.InterstitialListener interstitialCallback;
    /**
     * Set in onAdLoaded and cleared in onAdOpened, so isInterstitialReady can answer from the game
     * thread without touching the ad object.
     */
    protected volatile boolean interstitialLoaded;
    /**
     * Written by dispose on the UI thread and read by loadInterstitial on that same thread, so no
     * interstitial request starts once dispose has run.
     */
    private boolean disposed;
    /**
     * Replaced on each showRewarded or loadRewarded call; loadRewarded reports readiness to
     * whichever listener is stored when its UI task runs.
     */
    protected Ads.RewardedListener rewardedCallback;
    protected String rewardedAdUnitId;
    /**
     * Per-adapter network extras added to every interstitial request; null means none.
     */
    protected Map<Class<? extends MediationAdapter>, Bundle> extras;

    public AdmobAdsProvider(GameActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
        this.interstitialCallback = null;
        this.personalizedAds = true;
    }

    /**
     * Returns this so calls can be chained. If a banner already exists and is attached to a
     * parent, the change is refused: debug builds throw, and release builds report the error to
     * crash reporting and keep the old banner. A detached old banner is destroyed before the new
     * one is built.
     */
    public final AdmobAdsProvider createBanner(String adUnitId) {
        if (banner != null) {
            if (banner.getParent() != null) {
                Exception ex = new IllegalStateException("Cant change admob banner while attached to view");
                if (GameSession.isDebug())
                    throw (IllegalStateException) ex;
                FirebaseCrash.report(ex);

                return this;
            }
            banner.destroy();
        }

        banner = new AdView(activity);
        // SMART_BANNER lets the SDK pick the height and span the screen width.
        banner.setAdSize(AdSize.SMART_BANNER);
        banner.setAdUnitId(adUnitId);
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only a failure with no retry pending starts a timer. The flag is cleared on the
                // UI thread after the reload is requested, so a failure of that reload can
                // schedule the next retry.
                if (!bannerRetryScheduled) {
                    bannerRetryScheduled = true;
                    //try again in 30 secs
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling the one-shot Timer ends its background thread once the
                            // task has fired.
                            timer.cancel();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadBanner();
                                    bannerRetryScheduled = false;
                                }
                            });
                        }
                    }, 30 * 1000l);
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
                // The banner is raised only when it sits in this provider's layout, so a freshly
                // loaded ad draws above sibling views.
                if (banner.getParent() == layout)
                    banner.bringToFront();
            }
        });

        loadBanner();
        return this;
    }

    /**
     * Stores the extras for all later requests, builds the interstitial with a listener that
     * drives the reload cycle, and starts the first load. Calling it again replaces the ad object
     * and its listener.
     */
    public final AdmobAdsProvider createInterstitialWithExtras(String adUnitId, Map<Class<? extends MediationAdapter>, Bundle> extras) {
        this.extras = extras;
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdClosed");
                // The callback is cleared before reloading, so the next onAdLoaded does not show
                // an ad automatically.
                interstitialCallback = null;
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The waiting caller is told of the failure once and then dropped, so a later
                // successful load does not show an ad nobody is waiting for.
                if (interstitialCallback != null)
                    interstitialCallback.onInterstitialFailed("admob");
                interstitialCallback = null;

                // Every load failure schedules a reload in 30 s with no cap on attempts, unlike
                // the single-retry banner; dispose ends the reloads.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadInterstitial();
                            }
                        });
                    }
                }, 30 * 1000l);
                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdFailedToLoad, error: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdLeftApplication");
                // A load requested here is skipped by loadInterstitial if an ad is still loaded or
                // loading.
                loadInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdLoaded");
                interstitialLoaded = true;
                // A show asked for while this load was in flight goes ahead now.
                if (interstitialCallback != null)
                    interstitial.show();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // The flag is cleared on open because a shown interstitial cannot be shown again;
                // onAdClosed requests the next one.
                interstitialLoaded = false;
                if (interstitialCallback != null)
                    interstitialCallback.onInterstitialShown("admob");
                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdOpened");
            }
        });

        loadInterstitial();
        return this;
    }

    /**
     * Same as createInterstitialWithExtras with no network extras.
     */
    public final AdmobAdsProvider createInterstitial(String adUnitId) {
        return createInterstitialWithExtras(adUnitId, null);
    }

    public final String getBannerUnitId() {
        return (banner == null) ? null : banner.getAdUnitId();
    }

    public final String getInterstitialUnitId() {
        return (interstitial == null) ? null : interstitial.getAdUnitId();
    }

    /**
     * Always posts to the UI thread, so callers on the game thread or timer threads may use it.
     */
    private void loadInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean force = false;
                // Skips the request while one is loaded or in flight, so repeated calls never
                // stack loads, and after dispose; force is always false here.
                if (interstitial != null && !disposed && (force || (!interstitial.isLoaded() && !interstitial.isLoading()))) {
                    AdRequest.Builder req = new AdRequest.Builder();

                    if (extras != null) {
                        for (Map.Entry<Class<? extends MediationAdapter>, Bundle> e : extras.entrySet())
                            req.addNetworkExtrasBundle(e.getKey(), e.getValue());
                    }

                    // Appended after the caller's extras; it replaces the caller's AdMobAdapter
                    // bundle, so that bundle's entries are copied into it.
                    if (!personalizedAds) {
                        // request non-personalized ads
                        Bundle extras = new Bundle();
                        if (AdmobAdsProvider.this.extras != null && AdmobAdsProvider.this.extras.get(AdMobAdapter.class) != null)
                            extras.putAll(AdmobAdsProvider.this.extras.get(AdMobAdapter.class));
                        // For example, a caller AdMobAdapter bundle of {k: v} becomes {k: v, npa:
                        // "1"}.
                        extras.putString("npa", "1");
                        req = req.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    }

                    interstitial.loadAd(req.build());
                }
            }
        });
    }

    /**
     * Unlike the interstitial path, this ignores disposed and the caller's extras; it skips only
     * while a banner load is in flight.
     */
    private void loadBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean force = false;
                if (banner != null && (force || !banner.isLoading())) {
                    if (!personalizedAds) {
                        // request non-personalized ads
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        AdRequest adRequest = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                        banner.loadAd(adRequest);
                    } else {
                        banner.loadAd(new AdRequest.Builder().build());
                    }
                }
            }
        });
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public final ViewGroup getBanner() {
        return banner;
    }

    /**
     * On the UI thread, one of three things happens. A loaded ad is shown now. An ad that is still
     * loading keeps the callback stored, and onAdLoaded shows it later. Otherwise the caller is
     * failed at once and a new load starts. If no interstitial was created, nothing happens and
     * the callback is never called.
     */
    @Override
    public final void showInterstitial(final Ads.InterstitialListener callback) {
        if (interstitial != null) {
            // Stored before posting because the SDK listener methods read this field rather than
            // the parameter.
            this.interstitialCallback = callback;

            // The ad is asked and shown on the UI thread, as the ad SDK requires.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitial.isLoaded()) {
                        Gdx.app.debug("com.galtara.services.adsproviders.AdmobAdsProvider", "Show Interstitial");
                        interstitial.show();
                    } else if (!interstitial.isLoading()) {
                        interstitialCallback = null;
                        callback.onInterstitialFailed("admob");
                        loadInterstitial();
                    }
                }
            });
        }
    }

    @Override
    public final boolean isInterstitialReady() {
        // Checking readiness also triggers a load when none is available, so polling warms the
        // cache. The flag is read, since the ad itself may be asked only on the UI thread.
        if (interstitial != null) {
            if (interstitialLoaded)
                return true;
            else
                loadInterstitial();
        }

        return false;
    }

    /**
     * A loaded rewarded ad is shown immediately. Otherwise a second UI task requests a load, and
     * this method gives the caller no answer.
     */
    @Override
    public final void showRewarded(Ads.RewardedListener callback) {
        if (rewardedAd != null) {
            this.rewardedCallback = callback;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedAd.isLoaded())
                        rewardedAd.show();
                    else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                boolean force = false;
                                // With force always false, a load is requested only when no ad is
                                // loaded; unlike the interstitial path, this check does not look
                                // at isLoading.
                                if (rewardedAd != null && (force || !rewardedAd.isLoaded())) {
                                    if (!personalizedAds) {
                                        // request non-personalized ads
                                        Bundle extras = new Bundle();
                                        extras.putString("npa", "1");
                                        AdRequest adRequest = new AdRequest.Builder()
                                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                                .build();
                                        rewardedAd.loadAd(rewardedAdUnitId, adRequest);
                                    } else {
                                        rewardedAd.loadAd(rewardedAdUnitId, new AdRequest.Builder().build());
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public final void loadRewarded(Ads.RewardedListener callback) {
        // Stored even when no rewarded ad exists, in which case the UI task does nothing and the
        // listener is never called.
        this.rewardedCallback = callback;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    // A ready ad is reported and returns early without loading; a not-ready report
                    // falls through to start a load.
                    if (rewardedCallback != null) {
                        if (rewardedAd.isLoaded()) {
                            rewardedCallback.onRewardedReady("admob");
                            return;
                        }
                        rewardedCallback.onRewardedNotReady("admob");
                    }

                    // Posting again runs the load request after the current UI task has finished
                    // reporting.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean force = false;
                            if (rewardedAd != null && (force || !rewardedAd.isLoaded())) {
                                if (!personalizedAds) {
                                    // request non-personalized ads
                                    Bundle extras = new Bundle();
                                    extras.putString("npa", "1");
                                    AdRequest adRequest = new AdRequest.Builder()
                                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                            .build();
                                    rewardedAd.loadAd(rewardedAdUnitId, adRequest);
                                } else {
                                    rewardedAd.loadAd(rewardedAdUnitId, new AdRequest.Builder().build());
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards the lifecycle to the rewarded ad and the banner on the UI thread; the interstitial
     * has no pause or resume.
     */
    @Override
    public void pause() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null)
                    rewardedAd.pause(activity);
                if (banner != null)
                    banner.pause();
            }
        });
    }

    @Override
    public void resume() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null)
                    rewardedAd.resume(activity);
                if (banner != null)
                    banner.resume();
            }
        });
    }

    @Override
    public void dispose() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner != null)
                    banner.destroy();
                if (rewardedAd != null)
                    rewardedAd.destroy(activity);
                // Set after destroying, so interstitial reloads already queued on timers find it
                // true and skip their request.
                disposed = true;
            }
        });
    }
}
