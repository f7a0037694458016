/*
 * Blaster level list: progress is read under the blaster key, but a tapped level plays an
 * ArcadeGame. Passing BLASTER as the mode makes a win advance the blaster's stored level rather
 * than the arcade's.
 */
package com.galtara.bubbles.screens;

import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.games.ArcadeGame;

/**
 * The blaster level list.
 */
public final class BlasterScreen extends BaseGameScreen
{
    public BlasterScreen()
    {
    }

    @Override
    public final int getLevelIndex()
    {
        return BubblesApp.instance.screenManager.getCurrentLevel(GameName.BLASTER.key());
    }

    @Override
    public final int getLabelId()
    {
        return GameConfig.puzzleLabelId;
    }

    @Override
    public final void startLevel(final int level)
    {
        BubblesApp.instance.setScreen(new ModeLevelScreen(ArcadeGame.class, level, GameName.BLASTER));
    }
}
