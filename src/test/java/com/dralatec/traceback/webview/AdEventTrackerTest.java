/*
 * Drives AdEventTracker only through LocalEventManager posts. It then reads the tracker's
 * pendingHashes and clickCounts, or the record file that AppContext writes. Each test starts from
 * the context that AppContext.init returns in setUp.
 */
package com.dralatec.traceback.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LocalEventManager;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdEventTrackerTest {
    AppContext app;

    @Before
    public void setUp() {
        app = AppContext.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds an interstitial ad payload with a fixed timestamp of 5000, from which the impression
     * test's expected numbers are derived.
     */
    static JSONObject ad(String hash) throws JSONException {
        return new JSONObject().put(LocalEventConsts.EVENT_KEY_AD_HASH, hash)
                .put(LocalEventConsts.EVENT_KEY_AD_TYPE, Advertising.AdType.INTERSTITIAL.getValue())
                .put(LocalEventConsts.EVENT_KEY_ADVERTISER_ID, "com.example.game")
                .put(LocalEventConsts.EVENT_KEY_TIMESTAMP, 5000L);
    }

    @Test
    public void quietDisplayIsTrackedWhileReportedEventsStopAtHiddenNames() throws Exception {
        // With the do-not-send flag set, the display is still tracked: the hash becomes pending
        // and its click count starts at 0.
        LocalEventManager.post(LocalEventConsts.EVENT_AD_DISPLAYED, ad("q1").put(LocalEventConsts.EVENT_KEY_DO_NOT_SEND_EVENT, true));
        assertTrue(app.adEventTracker.pendingHashes.contains("q1"));
        assertEquals(0, app.adEventTracker.clickCounts.get("q1"));
        // Without the flag, and for a close event, the post throws in this test environment, and
        // the assertions pin that down.
        assertThrows(RuntimeException.class, () -> LocalEventManager.post(LocalEventConsts.EVENT_AD_DISPLAYED, ad("q2")));
        assertThrows(RuntimeException.class, () -> LocalEventManager.post(LocalEventConsts.EVENT_AD_CLOSED, ad("q1")));
    }

    @Test
    public void impressionExtraIsSentFiveMillisLaterWithTransformersMerged() throws Exception {
        // A start time of 1000 against the payload's 5000 is why the time displayed comes out as
        // 4000.
        app.adEventTracker.startTime = 1000L;
        // The object this listener returns is merged into the event's data, which is where
        // screen=menu is read back.
        app.adEventTracker.addListener(event -> {
            try {
                return new JSONObject().put("screen", "menu");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        LocalEventManager.post(LocalEventConsts.EVENT_IMP_EXTRA, ad("x1"));
        // Nothing is queued right after the post; the event is only produced once the looper clock
        // moves forward 5 ms.
        assertFalse(app.hasEvents());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        app.flushEvents();
        List<String> lines = Files.readAllLines(new File(app.context.getFilesDir(), "traceback-records").toPath());
        // Each record line is the storage prefix followed by the event JSON, so the prefix is cut
        // off before parsing, and data is read from the last line.
        JSONObject data = new JSONObject(lines.get(lines.size() - 1).substring(app.recordStorage.prefix.length())).getJSONObject("data");
        assertEquals("menu", data.getString("screen"));
        // 5005 is the payload's 5000 plus the 5 ms delay; 4000 is 5000 minus the start time of
        // 1000.
        assertEquals(5005L, data.getLong(LocalEventConsts.EVENT_KEY_TIMESTAMP));
        assertEquals(4000L, data.getLong(LocalEventConsts.EVENT_KEY_TIME_DISPLAYED));
    }
}
