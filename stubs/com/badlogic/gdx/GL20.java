package com.badlogic.gdx;

/** Stand-in for libGDX's GL20: nothing is drawn, so every call does nothing. */
public class GL20 {
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;

    public void glClearColor(float r, float g, float b, float a) {
    }

    public void glClear(int mask) {
    }

    public void glEnable(int cap) {
    }

    public void glBlendFunc(int sfactor, int dfactor) {
    }
}
