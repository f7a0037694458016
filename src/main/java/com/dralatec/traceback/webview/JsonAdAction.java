/*
 * Wraps a JSONObject as an AdAction; getAction returns the same reference given to the
 * constructor, so changes to it are seen by every holder.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.AdAction;

import org.json.JSONObject;

public final class JsonAdAction implements AdAction {
    private JSONObject action;

    @Override
    public JSONObject getAction() {
        return action;
    }

    public JsonAdAction(JSONObject action) {
        this.action = action;
    }
}
