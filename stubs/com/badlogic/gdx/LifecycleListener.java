package com.badlogic.gdx;

/** Stand-in for libGDX's LifecycleListener: told when the application pauses, resumes and is disposed. */
public interface LifecycleListener {
    void pause();

    void resume();

    void dispose();
}
