/*
 * Pins the ads library's behaviour down with assertions, reusing AmazonAdsExample's helpers: a
 * rejected app key keeps the previous one, the logging switch reaches loggers made by tag,
 * callbacks raised on the main thread are queued and run in order, slots are keyed by id, metric
 * events fold into JSON, the viewability script is fetched only when the stored copy is older or
 * empty, and a layout listener comes off only a live observer. The viewability tests share one
 * DataStoreManager, so store() sets the exact starting state each case compares against.
 */
package com.amazon.device.ads;

import static com.amazon.device.ads.AmazonAdsExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import com.amazon.device.ads.MetricsCollector.*;
import com.sun.net.httpserver.HttpServer;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AmazonAdsTest {
    /**
     * The library's single settings store; ViewabilityConfigListener reads the versions and script
     * that the tests write here.
     */
    final DataStoreManager settings = DataStoreManager.getInstance();

    @Test
    public void appKeyIsStoredEncodedAndBadKeysKeepIt() {
        MobileAds.setAppKey("k1");
        // Both empty and null keys must throw; the decode after the loop proves k1 survived them.
        for (String bad : new String[] {"", null}) {
            assertThrows(IllegalArgumentException.class, () -> MobileAds.setAppKey(bad));
        }
        // The key is stored as Base64 of its bytes, so decoding gives k1 back.
        assertEquals("k1", new String(Base64.decode(AdConfiguration.getInstance().appKeySettings.appKey, Base64.DEFAULT)));
    }

    @Test
    public void loggingSettingAppliesToEveryLoggerAndTurningOffIsLogged() {
        MobileAds.setLoggingEnabled(true);
        // A logger made after logging is switched on writes this debug line under Other.
        LoggerFactory.createLogger("Other").debug("on", null);
        MobileAds.setLoggingEnabled(false);
        // A logger made after switching off writes nothing, so Other ends with exactly one entry.
        LoggerFactory.createLogger("Other").w("off");
        MobileAds.setTestingEnabled(true);
        assertEquals(1, ShadowLog.getLogsForTag("Other").size());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobileAds");
        // Switching off is itself logged under MobileAds, and setTestingEnabled, called with
        // logging off, adds nothing after that line.
        assertEquals("SDK setting Debug logging is false", logs.get(logs.size() - 1).msg);
        // Testing mode is persisted in the settings store under testingEnabled.
        assertTrue(settings.getBoolean("testingEnabled", false));
    }

    @Test
    public void proxyEventsPostedFromMainArriveLaterInOrder() {
        RecordingView view = new RecordingView();
        AdListenerProxy proxy = new AdListenerProxyFactory(null).createProxy(view);
        proxy.onAdClosed(null);
        proxy.dispatchAdEvent(null);
        proxy.onAdLoaded(null);
        // Calls made on the main thread are posted rather than run at once, so nothing is recorded
        // until the looper idles; then all three arrive in call order.
        assertTrue(view.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("closed@main", "adEvent@main", "loaded@main"), view.events);
        MobileAds.setLoggingEnabled(true);
        // A proxy built without a view logs a null ad event as an expired ad, once logging is on.
        new AdListenerProxy(null).dispatchAdEvent(null);
        assertEquals("Ad listener called - Ad Expired.", ShadowLog.getLogsForTag("AdListenerProxy").get(0).msg);
    }

    @Test
    public void slotWithSameIdReplacesTheEarlierOne() {
        AdSlot second = slot("a");
        AdSlotCollection slots = new AdSlotCollection();
        slots.addSlot(slot("a"));
        slots.addSlot(slot("b"));
        slots.addSlot(second);
        // Three adds over two ids: the second a replaces the first instead of adding a third
        // entry.
        assertEquals(2, slots.slotsById.size());
        assertSame(second, slots.slotsById.get("a"));
    }

    static final Metrics.MetricType TIMER = new Metrics.MetricType("tl", true),
            VALUE = new Metrics.MetricType("v", false), COUNT = new Metrics.MetricType("c", true);

    /**
     * Builds a collector with the prefix and events, lets MetricsReporter merge them into the
     * given JSON, and returns it so assertions can read it.
     */
    static JSONObject report(JSONObject json, String prefix, MetricEvent... events) {
        MetricsCollector metrics = new MetricsCollector();
        metrics.prefix = prefix;
        Collections.addAll(metrics.getMetricEvents(), events);
        MetricsReporter.addMetricsToJson(json, metrics);
        return json;
    }

    @Test
    public void timersAddToTheStoredTotalAndStopsWithoutStartAreIgnored() throws Exception {
        // The stop at 5 has no open start and is dropped; 100 to 250 adds 150 to the stored 40,
        // giving 190.
        JSONObject json = report(new JSONObject().put("p_tl", 40), "p", new TimerStopEvent(TIMER, 5),
                new TimerStartEvent(TIMER, 100), new TimerStopEvent(TIMER, 250));
        assertEquals(190, json.getLong("p_tl"));
    }

    @Test
    public void countersAreSummedAndWrittenAfterSetAndRecordValues() throws Exception {
        // Counters 2 and 3 sum to 5 under p_c, and a SetEvent on the counter type does not disturb
        // that sum; RecordEvent b overwrites SetEvent a under the bare key v.
        JSONObject json = report(new JSONObject(), "p", new CounterEvent(COUNT, 2), new SetEvent(VALUE, "a"),
                new RecordEvent(VALUE, "b"), new SetEvent(COUNT, "x"), new CounterEvent(COUNT, 3));
        assertEquals("b", json.get("v"));
        assertEquals(5, json.getInt("p_c"));
        // A null collector adds nothing; with a null prefix the counter is written under its bare
        // name, giving exactly {"c":1}.
        MetricsReporter.addMetricsToJson(json = new JSONObject(), null);
        assertEquals("{\"c\":1}", report(json, null, new CounterEvent(COUNT, 1)).toString());
    }

    /**
     * The config version is fixed at 2, so each case's stored version and script decide whether
     * onConfigFetched downloads.
     */
    void store(int storedVersion, String script) {
        settings.putInt(ConfigManager.ConfigOption.VIEWABLE_JS_VERSION_CONFIG.settingsName, 2);
        settings.putInt("viewableJSVersionStored", storedVersion);
        settings.putString("viewableJSSettingsNameAmazonAdSDK", script);
    }

    @Test
    public void viewabilityFetchesWhenStoredScriptIsOlderOrEmpty() throws Exception {
        int[] hits = {0};
        HttpServer server = serveScript(hits, 200);
        ViewabilityConfigListener listener = new ViewabilityConfigListener();
        // Each case is stored version, stored script and expected total downloads: same version
        // with a script skips (0), older version fetches (1), newer version with an empty script
        // fetches too (2).
        Object[][] cases = {{2, "old", 0}, {1, "old", 1}, {5, "", 2}};
        for (Object[] c : cases) {
            store((Integer) c[0], (String) c[1]);
            listener.onConfigFetched();
            waitForBackground();
            assertEquals(c[2], hits[0]);
        }
        server.stop(0);
        // After the last case js1 is stored with the config's version 2, not the 5 stored before
        // it.
        assertEquals("js1", settings.getString("viewableJSSettingsNameAmazonAdSDK", null));
        assertEquals(2, settings.getInt("viewableJSVersionStored", -1));
    }

    @Test
    public void failedConfigOrDownloadKeepsStoredScript() throws Exception {
        int[] hits = {0};
        HttpServer server = serveScript(hits, 404);
        store(1, "old");
        ViewabilityConfigListener listener = new ViewabilityConfigListener();
        // The failed fetch downloads nothing; the next fetch tries once, but the 404 leaves old
        // and version 1 in place.
        listener.onConfigFetchFailed();
        listener.onConfigFetched();
        waitForBackground();
        server.stop(0);
        assertEquals(1, hits[0]);
        assertEquals("old", settings.getString("viewableJSSettingsNameAmazonAdSDK", null));
        assertEquals(1, settings.getInt("viewableJSVersionStored", -1));
    }

    @Test
    public void layoutListenerIsRemovedFromLiveObserverOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        ViewTreeObserver floating = view.getViewTreeObserver();
        activity.setContentView(view);
        // Fails the test if it is still registered when the layout is dispatched at the end.
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> fail("not removed");
        ViewTreeObserver live = view.getViewTreeObserver();
        live.addOnGlobalLayoutListener(listener);
        GlobalLayoutListenerRemover remover = new GlobalLayoutListenerRemover();
        // Through the dead floating observer the removal reports false; through the live one it
        // reports true.
        assertFalse(remover.removeGlobalLayoutListener(floating, listener));
        assertTrue(remover.removeGlobalLayoutListener(live, listener));
        live.dispatchOnGlobalLayout();
    }
}
