/*
 * Tracks a game's running score from UPDATE_SCORE events and keeps the best score in prefs under
 * BEST_SCORE_ plus the game's key. On START_GAME it zeroes the running score and posts a
 * RESET_SCORE whose count is the stored best, 0 if none, which MessageLayer shows. On WIN_GAME or
 * LOSE_GAME it stores the score only if it beats the stored best.
 */
package com.galtara.bubbles.handlers.score;

import com.galtara.bubbles.GameName;
import com.galtara.bubbles.Prefs;
import com.galtara.util.events.EventChannel;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.ResetScoreEvent;
import com.galtara.util.events.UpdateScoreEvent;

/**
 * Records a game's best score in prefs when a level ends, and posts the best so far (as the
 * count of a RESET_SCORE) when a level starts.
 */
public final class ScoreRecorder implements EventListener
{
    /**
     * Builds a recorder posting on the channel, for one game.
     */
    public static final class Builder
    {
        private final EventChannel<GameEvent> events;
        private GameName game;

        public Builder(EventChannel<GameEvent> events)
        {
            this.events = events;
        }

        public Builder game(GameName game)
        {
            this.game = game;
            return this;
        }

        public ScoreRecorder build()
        {
            // game must be set before build(), because the constructor calls game.key().
            return new ScoreRecorder(events, game);
        }
    }

    private final EventChannel<GameEvent> events;
    private final String prefKey;
    private int score;

    private ScoreRecorder(EventChannel<GameEvent> events, GameName game)
    {
        this.events = events;
        this.prefKey = "BEST_SCORE_" + game.key();
    }

    @Override
    public void onEvent(Object ev)
    {
        Object type = ((GameEvent) ev).getType();
        // A restart also posts START_GAME, so the best shown is read from prefs again at the start
        // of every level.
        if (type == GameEventType.START_GAME)
        {
            score = 0;
            ResetScoreEvent reset = GameEvent.obtain(ResetScoreEvent.class);
            reset.count = Prefs.prefs().getInteger(prefKey, 0);
            events.post(reset);
        }
        else if (type == GameEventType.UPDATE_SCORE)
        {
            score = ((UpdateScoreEvent) ev).score;
        }
        else if ((type == GameEventType.WIN_GAME || type == GameEventType.LOSE_GAME)
                && score > Prefs.prefs().getInteger(prefKey, 0))
        {
            // Example: with a stored best of 120, a level ending on 150 writes and flushes 150,
            // while a level ending on 120 writes nothing.
            Prefs.prefs().putInteger(prefKey, score).flush();
        }
    }
}
