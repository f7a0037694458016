package com.galtara.bubbles.games;

import com.galtara.util.events.EventChannel;
import com.galtara.util.events.GameEvent;

/**
 * The floating cam game on the pack's levels.
 */
public class PiggyFloatingCamGame extends Game {

    public PiggyFloatingCamGame(EventChannel<GameEvent> events, int level) {
        super(events, level);
    }

    @Override
    public Mode getMode() {
        return Mode.DELUXE;
    }
}
