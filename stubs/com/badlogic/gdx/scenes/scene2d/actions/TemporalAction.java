package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

/** Stand-in for libGDX's TemporalAction: runs over a duration, eased by an optional interpolation. */
public abstract class TemporalAction extends Action {
    public float duration;
    public Interpolation interpolation;
    private float time;
    private boolean began, complete;

    protected TemporalAction(float duration, Interpolation interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
    }

    @Override
    public boolean act(float delta) {
        if (complete) return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        update(interpolation == null ? percent : interpolation.apply(percent));
        return complete;
    }

    /** Called before the first update; reads the actor's starting values. */
    protected void begin() {
    }

    /** Applies the (eased) progress 0..1. */
    protected abstract void update(float percent);

    @Override
    public void restart() {
        time = 0;
        began = false;
        complete = false;
    }
}
