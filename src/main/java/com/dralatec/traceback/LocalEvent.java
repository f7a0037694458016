package com.dralatec.traceback;

import org.json.JSONObject;

/**
 * A listener of a named local event; {@link LocalEventManager} hands it the event's data and arguments.
 */
public abstract class LocalEvent {
    public abstract void onEvent(JSONObject eventData, Object... args);
}
