/*
 * For each BurstEvent it receives, adds a "+points" label centred on the event's x at its y, runs
 * the label's action sequence and plays a click. Every other event is ignored.
 */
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
        touchable = Touchable.disabled;
    }

    @Override
    public void onEvent(Object ev)
    {
        if (!(ev instanceof BurstEvent)) return;
        BurstEvent burst = (BurstEvent) ev;
        Label label = new Label("+" + burst.points, new Label.LabelStyle(Assets.hudFont, Color.WHITE));
        label.name = "burst";
        label.setPosition(burst.x - label.getWidth() / 2, burst.y);
        // Actions.a(40, 1) runs alongside a one-second fade to transparent. When both end the
        // label removes itself, so labels do not pile up in the group.
        label.addAction(Actions.sequence(Actions.parallel(Actions.a(40, 1), Actions.alpha(0, 1)), Actions.removeActor()));
        addActor(label);
        Sound.play();
    }
}
