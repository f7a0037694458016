/*
 * Holds one event as JSON with its name, data, sdk block and creation time; toJson serializes it.
 */
package com.dralatec.traceback.webview;

import org.json.JSONException;
import org.json.JSONObject;

/** One event waiting to be written to the record storage. */
final class JsonRecord {
    private final JSONObject json = new JSONObject();

    JsonRecord(String name, Object data, JSONObject sdk) {
        try {
            json.put("name", name).put("data", data).put("sdk", sdk).put("time", TracebackUtils.getCurrentTimeMillis());
        } catch (JSONException e) {
            // The checked JSONException from put is rethrown unchecked, so callers of the
            // constructor need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    String toJson() {
        return json.toString();
    }
}
