package com.amazon.device.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes JSON values without throwing.
 */
final class JsonUtils {
    private JsonUtils() {}

    static long getLong(final JSONObject json, final String key, final long defaultValue) {
        return json.optLong(key, defaultValue);
    }

    static void put(final JSONObject json, final String key, final long value) {
        try {
            json.put(key, value);
        } catch (final JSONException e) {
            // only a null key throws; the value is then left out
        }
    }

    static void put(final JSONObject json, final String key, final String value) {
        try {
            json.put(key, value);
        } catch (final JSONException e) {
            // only a null key throws; the value is then left out
        }
    }
}
