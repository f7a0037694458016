package com.galtara.bubbles.effects;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Makes a button pulse gently around its origin for as long as it is shown.
 */
public final class ButtonEffect extends Action
{
    private float time;

    @Override
    public boolean act(float delta)
    {
        time += delta;
        actor.setScale(1f + 0.04f * (float) Math.sin(time * 4f));
        return false;
    }
}
