/*
 * Two-way callback receiving either a RequestFailure or a JSONObject result.
 */
package com.dralatec.traceback.webview;

import org.json.JSONObject;

public interface ResultCallback {
   void onFailure(RequestFailure failure);

   void onSuccess(JSONObject json);
}
