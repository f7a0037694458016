/*
 * Drives TracebackFacebookAN under Robolectric and prints results instead of asserting. It
 * registers counters for the display and click events sent back, starts the integration, then
 * loads a real AdView to get its WebView. It then posts the SDK-side display and click events
 * keyed by that WebView's hex hash. Each action goes through step, so a failure is printed and the
 * run goes on.
 */
package com.dralatec.traceback.integrations.facebookan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LocalEventManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the Facebook Audience Network integration and posts a banner's display and click as the SDK would, printing what comes back. */
@RunWith(RobolectricTestRunner.class)
public class FacebookIntegrationExample {
    /**
     * Runs one job, then drains the main looper so that work it posted also runs. Any failure is
     * printed with its unwrapped cause rather than failing the test.
     */
    static void step(String name, Runnable job) {
        try {
            job.run();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(name + ": done");
        } catch (Throwable t) {
            // Wrapped failures carry the informative exception as their cause, so that is printed
            // when present.
            Throwable cause = t.getCause() != null ? t.getCause() : t;
            System.out.println(name + ": stopped by a hidden string (" + cause + ")");
        }
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // What the integration reports back to the SDK
        int[] back = {0};
        for (String name : new String[] {LocalEventConsts.EVENT_AD_DISPLAYED, LocalEventConsts.EVENT_AD_CLICKED}) {
            // Each listener captures its own loop name, so the printout says which event came
            // back.
            LocalEventManager.register(name, new LocalEvent() {
                @Override
                public void onEvent(JSONObject eventData, Object... args) {
                    back[0]++;
                    System.out.println("back to the SDK: " + name + " " + eventData);
                }
            });
        }

        step("initialise the integration", () -> new TracebackFacebookAN().initialize(context));

        // A banner as the app loads it
        AdView banner = new AdView(context, "placement-1");
        banner.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError adError) { System.out.println("banner failed: " + adError.getErrorMessage()); }
            public void onAdLoaded(Ad ad) { System.out.println("banner loaded: " + ad.getPlacementId()); }
            public void onAdClicked(Ad ad) { System.out.println("banner clicked"); }
            public void onLoggingImpression(Ad ad) { System.out.println("banner impression"); }
        });
        banner.loadAd();
        // Idling lets the load's main-looper callbacks run before the banner's children are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the banner's first child as its WebView; the cast fails if the load left some
        // other view there.
        WebView webView = (WebView) banner.getChildAt(0);

        // The SDK's displayed and clicked events for the banner's web view; the integration listens under
        // these names plus a hidden suffix, so only a started integration would hear them
        String hash = Integer.toHexString(webView.hashCode());
        // The payload carries the hex of the WebView's hashCode, and the same WebView is also
        // passed as the extra argument, so both refer to one ad.
        JSONObject displayed = new JSONObject().put(LocalEventConsts.EVENT_KEY_AD_HASH, hash);
        JSONObject clicked = new JSONObject().put(LocalEventConsts.EVENT_KEY_AD_HASH, hash)
                .put(LocalEventConsts.EVENT_KEY_CLICK_URL, "https://127.0.0.1/landing");
        step("post displayed", () -> LocalEventManager.post(LocalEventConsts.EVENT_INTG_AD_DISPLAYED, displayed, webView));
        step("post clicked", () -> LocalEventManager.post(LocalEventConsts.EVENT_INTG_AD_CLICKED, clicked, webView));
        System.out.println("events back to the SDK: " + back[0]);
        // Asks shouldReportClick about the same landing URL that the click payload carried.
        step("click url check", () -> System.out.println("report click? " + AdIntegration.shouldReportClick("https://127.0.0.1/landing")));
    }
}
