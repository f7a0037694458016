/*
 * Drives the ads library's pieces under Robolectric the way an app would and prints each result
 * instead of asserting it: app key and logging settings, listener callbacks raised off the main
 * thread, the slot collection, metric events merged into JSON, the viewability script download
 * served from a local HTTP server, and removal of a layout listener. The single run() test goes
 * step by step against one shared settings store, so later steps see what earlier ones wrote. The
 * static helpers RecordingView, slot, waitForBackground and serveScript are imported by
 * AmazonAdsTest as well.
 */
package com.amazon.device.ads;

import static com.amazon.device.ads.ThreadUtils.ExecutionStyle.SCHEDULE;
import static com.amazon.device.ads.ThreadUtils.ExecutionThread.BACKGROUND_THREAD;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** Calls the Amazon ads part's jobs as an app would and prints what they give. */
@RunWith(RobolectricTestRunner.class)
public class AmazonAdsExample {
    /** Notes each event and whether it arrived on the main thread. */
    static class RecordingView implements AdExpandableView {
        final List<String> events = new ArrayList<>();
        void note(String e) { events.add(e + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other")); }
        public void onAdLoaded() { note("loaded"); }
        public void onAdFailed(AdError e) { note("failed"); }
        public void onAdOpened() { note("opened"); }
        public void onAdClosed() { note("closed"); }
        public void onAdClicked() { note("clicked"); }
        public void handleSizeChanged() { note("sizeChanged"); }
        public void handleAdEvent() { note("adEvent"); }
    }

    /**
     * Only the id varies; size and type are null, which is enough for AdSlotCollection, which keys
     * slots by id.
     */
    static AdSlot slot(String id) {
        return new AdSlot() {
            public String getSlotType() { return "banner"; }
            public String getSlotId() { return id; }
            public AdSizes.AdSize getAdSize() { return null; }
            public AdType getAdType() { return null; }
        };
    }

    /**
     * Queues a latch countdown on the library's background scheduler, so returning means work
     * queued there earlier, such as the script download, has had its turn. The await gives up
     * after ten seconds without failing, so a stuck job shows up later as a wrong count rather
     * than here.
     */
    static void waitForBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ThreadUtils.getScheduler().execute(done::countDown, SCHEDULE, BACKGROUND_THREAD);
        done.await(10, TimeUnit.SECONDS);
    }

    /** Serves "js1" on 127.0.0.1 with the status, counting requests in hits[0]; the URL setting points at it. */
    static HttpServer serveScript(int[] hits, int status) throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress() when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.js", x -> {
            // hits is a one-element array so the handler lambda can bump a count that the caller
            // reads after the background work is done.
            hits[0]++;
            // Length 3 matches the three bytes of js1; with status 404 the same body is still
            // sent.
            x.sendResponseHeaders(status, 3);
            x.getResponseBody().write("js1".getBytes());
            x.close();
        });
        server.start();
        // Points the library's script URL setting at this server, so every later viewability
        // download comes here.
        DataStoreManager.getInstance().putString(ConfigManager.ConfigOption.VIEWABLE_JS_URL_CONFIG.settingsName,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/v.js");
        return server;
    }

    static void p(Object o) { System.out.println(o); }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Copies android.util.Log output to stdout so the library's own log lines appear among the
        // printed results.
        ShadowLog.stream = System.out;
        MobileAds.getSdkComponents().initialize(RuntimeEnvironment.getApplication());
        MobileAds.setLoggingEnabled(true);
        MobileAds.setAppKey("sample-app-key");
        // The stored form is encoded; AmazonAdsTest decodes it as Base64 back to the raw key.
        p("app key stored encoded: " + AdConfiguration.getInstance().appKeySettings.appKey);
        // An empty key throws IllegalArgumentException, and AmazonAdsTest checks that the key
        // stored before it stays.
        try {
            MobileAds.setAppKey("");
        } catch (IllegalArgumentException e) {
            p("empty app key: " + e.getMessage());
        }
        MobileAds.setTestingEnabled(true);

        RecordingView view = new RecordingView();
        AdListenerProxy proxy = new AdListenerProxyFactory(new LoggerFactory()).createProxy(view);
        // Raises every callback from a plain thread; after join, idling the main looper runs
        // whatever was queued to it, and the printed list shows which thread each event reached
        // the view on.
        Thread sdk = new Thread(() -> {
            proxy.onAdLoaded(null);
            proxy.onAdOpened(null, new AdProperties());
            proxy.onAdClicked(null);
            proxy.onAdClosed(null);
            proxy.onAdFailed(null, new AdError());
            proxy.dispatchAdEvent(null);
        });
        sdk.start();
        sdk.join();
        shadowOf(Looper.getMainLooper()).idle();
        p("events sent from a worker thread arrive as " + view.events);

        AdSlotCollection slots = new AdSlotCollection();
        // top is added twice; the later slot replaces the earlier under the same id, so two slots
        // are printed.
        for (String id : new String[] {"top", "bottom", "top"}) {
            slots.addSlot(slot(id));
        }
        slots.forEach(s -> p("slot " + s.getSlotId()));

        Metrics.MetricType load = new Metrics.MetricType("tl", true), clicks = new Metrics.MetricType("cc", true);
        MetricsCollector metrics = new MetricsCollector();
        metrics.prefix = "banner";
        // Timer 100 to 250 adds 150 to the 40 already under banner_tl, giving 190; counters 2 and
        // 3 sum to 5 under banner_cc; the set value is written under its bare name at.
        Collections.addAll(metrics.getMetricEvents(), new MetricsCollector.TimerStartEvent(load, 100),
                new MetricsCollector.TimerStopEvent(load, 250), new MetricsCollector.CounterEvent(clicks, 2),
                new MetricsCollector.SetEvent(new Metrics.MetricType("at", false), "interstitial"),
                new MetricsCollector.CounterEvent(clicks, 3));
        JSONObject json = new JSONObject().put("banner_tl", 40);
        MetricsReporter.addMetricsToJson(json, metrics);
        p("metrics added to {banner_tl:40}: " + json);

        int[] hits = {0};
        HttpServer server = serveScript(hits, 200);
        DataStoreManager settings = DataStoreManager.getInstance();
        // Config says version 3 and nothing is stored yet, so the first fetch downloads js1 and
        // stores it as v3, and the second finds v3 current and skips, leaving downloads at 1.
        settings.putInt(ConfigManager.ConfigOption.VIEWABLE_JS_VERSION_CONFIG.settingsName, 3);
        ViewabilityConfigListener listener = new ViewabilityConfigListener();
        for (int i = 1; i <= 2; i++) {
            listener.onConfigFetched();
            // The download runs on the background scheduler, so the counts are read only after it
            // has drained.
            waitForBackground();
            p("config v3 fetched, downloads so far: " + hits[0] + ", stored: "
                    + settings.getString("viewableJSSettingsNameAmazonAdSDK", null)
                    + " v" + settings.getInt("viewableJSVersionStored", -1));
        }
        // A failed config fetch starts no download and leaves the stored script as it is.
        listener.onConfigFetchFailed();
        server.stop(0);

        View content = new View(activity);
        // Before attachment a view hands out its own floating observer; attaching merges it into
        // the window's observer and this one is no longer alive.
        ViewTreeObserver floating = content.getViewTreeObserver();
        activity.setContentView(content);
        ViewTreeObserver.OnGlobalLayoutListener layout = () -> { };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layout);
        GlobalLayoutListenerRemover remover = new GlobalLayoutListenerRemover();
        p("remove from live observer: " + remover.removeGlobalLayoutListener(content.getViewTreeObserver(), layout));
        p("remove from dead observer: " + remover.removeGlobalLayoutListener(floating, layout));
        // ShadowLog.stream is static, so leaving it set would keep echoing logs from later tests.
        ShadowLog.stream = null;
    }
}
