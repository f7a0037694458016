package com.galtara.bubbles.popper;

import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.games.Game;
import com.galtara.util.events.EventChannel;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.ResultEvent;

/**
 * A popper level: the board of the pack's level, which also posts each burst, and leaves the level
 * a short while after it ends or when the player quits.
 */
public final class PopperGame extends Game
{
    // seconds the end of a level stays on screen before the game leaves it
    private static final float END_DELAY = 2f;

    private final EventChannel<GameEvent> events;
    private float endTime;
    private boolean left;

    public PopperGame(EventChannel<GameEvent> events, int level)
    {
        super(events, level);
        this.events = events;
    }

    @Override
    public Mode getMode()
    {
        return Mode.ARCADE;
    }

    @Override
    protected void onBurst(Bubble bubble, int count, int points)
    {
        BurstEvent event = GameEvent.obtain(BurstEvent.class);
        event.count = count;
        event.points = points;
        event.x = bubble.x + bubble.getWidth() / 2;
        event.y = bubble.y + bubble.getHeight() / 2;
        events.post(event);
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        if (!getState().running)
        {
            endTime += delta;
            if (endTime >= END_DELAY) quit();
        }
    }

    /**
     * Leaves the level, once: posts the result with the score.
     */
    public void quit()
    {
        if (left) return;
        left = true;
        getState().running = false;
        ResultEvent event = GameEvent.obtain(ResultEvent.class);
        event.count = getScore();
        events.post(event);
    }
}
