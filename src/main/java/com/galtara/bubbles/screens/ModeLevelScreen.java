package com.galtara.bubbles.screens;

import com.galtara.bubbles.GameName;
import com.galtara.bubbles.games.Game;

/**
 * The level screen for any game class, as the mode screens start it.
 */
public final class ModeLevelScreen extends LevelScreen
{
    public ModeLevelScreen(Class<? extends Game> gameClass, int level)
    {
        super(gameClass, level, null);
    }

    public ModeLevelScreen(Class<? extends Game> gameClass, int level, GameName mode)
    {
        super(gameClass, level, mode);
    }
}
