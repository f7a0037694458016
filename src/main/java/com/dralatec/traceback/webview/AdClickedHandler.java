/*
 * Handles an ad-click event for AdEventTracker. A click that is not a redirect adds one to the ad
 * hash's entry in clickCounts. The handler then fills in the advertiser and ad package and, for
 * full-screen types, the time on screen. Once an ad has more than one click, the click count goes
 * under a second key. In safe mode an unreported full-screen click first goes through
 * handleDisplayed with the untouched copy, and the event is then dispatched under one of two
 * names, chosen by whether it was a redirect.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AdClickedHandler extends LocalEvent {
   private AdEventTracker tracker;

   AdClickedHandler(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      // The copy is taken before the event is changed below, so a display reported in safe mode
      // sees the click as it arrived.
      JSONObject eventCopy = TracebackUtils.copyJson(event);
      String adHash = event.optString(LocalEventConsts.EVENT_KEY_AD_HASH, "");
      boolean isRedirect = event.optBoolean(LocalEventConsts.EVENT_KEY_IS_REDIRECT);

      if (!isRedirect) {
         // A missing count starts at 0, so the first click stores 1 and the second stores 2.
         Integer previousCount = (Integer)tracker.clickCounts.get(adHash);
         int count;
         if (previousCount != null) {
            count = previousCount;
         } else {
            AdEventTracker.flowToggle = (AdEventTracker.flowCounter + 1) % 128;
            count = 0;
         }
         ++count;
         tracker.clickCounts.put(adHash, count);
      }

      AdEventTracker.resolveAdvertiser(event);
      AdEventTracker.resolveAdPackage(event);

      boolean isFullscreen = false;
      try {
         // Banner, native, native HTML and external ads count as in-line, and every other type
         // counts as full-screen.
         Advertising.AdType adType = Advertising.AdType.fromInt(event.getInt(LocalEventConsts.EVENT_KEY_AD_TYPE));
         isFullscreen = adType != Advertising.AdType.BANNER && adType != Advertising.AdType.NATIVE
               && adType != Advertising.AdType.NATIVE_HTML && adType != Advertising.AdType.EXTERNAL;
         if (!event.has(LocalEventConsts.EVENT_KEY_TIME_DISPLAYED)) {
            AdEventTracker.flowToggle = (AdEventTracker.flowCounter + 27) % 128;
            if (isFullscreen) {
               // Time on screen is the event timestamp, or now when it has none, minus
               // tracker.startTime; for example 12500 minus 10000 gives 2500.
               event.put(LocalEventConsts.EVENT_KEY_TIME_DISPLAYED, event.optLong(LocalEventConsts.EVENT_KEY_TIMESTAMP, System.currentTimeMillis()) - tracker.startTime);
            }
         }
         // A redirect skips this check; otherwise the count was stored above, so the unboxing
         // never meets null.
         if (!isRedirect && ((Integer)tracker.clickCounts.get(adHash)).intValue() > 1) {
            event.put(AdEventTracker.decode('\ubf3d', 195, 8).intern(), tracker.clickCounts.get(adHash));
         }
      } catch (JSONException e) {
         // A missing or non-integer ad type throws before isFullscreen is set, so it stays false
         // and the safe-mode display below is skipped.
         LogUtils.LogError(AdEventTracker.decode('\0', 0, 15).intern(), AdEventTracker.decode('\0', 203, 49).intern());
      }

      // In safe mode a click on a full-screen ad that was never reported as displayed reports the display first
      if (event.optBoolean(LocalEventConsts.EVENT_KEY_USE_SAFE_MODE)) {
         AdEventTracker.flowToggle = (AdEventTracker.flowCounter + 117) % 128;
         if (isFullscreen) {
            AdEventTracker.flowCounter = (AdEventTracker.flowToggle + 47) % 128;
            if (!tracker.pendingHashes.contains(adHash)) {
               tracker.handleDisplayed(eventCopy);
            }
         }
      }

      String eventName = !isRedirect ? AdEventTracker.decode('\0', 252, 10).intern() : AdEventTracker.decode('\0', 184, 11).intern();
      tracker.dispatchEvent(eventName, event);
   }
}
