package com.galtara.bubbles.screens;

import com.galtara.bubbles.GameConfig;

/**
 * The world size the screens lay out in.
 */
public final class ScreenSize
{
    public static float width = GameConfig.worldWidth;
    public static float height = GameConfig.worldHeight;
}
