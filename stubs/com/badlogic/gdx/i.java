package com.badlogic.gdx;

/** Stand-in for libGDX's LifecycleListener under its obfuscated name (LifecycleListener extends it). */
public interface i {
    void pause();

    void resume();

    void dispose();
}
