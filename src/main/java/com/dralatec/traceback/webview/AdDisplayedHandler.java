/*
 * Forwards an ad-displayed event straight to AdEventTracker.handleDisplayed, which the click and
 * close handlers also call in safe mode.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;

import org.json.JSONObject;

final class AdDisplayedHandler extends LocalEvent {
   private AdEventTracker tracker;

   AdDisplayedHandler(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      tracker.handleDisplayed(event);
   }
}
