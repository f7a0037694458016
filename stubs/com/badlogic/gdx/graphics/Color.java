/*
 * Keeps four color components; libGDX names these fields r, g, b, a.
 */
package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's Color: red, green, blue, alpha in 0..1. */
public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0, 1);

    public float red, green, blue, alpha;

    public Color(float red, float green, float blue, float alpha) {
        set(red, green, blue, alpha);
    }

    public Color set(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }
}
