package com.galtara.bubbles.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.screens.ScreenSize;

/**
 * The menu's foreground: the game's title across the top; touches pass through it.
 */
public final class MenuOverlay extends e
{
    public MenuOverlay()
    {
        Label title = new Label(GameConfig.gameName, new Label.LabelStyle(Assets.titleFont, Color.b));
        title.e_3 = "title";
        title.a(ScreenSize.width / 2 - title.f() / 2, 680);
        b(title);
        f_3 = Touchable.disabled;
    }
}
