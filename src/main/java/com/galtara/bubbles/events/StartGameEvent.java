package com.galtara.bubbles.events;

import com.galtara.util.events.GameEventType;
import com.galtara.util.events.MovesEvent;

/**
 * Posted when a level starts, with the moves the level gives.
 */
public class StartGameEvent extends MovesEvent {

    @Override
    public final Object getType() {
        return GameEventType.START_GAME;
    }
}
