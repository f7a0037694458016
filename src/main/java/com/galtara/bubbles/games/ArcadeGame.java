/*
 * The arcade game: the base class loads and runs the level, and this subclass only reports
 * Mode.ARCADE.
 */
package com.galtara.bubbles.games;

import com.galtara.util.events.EventChannel;
import com.galtara.util.events.GameEvent;

/**
 * An arcade game on the pack's levels.
 */
public class ArcadeGame extends Game {

    public ArcadeGame(EventChannel<GameEvent> events, int level) {
        super(events, level);
    }

    @Override
    public Mode getMode() {
        return Mode.ARCADE;
    }
}
