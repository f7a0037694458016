package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX's Touchable. */
public enum Touchable { enabled, disabled, childrenOnly }
