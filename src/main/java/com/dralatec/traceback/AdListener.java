package com.dralatec.traceback;

import org.json.JSONObject;

/**
 * The app's listener for ads the SDK sees; it may also transform an event before it is sent.
 */
public interface AdListener {
    void adDisplayed(String integration, Advertising.AdType adType);

    void adClosed(String integration, Advertising.AdType adType);

    JSONObject transform(JSONObject event);
}
