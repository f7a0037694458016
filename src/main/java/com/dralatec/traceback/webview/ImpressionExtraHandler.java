/*
 * Handles an impression event: records display time, fills in the advertiser, moves a present
 * timestamp 5 ms later, then posts an ImpressionExtraSender that dispatches it 5 ms later.
 */
package com.dralatec.traceback.webview;

import android.os.Handler;

import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ImpressionExtraHandler extends LocalEvent {
   private AdEventTracker tracker;

   ImpressionExtraHandler(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      tracker.recordDisplayTime(event);
      AdEventTracker.resolveAdvertiser(event);

      try {
         // An event without a timestamp is passed on without one.
         if (event.has(LocalEventConsts.EVENT_KEY_TIMESTAMP)) {
            event.put(LocalEventConsts.EVENT_KEY_TIMESTAMP, event.optLong(LocalEventConsts.EVENT_KEY_TIMESTAMP) + 5L);
         }
      } catch (JSONException e) {
         LogUtils.LogError(AdEventTracker.decode('\0', 0, 15).intern(), AdEventTracker.decode('\0', 89, 23).intern(), e);
      }

      // new Handler() binds to the calling thread's Looper, so this must run on a thread that has
      // one.
      new Handler().postDelayed(new ImpressionExtraSender(tracker, event), 5L);
   }
}
