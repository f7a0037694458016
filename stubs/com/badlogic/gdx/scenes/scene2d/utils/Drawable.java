package com.badlogic.gdx.scenes.scene2d.utils;

/** Stand-in for libGDX's Drawable: something an image shows, with its natural size. */
public interface Drawable {
    float getMinWidth();

    float getMinHeight();
}
