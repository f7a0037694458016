/*
 * Routes local events by name: post hands the data and arguments to each listener of that name in
 * registration order. Every access to the map holds the class lock.
 */
package com.dralatec.traceback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registry of local events by name: a post reaches every listener registered under that name.
 */
public final class LocalEventManager {
    private static final Map<String, List<LocalEvent>> listeners = new HashMap<>();

    private LocalEventManager() {
    }

    public static synchronized void register(String name, LocalEvent listener) {
        List<LocalEvent> named = listeners.get(name);
        if (named == null) {
            named = new ArrayList<>();
            listeners.put(name, named);
        }
        named.add(listener);
    }

    public static synchronized void unregister(LocalEvent listener) {
        for (List<LocalEvent> named : listeners.values()) {
            // remove drops one occurrence per name, so a listener registered twice stays
            // registered once.
            named.remove(listener);
        }
    }

    public static void post(String name, JSONObject eventData, Object... args) {
        List<LocalEvent> named;
        synchronized (LocalEventManager.class) {
            // Listeners are called on a copy, outside the lock, so they may register or unregister
            // during a post; such a change applies from the next post, and an unknown name calls
            // no one.
            named = listeners.containsKey(name) ? new ArrayList<>(listeners.get(name)) : new ArrayList<LocalEvent>();
        }
        for (LocalEvent listener : named) {
            listener.onEvent(eventData, args);
        }
    }
}
