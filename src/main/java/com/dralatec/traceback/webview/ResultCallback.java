package com.dralatec.traceback.webview;

import org.json.JSONObject;

public interface ResultCallback {
   void onEntry(NamedEntry entry);

   void onJson(JSONObject json);
}
