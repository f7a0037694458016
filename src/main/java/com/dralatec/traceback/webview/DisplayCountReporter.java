/*
 * Handles a display-count report without changing any count. It reads the ad hash's stored display
 * count, taking a missing one as 0, and updates the event's count only when that exceeds 1. It
 * then records display time and dispatches the event.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;

import org.json.JSONObject;

final class DisplayCountReporter extends LocalEvent {
   private AdEventTracker tracker;

   DisplayCountReporter(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      String adHash = event.optString(LocalEventConsts.EVENT_KEY_AD_HASH, "");
         Integer storedCount = (Integer)tracker.displayCounts.get(adHash);

         int count;
         if (storedCount != null) {
            count = storedCount;
         } else {
            count = 0;
         }
      if (count > 1) {
         AdEventTracker.flowCounter = (AdEventTracker.flowToggle + 63) % 128;
         tracker.updateDisplayCount(event);
      }
      tracker.recordDisplayTime(event);
      tracker.dispatchEvent(AdEventTracker.decode('\0', 630, 13).intern(), event);
   }
}
