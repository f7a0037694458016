package com.galtara.util.events;

/**
 * Receives the events posted on an EventChannel it subscribed to.
 */
public interface EventListener {
    void onEvent(Object event);
}
