/*
 * Forwards each received event unchanged to the owning tracker's dispatchEvent, under one fixed
 * name built by decode.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;

import org.json.JSONObject;

final class AdEventTracker$2 extends LocalEvent {
   private AdEventTracker tracker;

   AdEventTracker$2(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      tracker.dispatchEvent(AdEventTracker.decode('\u2fa0', 682, 10).intern(), event);
   }
}
