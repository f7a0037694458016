package com.galtara.util.events;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers the events of one running game to its subscribers. Events posted before start() wait
 * and are delivered then. The last channel started is the running game's, where Ads posts.
 */
public class EventChannel<T> {
    public static EventChannel<GameEvent> current;

    public final Class<?> owner;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<T> waiting = new ArrayList<>();
    private boolean started;

    public EventChannel(Class<?> owner) {
        this.owner = owner;
    }

    public void subscribe(EventListener listener) {
        listeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public void start() {
        started = true;
        current = (EventChannel<GameEvent>) this;
        for (T event : new ArrayList<>(waiting)) {
            deliver(event);
        }
        waiting.clear();
    }

    public void post(T event) {
        if (started) {
            deliver(event);
        } else {
            waiting.add(event);
        }
    }

    private void deliver(T event) {
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
        if (event instanceof GameEvent) {
            GameEvent.free((GameEvent) event);
        }
    }
}
