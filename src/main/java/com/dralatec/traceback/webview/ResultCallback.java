package com.dralatec.traceback.webview;

import org.json.JSONObject;

public interface ResultCallback {
   void onFailure(NamedEntry entry);

   void onSuccess(JSONObject json);
}
