package com.badlogic.gdx;

/** Stand-in for libGDX's ApplicationListener: create, resize, render, pause, resume, dispose. */
public interface ApplicationListener {
    void create();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
