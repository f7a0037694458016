package com.badlogic.gdx;

/** Stand-in for libGDX's Gdx under its obfuscated name: {@code a} is the same app as Gdx.app, {@code d} the same input. */
public class e {
    public static Application a;
    public static Input d;
}
