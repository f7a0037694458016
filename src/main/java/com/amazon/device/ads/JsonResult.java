package com.amazon.device.ads;

import org.json.JSONObject;

final class JsonResult {
    /** The JSON payload. */
    JSONObject json;

    /** Whether the feature is enabled. */
    boolean enabled;

    /**
     * The parameter order is the reverse of the field order: enabled comes first, then json.
     */
    public JsonResult(final boolean enabled, final JSONObject json) {
        this.json = json;
        this.enabled = enabled;
    }
}
