/*
 * Level-selection screen for the floating-camera mode: it always reports level index 0, takes its
 * label from GameConfig.floatingLabelId, and starts a chosen level by opening a ModeLevelScreen
 * that runs PiggyFloatingCamGame.
 */
package com.galtara.bubbles.screens;

import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.games.PiggyFloatingCamGame;

/**
 * "play level" screen.
 */
public final class FloatingCamScreen extends BaseGameScreen
{
    public FloatingCamScreen() {}

    @Override
    public final int getLevelIndex()
    {
        return 0;
    }

    @Override
    public final int getLabelId()
    {
        return GameConfig.floatingLabelId;
    }

    @Override
    public final void startLevel(final int level)
    {
        BubblesApp.instance.setScreen(new ModeLevelScreen( PiggyFloatingCamGame.class, level));
    }
}
