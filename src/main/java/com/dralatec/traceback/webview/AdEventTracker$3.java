/*
 * Forwards each received event unchanged to the owning tracker's dispatchEvent, under one fixed
 * name built by decode.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;

import org.json.JSONObject;

final class AdEventTracker$3 extends LocalEvent {
   private AdEventTracker tracker;

   AdEventTracker$3(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      tracker.dispatchEvent(AdEventTracker.decode('\0', 112, 11).intern(), event);
   }
}
