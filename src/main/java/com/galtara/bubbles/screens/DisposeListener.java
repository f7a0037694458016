package com.galtara.bubbles.screens;

/**
 * A lifecycle listener that only needs dispose.
 */
public abstract class DisposeListener implements com.badlogic.gdx.LifecycleListener
{
    @Override
    public void pause() {}

    @Override
    public void resume() {}
}
