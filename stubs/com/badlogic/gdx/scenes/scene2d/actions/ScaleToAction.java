/*
 * Scales the actor linearly from its starting scale to the target over the duration.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

/** Stand-in for libGDX's ScaleToAction. */
public class ScaleToAction extends TemporalAction {
    private final float x, y;
    private float startX, startY;

    public ScaleToAction(float x, float y, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        this.x = x;
        this.y = y;
    }

    @Override
    protected void begin() {
        startX = actor.scaleX;
        startY = actor.scaleY;
    }

    @Override
    protected void update(float percent) {
        actor.setScale(startX + (x - startX) * percent, startY + (y - startY) * percent);
    }
}
