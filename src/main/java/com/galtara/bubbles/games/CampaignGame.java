package com.galtara.bubbles.games;

import com.galtara.util.events.EventChannel;
import com.galtara.util.events.GameEvent;

/**
 * A puzzle (campaign) game: the pack's levels one after another.
 */
public class CampaignGame extends Game {

    /**
     * Set when the main menu shows.
     */
    public static boolean fromMainMenu;

    public CampaignGame(EventChannel<GameEvent> events, int level) {
        super(events, level);
    }

    @Override
    public Mode getMode() {
        return Mode.PUZZLE;
    }
}
