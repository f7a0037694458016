/*
 * Fills in the event's ad package through AdEventTracker.resolveAdPackage, then dispatches that
 * same event object through the tracker under a fixed name.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;

import org.json.JSONObject;

final class AdPackageHandler extends LocalEvent {
   private AdEventTracker tracker;

   AdPackageHandler(AdEventTracker tracker) {
      this.tracker = tracker;
   }

   @Override
   public final void onEvent(JSONObject event, Object... args) {
      AdEventTracker.resolveAdPackage(event);
      tracker.dispatchEvent(AdEventTracker.decode('\0', 671, 11).intern(), event);
   }
}
