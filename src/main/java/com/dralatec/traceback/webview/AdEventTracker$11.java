package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;

import org.json.JSONObject;

final class AdEventTracker$11 extends LocalEvent {
   private AdEventTracker tracker;

   AdEventTracker$11(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      AdEventTracker tracker = this.tracker;
      tracker.startTime = System.currentTimeMillis();
   }
}
