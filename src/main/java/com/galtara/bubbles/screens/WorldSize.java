package com.galtara.bubbles.screens;

import com.galtara.bubbles.GameConfig;

/**
 * The size of the world a game is played in, before it is fitted into the screen.
 */
public final class WorldSize
{
    public static float width = GameConfig.worldWidth;
    public static float height = GameConfig.worldHeight;
}
