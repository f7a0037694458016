package com.dralatec.traceback;

import org.json.JSONObject;

/**
 * An ad action carried as JSON.
 */
public interface AdAction {
    JSONObject getAction();
}
