package com.galtara.bubbles.popper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Sound;
import com.galtara.util.events.EventListener;

/**
 * Shows each burst: its points rise from where the bubbles went and fade away.
 */
public final class BurstHandler extends Group implements EventListener
{
    public BurstHandler()
    {
        f_3 = Touchable.disabled;
    }

    @Override
    public void onEvent(Object ev)
    {
        if (!(ev instanceof BurstEvent)) return;
        BurstEvent burst = (BurstEvent) ev;
        Label label = new Label("+" + burst.points, new Label.LabelStyle(Assets.hudFont, Color.b));
        label.e_3 = "burst";
        label.a(burst.x - label.f() / 2, burst.y);
        label.a(Actions.a(Actions.b(Actions.a(40, 1), Actions.c(0, 1)), Actions.a()));
        b(label);
        Sound.play();
    }
}
