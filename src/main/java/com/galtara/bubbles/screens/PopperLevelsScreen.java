/*
 * Popper level list: unlocked levels come from the popper's stored progress. A tapped level opens
 * a PopperScreen for that zero-based index instead of a generic level screen.
 */
package com.galtara.bubbles.screens;

import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;

/**
 * The popper levels; a tapped level opens in a PopperScreen.
 */
public final class PopperLevelsScreen extends BaseGameScreen
{
    @Override
    public int getLevelIndex()
    {
        return BubblesApp.instance.screenManager.getCurrentLevel(GameName.POPPER.key());
    }

    @Override
    public int getLabelId()
    {
        return GameConfig.puzzleLabelId;
    }

    @Override
    public void startLevel(int level)
    {
        BubblesApp.instance.setScreen(new PopperScreen(level));
    }
}
