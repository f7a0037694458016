package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Makes the game's fonts from the font files in GameConfig.fontFiles: the first for text, the
 * second (when customFonts is on) for titles.
 */
public final class Fonts
{
    public static void load()
    {
        String text = "fonts/" + GameConfig.fontFiles[0];
        String title = "fonts/" + GameConfig.fontFiles[GameConfig.customFonts ? 1 : 0];
        for (int k = 0; k < Assets.fonts.length; k++)
        {
            Assets.fonts[k] = new BitmapFont(k < 5 ? text : title, 16 + 2 * k);
        }
        Assets.font = Assets.fonts[4];
        Assets.debugFont = Assets.fonts[0];
        Assets.hudFont = new BitmapFont(title, 32);
        Assets.messageFont = new BitmapFont(title, 36);
        Assets.titleFont = new BitmapFont(title, GameConfig.fontSize);
    }
}
