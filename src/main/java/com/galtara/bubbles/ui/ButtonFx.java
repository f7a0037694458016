package com.galtara.bubbles.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.utils.b;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Sound;

/**
 * Builds the game's image buttons: scaled around their centre, clicking when tapped.
 */
public final class ButtonFx
{
    public static void apply(c button)
    {
        button.i();
        button.a(new b()
        {
            @Override
            public void a(InputEvent event)
            {
                Sound.click();
            }
        });
    }

    /**
     * A button of the atlas region with its lower left corner at x, y.
     */
    public static c create(String region, float x, float y)
    {
        c button = new c(Assets.atlas.a(region));
        button.e_3 = region;
        button.a(x, y);
        apply(button);
        return button;
    }

    /**
     * A label at an offset from the button's corner; touches pass through it.
     */
    public static Actor addLabel(c button, Label.LabelStyle style, String text, float x, float y)
    {
        Label label = new Label(text, style);
        label.a(button.i_3 + x, button.j + y);
        label.f_3 = Touchable.disabled;
        return label;
    }
}
