package com.galtara.services;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameConfig;
import com.galtara.services.ads.BaseAdsProvider;
import com.galtara.util.events.AdsEventType;
import com.galtara.util.events.AdsStatusEvent;
import com.galtara.util.events.EventChannel;
import com.galtara.util.events.GameEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's ads. Providers are registered by name; the banner of the default network is put in
 * the activity's layout and shown or hidden there; interstitial and rewarded video shows report to the
 * caller's listener and post ads events on the running game's event channel.
 */
public final class Ads {
    /**
     * Hears how a show ended; does nothing unless overridden.
     */
    public static class Listener {
        public void onComplete(String network) {
        }

        public void onError(String error) {
        }
    }

    /**
     * Hears that a rewarded video is ready and, once shown, closed; does nothing unless overridden.
     */
    public static class VideoListener {
        public void onLoaded(String network) {
        }

        public void onClosed(String network) {
        }
    }

    /**
     * A provider's answer to an interstitial show.
     */
    public static class InterstitialListener {
        public void onInterstitialShown(String network) {
        }

        public void onInterstitialFailed(String network) {
        }
    }

    /**
     * A provider's answers about its rewarded video.
     */
    public static class RewardedListener {
        public void onRewardedReady(String network) {
        }

        public void onRewardedNotReady(String network) {
        }

        public void onRewardedClosed(String network) {
        }
    }

    private static final Map<String, BaseAdsProvider> providers = new LinkedHashMap<>();
    private static RelativeLayout layout;
    private static VideoListener requested;

    private Ads() {
    }

    /**
     * Adds providers under their names, with the layout their banners go in.
     */
    public static void register(RelativeLayout bannerLayout, BaseAdsProvider... list) {
        layout = bannerLayout;
        for (BaseAdsProvider provider : list) {
            providers.put(provider.getName(), provider);
        }
    }

    public static BaseAdsProvider provider(String network) {
        return providers.get(network);
    }

    /**
     * Lets the app's pause, resume and dispose reach every provider.
     */
    public static void init() {
        for (BaseAdsProvider provider : providers.values()) {
            BubblesApp.instance.addListener(provider);
        }
    }

    public static void showBanner(final boolean show) {
        final BaseAdsProvider provider = providers.get(GameConfig.defaultAdNetwork);
        if (provider == null) {
            return;
        }
        onUiThread(() -> {
            ViewGroup banner = provider.getBanner();
            if (banner == null) {
                return;
            }
            if (banner.getParent() == null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layout.addView(banner, params);
            }
            banner.setVisibility(show ? View.VISIBLE : View.GONE);
        });
    }

    public static void showInterstitial(String network, final Listener listener) {
        BaseAdsProvider provider = providers.get(network);
        if (provider == null) {
            post(AdsEventType.SKIPPED, network);
            listener.onError(network + " is not registered");
            return;
        }
        post(AdsEventType.PROCESSING, network);
        provider.showInterstitial(new InterstitialListener() {
            @Override
            public void onInterstitialShown(String name) {
                post(AdsEventType.SHOWED, name);
                listener.onComplete(name);
            }

            @Override
            public void onInterstitialFailed(String name) {
                post(AdsEventType.FAILED, name);
                listener.onError(name);
            }
        });
    }

    /**
     * Shows the rewarded video, first loading it if needed; onComplete comes when it closes.
     */
    public static void showRewardedVideo(String network, final Listener listener) {
        final BaseAdsProvider provider = providers.get(network);
        if (provider == null) {
            post(AdsEventType.SKIPPED, network);
            listener.onError(network + " is not registered");
            return;
        }
        post(AdsEventType.PROCESSING, network);
        provider.showRewarded(new RewardedListener() {
            @Override
            public void onRewardedReady(String name) {
                provider.showRewarded(this);
            }

            @Override
            public void onRewardedNotReady(String name) {
                post(AdsEventType.FAILED, name);
                listener.onError(name);
            }

            @Override
            public void onRewardedClosed(String name) {
                post(AdsEventType.SHOWED, name);
                listener.onComplete(name);
            }
        });
    }

    /**
     * Loads the rewarded video; the listener hears onLoaded when it is ready and onClosed after a
     * later showVideo.
     */
    public static void requestVideo(String network, final VideoListener listener) {
        requested = listener;
        BaseAdsProvider provider = providers.get(network);
        if (provider == null) {
            post(AdsEventType.SKIPPED, network);
            return;
        }
        provider.loadRewarded(new RewardedListener() {
            @Override
            public void onRewardedReady(String name) {
                listener.onLoaded(name);
            }

            @Override
            public void onRewardedNotReady(String name) {
                post(AdsEventType.NO_FILL, name);
            }
        });
    }

    /**
     * Shows the requested video; when it closes both this listener and the requesting one hear it.
     */
    public static void showVideo(String network, final VideoListener listener) {
        final VideoListener request = requested;
        showRewardedVideo(network, new Listener() {
            @Override
            public void onComplete(String name) {
                if (request != null && request != listener) {
                    request.onClosed(name);
                }
                listener.onClosed(name);
            }
        });
    }

    private static void post(AdsEventType type, String network) {
        EventChannel<GameEvent> channel = EventChannel.current;
        if (channel == null) {
            return;
        }
        AdsStatusEvent event = GameEvent.obtain(AdsStatusEvent.class);
        event.type = type;
        event.tag = network;
        channel.post(event);
    }

    private static void onUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
