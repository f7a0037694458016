package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX's InputListener: key down, touch down/up in the listener actor's coordinates. */
public class InputListener {
    /** Key down; true consumes it. */
    public boolean keyDown(int keyCode) {
        return false;
    }

    /** True asks for the matching touchUp. */
    public boolean touchDown(InputEvent event, float x, float y) {
        return false;
    }

    public void touchUp(InputEvent event, float x, float y) {
    }
}
