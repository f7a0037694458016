/*
 * Handles an ad-close event. In safe mode it may first report a display. It then records display
 * time, fills in the advertiser, tells the tracker's listener, when one is set, which integration
 * and ad type closed, and dispatches the close. Only after dispatch is the hash dropped from
 * pendingHashes and lastCloseTime set, which the next close compares against.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;

import org.json.JSONObject;

final class AdClosedHandler extends LocalEvent {
    private AdEventTracker tracker;

    AdClosedHandler(AdEventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onEvent(JSONObject event, Object... args) {
        String adHash = event.optString(LocalEventConsts.EVENT_KEY_AD_HASH, "");

        // In safe mode a close of an unreported ad, more than 2 s after the previous close, reports the display first
        if (event.optBoolean(LocalEventConsts.EVENT_KEY_USE_SAFE_MODE)) {
            AdEventTracker.flowToggle = (AdEventTracker.flowCounter + 7) % 128;
            if (!tracker.pendingHashes.contains(adHash)) {
                AdEventTracker.flowCounter = (AdEventTracker.flowToggle + 31) % 128;
                // Example: a previous close at 10000 and this one at 11500 are 1500 apart, so no
                // display is reported.
                if (event.optLong(LocalEventConsts.EVENT_KEY_TIMESTAMP, System.currentTimeMillis()) - tracker.lastCloseTime > 2000L) {
                    tracker.handleDisplayed(TracebackUtils.copyJson(event));
                }
            }
        }

        tracker.recordDisplayTime(event);
        AdEventTracker.resolveAdvertiser(event);
        if (tracker.listener != null) {
            AdEventTracker.flowToggle = (AdEventTracker.flowCounter + 47) % 128;
            Advertising.AdType adType = Advertising.AdType.fromInt(event.optInt(LocalEventConsts.EVENT_KEY_AD_TYPE));
            tracker.listener.adClosed(event.optString(LocalEventConsts.EVENT_KEY_INTEGRATION), adType);
        }
        tracker.dispatchEvent(AdEventTracker.decode('\0', 608, 9).intern(), event);

        tracker.pendingHashes.remove(adHash);
        tracker.lastCloseTime = event.optLong(LocalEventConsts.EVENT_KEY_TIMESTAMP, System.currentTimeMillis());
    }
}
