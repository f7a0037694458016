/*
 * Handles a display-count event. It adds one to the ad hash's display count unless the redirect
 * handler already did, and updates the event's count once it passes 1. It then records display
 * time, fills in the advertiser and dispatches the event.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;

import org.json.JSONObject;

final class DisplayCountHandler extends LocalEvent {
    private AdEventTracker tracker;

    DisplayCountHandler(AdEventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onEvent(JSONObject event, Object... args) {
        String adHash = event.optString(LocalEventConsts.EVENT_KEY_AD_HASH, "");

        // Redirected ads were already counted when the redirect happened
        boolean wasRedirected = false;
        // A hash with no entry counts as not redirected, and a stored false also lets the
        // increment run.
        if (tracker.redirected.get(adHash) != null) {
            AdEventTracker.flowToggle = (AdEventTracker.flowCounter + 123) % 128;
            wasRedirected = ((Boolean)tracker.redirected.get(adHash)).booleanValue();
        }
        if (!wasRedirected) {
            Integer previousCount = (Integer)tracker.displayCounts.get(adHash);
            int count;
            if (previousCount != null) {
                count = previousCount;
            } else {
                count = 0;
            }
            tracker.displayCounts.put(adHash, ++count);
        }

        // Example: an ad redirected once already holds count 1, so this display leaves it at 1 and
        // makes no update.
        Integer currentCount = (Integer)tracker.displayCounts.get(adHash);
        if ((currentCount != null ? currentCount.intValue() : 0) > 1) {
            tracker.updateDisplayCount(event);
        }
        tracker.recordDisplayTime(event);
        AdEventTracker.resolveAdvertiser(event);

        tracker.dispatchEvent(AdEventTracker.decode('\0', 643, 15).intern(), event);
    }
}
