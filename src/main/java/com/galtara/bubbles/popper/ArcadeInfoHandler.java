package com.galtara.bubbles.popper;

import com.galtara.bubbles.GameState;
import com.galtara.services.Analytics;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.ResultEvent;

import java.util.Locale;

/**
 * Reports the mode's info to analytics: levels cleared and lost, the mode's level reached (the
 * mode's _LEVEL user property) and the score the game is left with.
 */
public final class ArcadeInfoHandler implements EventListener
{
    private final String gameKey;

    public ArcadeInfoHandler(String gameKey)
    {
        this.gameKey = gameKey;
    }

    @Override
    public void onEvent(Object ev)
    {
        Object type = ((GameEvent) ev).getType();
        // the level played, as StateHandler recorded it at the start
        final int level = GameState.getInstance().current.level + 1;
        if (type == GameEventType.WIN_GAME)
        {
            Analytics.setUserProperty(Analytics.UserProperty.valueOf(gameKey.toUpperCase(Locale.ROOT) + "_LEVEL"),
                    String.valueOf(level));
            Analytics.logEvent(gameKey, "Win", "level", level);
        }
        else if (type == GameEventType.LOSE_GAME)
            Analytics.logEvent(gameKey, "Lose", "level", level);
        else if (ev instanceof ResultEvent)
            Analytics.logEvent(gameKey, "Result", "score", ((ResultEvent) ev).count);
    }
}
