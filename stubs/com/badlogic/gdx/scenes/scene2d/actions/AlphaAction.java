package com.badlogic.gdx.scenes.scene2d.actions;

/** Stand-in for libGDX's AlphaAction: fades the actor's alpha to a value. */
public class AlphaAction extends TemporalAction {
    private final float alpha;
    private float start;

    public AlphaAction(float alpha, float duration) {
        super(duration, null);
        this.alpha = alpha;
    }

    @Override
    protected void begin() {
        start = actor.color.alpha;
    }

    @Override
    protected void update(float percent) {
        actor.color.alpha = start + (alpha - start) * percent;
    }
}
