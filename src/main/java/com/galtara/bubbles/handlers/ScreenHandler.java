package com.galtara.bubbles.handlers;

import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.ScreenManager;
import com.galtara.bubbles.screens.PopperLevelsScreen;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.ResultEvent;

/**
 * Moves the game's stored level on when the level being played is cleared, and goes back to the
 * levels when the game is left.
 */
public final class ScreenHandler implements EventListener
{
    private final ScreenManager manager;
    private final String gameKey;

    public ScreenHandler(ScreenManager manager, String gameKey)
    {
        this.manager = manager;
        this.gameKey = gameKey;
    }

    @Override
    public void onEvent(Object ev)
    {
        if (((GameEvent) ev).getType() == GameEventType.WIN_GAME)
        {
            // the level played, as StateHandler recorded it at the start
            manager.levelCleared(gameKey, GameState.getInstance().current.level);
        }
        else if (ev instanceof ResultEvent)
        {
            BubblesApp.instance.setScreen(new PopperLevelsScreen());
        }
    }
}
