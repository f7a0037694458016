package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX's Action: act(delta) advances it and answers true once it is done. */
public abstract class Action {
    protected Actor actor;

    public abstract boolean act(float delta);

    /** Makes the action ready to run again from its start. */
    public void restart() {
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }

    public Actor getActor() {
        return actor;
    }
}
