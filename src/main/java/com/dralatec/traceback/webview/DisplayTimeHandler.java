/*
 * Records the event's display time on the AdEventTracker, then dispatches the same event through
 * the tracker under a fixed name, with no other changes.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;

import org.json.JSONObject;

final class DisplayTimeHandler extends LocalEvent {
   private AdEventTracker tracker;

   DisplayTimeHandler(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      tracker.recordDisplayTime(event);
      tracker.dispatchEvent(AdEventTracker.decode('\0', 123, 11).intern(), event);
   }
}
