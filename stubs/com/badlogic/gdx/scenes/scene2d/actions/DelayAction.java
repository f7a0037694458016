package com.badlogic.gdx.scenes.scene2d.actions;

/** Stand-in for libGDX's DelayAction: done once its time has passed. */
public class DelayAction extends TemporalAction {
    public DelayAction(float duration) {
        super(duration, null);
    }

    @Override
    protected void update(float percent) {
    }
}
