/*
 * Stores the current time as the tracker's startTime, which RedirectClickHandler later subtracts
 * to get display time.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;

import org.json.JSONObject;

final class StartTimeResetHandler extends LocalEvent {
   private AdEventTracker tracker;

   StartTimeResetHandler(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      tracker.startTime = System.currentTimeMillis();
   }
}
