/*
 * Handles an ad redirect. It marks the ad hash as redirected and adds one to its display count,
 * updating the event's count once that passes 1. It then records display time and dispatches the
 * event.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;

import org.json.JSONObject;

final class AdRedirectHandler extends LocalEvent {
   private AdEventTracker tracker;

   AdRedirectHandler(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      String adHash = event.optString(LocalEventConsts.EVENT_KEY_AD_HASH, "");
      // DisplayCountHandler reads this flag and skips its own increment, so a redirect and the
      // display that follows count once.
      tracker.redirected.put(adHash, true);
      Integer previousCount = (Integer)tracker.displayCounts.get(adHash);
      int count;
         if (previousCount != null) {
            count = previousCount;
         } else {
            count = 0;
         }

      tracker.displayCounts.put(adHash, ++count);

      Integer currentCount = (Integer)tracker.displayCounts.get(adHash);
      if ((currentCount != null ? currentCount.intValue() : 0) > 1) {
         tracker.updateDisplayCount(event);
      }

      tracker.recordDisplayTime(event);
      tracker.dispatchEvent(AdEventTracker.decode('\0', 617, 13).intern(), event);
   }
}
