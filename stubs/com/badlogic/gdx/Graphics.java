package com.badlogic.gdx;

import android.view.View;

/** Stand-in for libGDX's Graphics: the game view's size and the last frame's delta time. */
public class Graphics {
    private final View view;
    private float deltaTime;

    public Graphics(View view) {
        this.view = view;
    }

    /** Width in pixels (the display's until the view is laid out). */
    public int getWidth() {
        int w = view.getWidth();
        return w > 0 ? w : view.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height in pixels. */
    public int getHeight() {
        int h = view.getHeight();
        return h > 0 ? h : view.getResources().getDisplayMetrics().heightPixels;
    }

    public float getDeltaTime() {
        return deltaTime;
    }

    public void setDeltaTime(float delta) {
        deltaTime = delta;
    }
}
