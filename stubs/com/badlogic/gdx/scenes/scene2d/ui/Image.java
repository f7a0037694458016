package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.h;

/** Stand-in for libGDX's Image: shows a drawable ({@code v_3}), sized to it when built. */
public class Image extends Actor {
    public Drawable v_3;

    public Image(m region) {
        this(new h(region));
    }

    public Image(Drawable drawable) {
        v_3 = drawable;
        b(drawable.getMinWidth(), drawable.getMinHeight());
    }

    /** Sets the drawable; the size stays. */
    public void a(h drawable) {
        v_3 = drawable;
    }
}
