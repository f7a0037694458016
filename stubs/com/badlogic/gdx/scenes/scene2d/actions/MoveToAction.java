package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

/** Stand-in for libGDX's MoveToAction. */
public class MoveToAction extends TemporalAction {
    private final float x, y;
    private float startX, startY;

    public MoveToAction(float x, float y, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        this.x = x;
        this.y = y;
    }

    @Override
    protected void begin() {
        startX = actor.x;
        startY = actor.y;
    }

    @Override
    protected void update(float percent) {
        // Moves the bottom-left corner only; libGDX can align other points.
        actor.setPosition(startX + (x - startX) * percent, startY + (y - startY) * percent);
    }
}
