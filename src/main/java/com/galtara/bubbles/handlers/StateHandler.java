/*
 * Listens on a game's event channel and keeps GameState's current screen, level and score in step.
 * A START_GAME sets them with score 0, each UPDATE_SCORE writes the new total, and other events
 * leave GameState alone.
 */
package com.galtara.bubbles.handlers;

import com.galtara.bubbles.GameState;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.UpdateScoreEvent;

/**
 * Records in GameState the screen, its level and the score so far.
 */
public final class StateHandler implements EventListener
{
    private final GameState.Screen screen;
    /**
     * Fixed when the handler is built, so every event reports this level.
     */
    private final int level;

    public StateHandler(GameState.Screen screen, int level)
    {
        this.screen = screen;
        this.level = level;
    }

    @Override
    public void onEvent(Object ev)
    {
        Object type = ((GameEvent) ev).getType();
        if (type == GameEventType.START_GAME)
            GameState.getInstance().setScreen(screen, level, 0);
        else if (type == GameEventType.UPDATE_SCORE)
            GameState.getInstance().setScreen(screen, level, ((UpdateScoreEvent) ev).score);
    }
}
