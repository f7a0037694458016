package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX's InputEvent: the hit actor, the actor whose listener runs, stage coordinates, key code. */
public class InputEvent {
    public Actor target;
    public Actor listenerActor;
    public float stageX, stageY;
    public int keyCode;
}
