package com.badlogic.gdx.scenes.scene2d.actions;

/** Stand-in for libGDX's MoveByAction and RotateByAction: moves and turns by amounts, from wherever the actor is. */
public class MoveByAction extends TemporalAction {
    private final float amountX, amountY, degrees;
    private float done;

    public MoveByAction(float amountX, float amountY, float degrees, float duration) {
        super(duration, null);
        this.amountX = amountX;
        this.amountY = amountY;
        this.degrees = degrees;
    }

    @Override
    protected void update(float percent) {
        float step = percent - done;
        actor.setPosition(actor.x + amountX * step, actor.y + amountY * step);
        actor.rotation += degrees * step;
        done = percent;
    }

    @Override
    public void restart() {
        super.restart();
        done = 0;
    }
}
