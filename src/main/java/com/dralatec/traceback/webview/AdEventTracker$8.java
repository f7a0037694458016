/*
 * Stamps full-screen ad events that have no display duration with the time elapsed since the
 * owning tracker's startTime, then passes every event to the tracker's dispatchEvent.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AdEventTracker$8 extends LocalEvent {
   /**
    * Owner providing the duration baseline and the dispatch path.
    */
   private AdEventTracker tracker;

   AdEventTracker$8(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      try {
         // An absent or non-numeric ad type throws JSONException, which is logged and only skips
         // the duration step.
         Advertising.AdType adType = Advertising.AdType.fromInt(event.getInt(LocalEventConsts.EVENT_KEY_AD_TYPE));
         boolean isFullscreen = adType != Advertising.AdType.BANNER && adType != Advertising.AdType.NATIVE && adType != Advertising.AdType.NATIVE_HTML && adType != Advertising.AdType.EXTERNAL;
         if (!event.has(LocalEventConsts.EVENT_KEY_TIME_DISPLAYED)) {
            AdEventTracker.flowToggle = (AdEventTracker.flowCounter + 81) % 128;
            if (isFullscreen) {
               // The event's own timestamp is preferred over the clock. Example: 7000 minus a
               // startTime of 6500 gives 500.
               event.put(LocalEventConsts.EVENT_KEY_TIME_DISPLAYED, event.optLong(LocalEventConsts.EVENT_KEY_TIMESTAMP, System.currentTimeMillis()) - tracker.startTime);
            }
         }
      } catch (JSONException e) {
         LogUtils.LogError(AdEventTracker.decode('\0', 0, 15).intern(), AdEventTracker.decode('\0', 325, 50).intern());
      }

      // Runs after the try, so failures above still lead to dispatch.
      tracker.dispatchEvent(AdEventTracker.decode('\0', 375, 11).intern(), event);
   }
}
