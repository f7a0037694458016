package com.badlogic.gdx;

/** Stand-in for libGDX's GL20: nothing is drawn, so every call does nothing. */
public class GL20 {
    public void glClearColor(float r, float g, float b, float a) {
    }

    public void glClear(int mask) {
    }

    public void glEnable(int cap) {
    }

    public void glBlendFunc(int sfactor, int dfactor) {
    }
}
