package com.galtara.util.events;

/**
 * An event that tells its kind, a GameEventType or an AdsEventType.
 */
public interface TypedEvent {
    Object getType();
}
