package com.badlogic.gdx.scenes.scene2d.actions;

/** Stand-in for libGDX's Actions: the same factories as {@link com.badlogic.gdx.scenes.scene2d.a.a}. */
public class Actions extends com.badlogic.gdx.scenes.scene2d.a.a {
}
