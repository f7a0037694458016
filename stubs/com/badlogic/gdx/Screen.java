package com.badlogic.gdx;

/** Stand-in for libGDX's Screen: render, resize, show, hide, dispose. */
public interface Screen {
    void render(float delta);

    void resize(int width, int height);

    void show();

    void hide();

    void dispose();
}
