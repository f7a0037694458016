package com.galtara.bubbles.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Sound;

/**
 * Builds the game's image buttons: scaled around their centre, clicking when tapped.
 */
public final class ButtonFx
{
    public static void apply(Image button)
    {
        button.setOriginCenter();
        button.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event)
            {
                Sound.click();
            }
        });
    }

    /**
     * A button of the atlas region with its lower left corner at x, y.
     */
    public static Image create(String region, float x, float y)
    {
        Image button = new Image(Assets.atlas.findRegion(region));
        button.name = region;
        button.setPosition(x, y);
        apply(button);
        return button;
    }

    /**
     * A label at an offset from the button's corner; touches pass through it.
     */
    public static Actor addLabel(Image button, Label.LabelStyle style, String text, float x, float y)
    {
        Label label = new Label(text, style);
        label.setPosition(button.x + x, button.y + y);
        label.touchable = Touchable.disabled;
        return label;
    }
}
