package com.galtara.bubbles.events;

import com.galtara.util.events.GameEvent;
import com.galtara.util.events.GameEventType;

/**
 * Posted when a level ends: type WIN_GAME or LOSE_GAME.
 */
public class LevelEndEvent extends GameEvent {
    public GameEventType type;

    @Override
    public final Object getType() {
        return type;
    }

    @Override
    public final void reset() {
        type = null;
    }
}
