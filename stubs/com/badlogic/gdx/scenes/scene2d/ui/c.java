package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.utils.h;

/** Stand-in for libGDX's Image under its obfuscated name. */
public class c extends Image {
    public c(m region) {
        super(region);
    }

    public c(h drawable) {
        super(drawable);
    }
}
