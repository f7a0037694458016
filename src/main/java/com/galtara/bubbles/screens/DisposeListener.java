package com.galtara.bubbles.screens;

import com.badlogic.gdx.LifecycleListener;

/**
 * A lifecycle listener that only needs dispose.
 */
public abstract class DisposeListener implements LifecycleListener
{
    @Override
    public void pause() {}

    @Override
    public void resume() {}
}
