package com.badlogic.gdx;

/** Stand-in for libGDX's InputProcessor: screen coordinates in pixels, y down. */
public interface InputProcessor {
    boolean keyDown(int keyCode);

    boolean touchDown(int screenX, int screenY, int pointer, int button);

    boolean touchDragged(int screenX, int screenY, int pointer);

    boolean touchUp(int screenX, int screenY, int pointer, int button);
}
