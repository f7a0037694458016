/*
 * Builds a group holding one label with the game's name in the title font, centred on the screen
 * width at height 680. Touch is off for the whole group, so taps pass through to the actors behind
 * it.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.screens.ScreenSize;

/**
 * The menu's foreground: the game's title across the top; touches pass through it.
 */
public final class MenuOverlay extends Group
{
    public MenuOverlay()
    {
        Label title = new Label(GameConfig.gameName, new Label.LabelStyle(Assets.titleFont, Color.WHITE));
        title.name = "title";
        title.setPosition(ScreenSize.width / 2 - title.getWidth() / 2, 680);
        addActor(title);
        touchable = Touchable.disabled;
    }
}
