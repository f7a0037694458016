package com.badlogic.gdx.graphics;

/** Stand-in for libGDX's Color under its obfuscated name. */
public class b extends Color {
    public static final b c = new b(0, 0, 0, 1);

    public b(float red, float green, float blue, float alpha) {
        super(red, green, blue, alpha);
    }
}
