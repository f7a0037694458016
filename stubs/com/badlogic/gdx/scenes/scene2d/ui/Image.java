package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** Stand-in for libGDX's Image: shows a drawable, sized to it when built. */
public class Image extends Actor {
    public Drawable drawable;

    public Image(TextureRegion region) {
        this(new TextureRegionDrawable(region));
    }

    public Image(Drawable drawable) {
        this.drawable = drawable;
        setSize(drawable.getMinWidth(), drawable.getMinHeight());
    }

    /** Sets the drawable; the size stays. */
    public void setDrawable(TextureRegionDrawable drawable) {
        this.drawable = drawable;
    }
}
