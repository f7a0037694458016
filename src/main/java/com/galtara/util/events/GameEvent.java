package com.galtara.util.events;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the pooled events posted on an EventChannel: obtain one, fill it, post it; the channel
 * resets it and returns it to the pool once delivered.
 */
public abstract class GameEvent implements TypedEvent {
    private static final Map<Class<?>, ArrayDeque<GameEvent>> pools = new HashMap<>();

    @Override
    public abstract Object getType();

    public abstract void reset();

    public static synchronized <T> T obtain(Class<T> type) {
        ArrayDeque<GameEvent> pool = pools.get(type);
        if (pool != null && !pool.isEmpty()) {
            return type.cast(pool.pop());
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create event " + type.getName(), e);
        }
    }

    public static synchronized void free(GameEvent event) {
        event.reset();
        pools.computeIfAbsent(event.getClass(), k -> new ArrayDeque<>()).push(event);
    }
}
