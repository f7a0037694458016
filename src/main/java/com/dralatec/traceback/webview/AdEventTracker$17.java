package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;

import org.json.JSONObject;

final class AdEventTracker$17 extends LocalEvent {
   private AdEventTracker tracker;

   AdEventTracker$17(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      AdEventTracker tracker = this.tracker;
      AdEventTracker.resolveAdPackage(event);
      tracker.dispatchEvent(AdEventTracker.decode('\0', 671, 11).intern(), event);
   }
}
