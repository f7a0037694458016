package com.galtara.bubbles;

/**
 * The level each game mode is at, kept in prefs by the mode's key.
 */
public final class ScreenManager
{
    public int getCurrentLevel(String gameKey)
    {
        return Prefs.prefs().getInteger("LEVEL_" + gameKey, 0);
    }

    public void setCurrentLevel(String gameKey, int level)
    {
        Prefs.prefs().putInteger("LEVEL_" + gameKey, level).flush();
    }

    /**
     * Opens the level after the one cleared; clearing an earlier level moves nothing back.
     */
    public void levelCleared(String gameKey, int level)
    {
        if (level >= getCurrentLevel(gameKey))
            setCurrentLevel(gameKey, level + 1);
    }
}
