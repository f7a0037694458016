package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's OrthographicCamera; the viewport does the coordinate mapping, so update has nothing to do. */
public class OrthographicCamera {
    public void update() {
    }
}
