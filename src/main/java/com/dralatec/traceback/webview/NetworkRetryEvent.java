/*
 * One-shot local event listener: when its event fires, it removes itself from LocalEventManager
 * and asks the RemoteConfig held by its callback to fetch again.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventManager;

import org.json.JSONObject;

final class NetworkRetryEvent extends LocalEvent {
    private RemoteConfigCallback callback;

    NetworkRetryEvent(RemoteConfigCallback callback) {
        this.callback = callback;
    }

    @Override // com.dralatec.traceback.LocalEvent
    public final void onEvent(JSONObject data, Object... args) {
        // Unregistering first keeps later events from starting more fetches; a failed fetch
        // registers a new instance through RemoteConfigCallback.onFailure.
        LocalEventManager.unregister(this);
        this.callback.remoteConfig.fetch();
    }
}
